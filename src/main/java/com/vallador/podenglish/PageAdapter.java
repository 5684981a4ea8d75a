/*
 * Pager adapter with one fragment per entry of activity.subtitles, each built by
 * PageFragment.newInstance from that entry. getCount reads the list size on every call.
 */
package com.vallador.podenglish;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class PageAdapter extends FragmentPagerAdapter {
    final StudyMemoActivity activity;

    public PageAdapter(StudyMemoActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.subtitles.size();
    }

    @Override
    public final Fragment getItem(int pos) {
        return PageFragment.newInstance(activity.subtitles.get(pos));
    }

    @Override
    public final float getPageWidth(int position) {
        // Each page takes 97% of the pager's width, so a sliver of the next page shows.
        return 0.97f;
    }
}
