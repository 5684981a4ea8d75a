/*
 * Moves the ViewPager to the page whose index matches the tapped tab, so the pager follows the
 * TabLayout. Unselect and reselect events do nothing.
 */
package com.vallador.podenglish;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

final class TabPagerSyncListener implements TabLayout.OnTabSelectedListener {
    final StudyTabFragment fragment;
    final ViewPager pager;

    TabPagerSyncListener(StudyTabFragment fragment, ViewPager pager) {
        this.fragment = fragment;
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
