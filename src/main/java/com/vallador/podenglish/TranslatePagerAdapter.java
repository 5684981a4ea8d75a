package com.vallador.podenglish;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Supplies pages for the translation pager. Position 0 is a Google TranslateFragment and position
 * 1 is a Bing one, each given the activity's sentence. The page count is whatever the caller
 * passes, and any position other than 0 or 1 returns null.
 */
public final class TranslatePagerAdapter extends FragmentStatePagerAdapter {
    int count;
    final TranslateActivity activity;

    public TranslatePagerAdapter(TranslateActivity activity, FragmentManager fm, int count) {
        super(fm);
        this.activity = activity;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return TranslateFragment.newInstance(TranslateFragment.SITE_GOOGLE, activity.sentence);
        else if (position == 1)
            return TranslateFragment.newInstance(TranslateFragment.SITE_BING, activity.sentence);
        else
            return null;
    }

    @Override
    public int getCount() {
        return this.count;
    }
}
