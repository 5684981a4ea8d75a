/*
 * Keeps the translation ViewPager in step with its TabLayout. Tapping a tab moves the pager to the
 * page with the same index, and unselect or reselect events do nothing.
 */
package com.vallador.podenglish;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

final class TranslateTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final TranslateActivity activity;
    final ViewPager pager;

    TranslateTabSelectedListener(TranslateActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
