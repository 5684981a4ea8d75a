/*
 * Reloads the WebDic page for the current search word whenever a dictionary tab is selected,
 * passing a dictionary type chosen by the tab's position.
 */
package com.vallador.podenglish;

import android.support.design.widget.TabLayout;

final class DicTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final WebDic dic;
    final TabLayout layout;

    DicTabSelectedListener(WebDic dic, TabLayout layout) {
        this.dic = dic;
        this.layout = layout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // tab position -> dictionary type passed to the search
        switch (this.layout.getSelectedTabPosition()) {
            // The order is reversed: position 0 passes type 2 and position 2 passes type 0. Any
            // other position loads nothing.
            case 0:
                this.dic.loadSearchUrl(this.dic.searchWord, 2);
                break;
            case 1:
                this.dic.loadSearchUrl(this.dic.searchWord, 1);
                break;
            case 2:
                this.dic.loadSearchUrl(this.dic.searchWord, 0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does not reload the page.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
