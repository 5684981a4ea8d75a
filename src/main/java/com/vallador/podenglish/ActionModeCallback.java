/*
 * Drives the contextual action bar shown while list entries are checked. It adds one delete item
 * and sends it to FileListFragment.deleteChecked. When the mode ends, it clears every entry's
 * check mark and drops the fragment's actionMode reference, so updateActionMode can start a fresh
 * mode later.
 */
package com.vallador.podenglish;

import android.view.Menu;
import android.view.MenuItem;

final class ActionModeCallback implements android.support.v7.view.ActionMode.Callback {

    final FileListFragment fragment;

    ActionModeCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            fragment.deleteChecked();
        }

        return true;
    }

    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        menu.add(0, R.id.action_delete, 0, fragment.getString(R.string.lb_delete)).setIcon(R.drawable.ic_content_discard).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        // This runs only while the fragment still holds a mode. It unchecks every entry so the
        // rows redraw with their art, then releases the reference.
        if (fragment.actionMode != null) {
            FileListAdapter listAdapter = fragment.adapter;
            for (int i = 0; i < listAdapter.fragment.fileList.size(); i++) {
                listAdapter.fragment.fileList.get(i).isChecked = false;
            }
            listAdapter.notifyDataSetChanged();
            fragment.actionMode = null;
        }

    }

    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // Returning false reports that the menu built in onCreateActionMode needs no change.
        return false;
    }

}
