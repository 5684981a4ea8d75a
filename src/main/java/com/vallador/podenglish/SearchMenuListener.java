/*
 * Popup menu handler for search results that handles no item: every click returns false, leaving
 * the event unconsumed for normal menu handling.
 */
package com.vallador.podenglish;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class SearchMenuListener implements PopupMenu.OnMenuItemClickListener {
    final EPEpisodeSearchFragment fragment;

    SearchMenuListener(EPEpisodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return false;
        }
    }
}
