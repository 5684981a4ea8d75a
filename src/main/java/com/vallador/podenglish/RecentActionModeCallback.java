/*
 * Drives the multi-select bar for the recent list. It offers one delete action that removes every
 * checked item stored under type "P", reloads the list and refreshes the bar. On teardown it
 * unchecks all items and clears the fragment's actionMode reference.
 */
package com.vallador.podenglish;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.vallador.podenglish.episode.RecentItem;

import java.util.ArrayList;

final class RecentActionModeCallback implements ActionMode.Callback {

    final RecentFragment fragment;

    RecentActionModeCallback(RecentFragment recentFragment) {
        fragment = recentFragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Gathers the checked items so only those are passed to deleteEntries.
            ArrayList<RecentItem> selectedItems = new ArrayList();
            for (RecentItem it : fragment.items) {
                if (it.checked) {
                    selectedItems.add(it);
                }
            }
            fragment.episodeStore.deleteEntries("P", selectedItems);
            // Reloads from the database so that fragment.items matches the store after the delete,
            // and only then notifies the adapter that reads it.
            fragment.loadItems("P");
            fragment.adapter.notifyDataSetChanged();
            // Recounts the checked items in the reloaded list, then retitles or finishes the bar.
            fragment.updateActionMode();
        }
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The delete action shows on the bar when there is room.
        menu.add(0, R.id.action_delete, 0, fragment.getString(R.string.lb_delete)).setIcon(R.drawable.ic_content_discard).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // The null check means the cleanup runs only while the fragment still holds a mode;
        // updateActionMode also sets actionMode to null after finishing it.
        if (fragment.actionMode != null) {
            RecentListAdapter adapter = fragment.adapter;
            for (int i = 0; i < adapter.fragment.items.size(); i++) {
                adapter.fragment.items.get(i).checked = false;
            }
            adapter.notifyDataSetChanged();
            fragment.actionMode = null;
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was left unchanged.
        return false;
    }
}
