/*
 * Refreshes the navigation header each time the drawer finishes opening, so the header reflects
 * current state; sliding, closing and state changes are ignored.
 */
package com.vallador.podenglish;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class MainDrawerListener implements DrawerLayout.DrawerListener {
    final Main activity;

    MainDrawerListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        this.activity.updateHeaderView();
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
