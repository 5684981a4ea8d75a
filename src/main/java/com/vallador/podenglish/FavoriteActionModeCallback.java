/*
 * Drives the contextual bar used to delete favorites. It adds a single delete item. A click on
 * that item collects the checked episodes from the fragment's list, removes them from the
 * F_EPISODE table, reloads the list and updates the bar. When the bar closes, every check mark is
 * cleared.
 */
package com.vallador.podenglish;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.vallador.podenglish.episode.RecentItem;

import java.util.ArrayList;

final class FavoriteActionModeCallback implements ActionMode.Callback {
  final FavoriteFragment fragment;

  FavoriteActionModeCallback(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    // R.id.action_delete is the id that onActionItemClicked matches.
    MenuItem menuDelete = menu.add(0, R.id.action_delete, 0, fragment.getString(R.string.lb_delete));
    menuDelete.setIcon(R.drawable.ic_content_discard);
    menuDelete.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    return true;
  }

  @Override public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
    // Returning false tells the framework that the menu was not changed during prepare.
    return false;
  }

  @Override public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.action_delete:
        ArrayList<RecentItem> selectedItems = new ArrayList<>();
        for (RecentItem selectedItem : fragment.episodes) {
          if (selectedItem.checked) {
            selectedItems.add(selectedItem);
          }
        }
        // Checked items go to deleteEntries for F_EPISODE. The list is then reloaded from the table
        // and the action mode follows the new checked count.
        fragment.playLogStore.deleteEntries("F_EPISODE", selectedItems);
        fragment.loadEpisodes("F_EPISODE");
        fragment.adapter.notifyDataSetChanged();
        fragment.updateActionMode();
        break;
    }
    // Returns true for any item id, so every click counts as handled, not only delete.
    return true;
  }

  @Override public final void onDestroyActionMode(ActionMode actionMode) {
    // Clearing the checks and nulling the field lets the next thumbnail tap start a fresh bar
    // through updateActionMode.
    if (fragment.actionMode != null) {
      fragment.adapter.releaseCheck();
      fragment.actionMode = null;
    }
  }
}
