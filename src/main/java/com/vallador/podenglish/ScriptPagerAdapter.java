/*
 * Supplies one ScriptRepeatFragment per expression to the study pager. It keeps a
 * position-to-fragment map of live pages so the activity can reach one by index.
 */
package com.vallador.podenglish;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public final class ScriptPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only instantiated pages: entries are added in instantiateItem and dropped in
     * destroyItem, so getFragment returns null for a page that is not alive.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();
    final ScriptStudyActvity activity;

    public final Fragment getFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The map entry goes first, so a destroyed page can no longer be fetched.
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final int getCount() {
        // The page count follows the expression list, which must not shrink without the adapter
        // being notified.
        return this.activity.expressions.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Builds a new page from the expression and meaning text; the base adapter calls this when
        // a position has no live fragment.
        return ScriptRepeatFragment.newInstance(this.activity.expressions.get(position).exp,
                this.activity.expressions.get(position).mean);
    }

    public ScriptPagerAdapter(ScriptStudyActvity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }
}
