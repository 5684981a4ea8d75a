/*
 * Supplies pages for StudyTabFragment's pager. Position 0 is a StudyInfoFragment and position 1 is
 * a StudyListFragment, both created with empty strings. A new fragment is built on each getItem
 * call, because FragmentStatePagerAdapter may drop pages and ask for them again.
 */
package com.vallador.podenglish;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Adapter used for each Tab selection
 */
public final class StudyTabPagerAdapter extends FragmentStatePagerAdapter {
    final StudyTabFragment fragment;
    /**
     * The caller passes the number of tabs here.
     */
    int count;

    public StudyTabPagerAdapter(StudyTabFragment fragment, FragmentManager fm, int count) {
        super(fm);
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0)
            fragment = StudyInfoFragment.newInstance("", "");
        else if (position == 1)
            fragment = StudyListFragment.newInstance("", "");
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
