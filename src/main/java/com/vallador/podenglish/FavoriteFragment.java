/*
 * Lists the favorite episodes stored in the F_EPISODE table and manages multi-select. onCreateView
 * creates the DB helper, the log store and the recycler view, then loads the rows. The adapter,
 * view holders and action-mode callback all read and change the shared episodes list and
 * actionMode field through this fragment. Selection lives in each item's checked flag.
 * updateActionMode keeps the contextual bar in step with the number of checked items.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallador.podenglish.episode.RecentItem;
import com.vallador.podenglish.media.DataStore;
import com.vallador.podenglish.view.EmptyRecyclerView;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {
  static String TAG = "FavoriteFragment";

  DbMaster favoriteDb = null;
  /**
   * Reassigned on each load, so any code still holding the old list object will not see reloaded
   * rows.
   */
  ArrayList<RecentItem> episodes;
  FavoriteListAdapter adapter = null;
  DataStore playLogStore;
  Context context;
  /**
   * Set by updateActionMode when the first item is checked, and cleared when the bar is finished
   * or destroyed.
   */
  ActionMode actionMode;

  EmptyRecyclerView recyclerView;
  RelativeLayout rootLayout;

  public FavoriteFragment() {
  }

  /**
   * Full scan of the list that counts items whose checked flag is set.
   */
  private int countSelected() {
    int result = 0;
    for (RecentItem episode : episodes) {
      if (episode.checked) result++;
    }
    return result;
  }

  /**
   * Opens the database, reads the named table and closes it again, so each call reopens the
   * connection. It returns the number of rows loaded. The empty list assigned first is replaced by
   * loadRecent's result.
   */
  final int loadEpisodes(String tableName) {
    episodes = new ArrayList<>();
    favoriteDb.openDb();
    episodes = favoriteDb.loadRecent(tableName);
    favoriteDb.closeDb();
    return episodes.size();
  }

  /**
   * With one or more checked items, it starts the bar if none is shown and sets the count as the
   * title, so three checked rows give "3". With none checked, it finishes the bar and drops the
   * reference.
   */
  final void updateActionMode() {
    int count = countSelected();
    if (countSelected() > 0) {
      if (actionMode == null) {
        // The host activity must be Main; any other host causes a ClassCastException here.
        actionMode = ((Main)getActivity()).startSupportActionMode(
            new FavoriteActionModeCallback(this));
      }
      actionMode.setTitle(String.valueOf(count));
    } else {
      if (actionMode != null) {
        // finish() leads to onDestroyActionMode, which clears all checks and redraws before the
        // field is nulled on the next line.
        actionMode.finish();
        actionMode = null;
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    context = getActivity();
    favoriteDb = new DbMaster(context);
    playLogStore = new DataStore(context);
    rootLayout = (RelativeLayout) inflater.inflate(R.layout.recent_list, container, false);
    recyclerView = rootLayout.findViewById(R.id.listView);
    recyclerView.setHasFixedSize(true);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    layoutManager.scrollToPosition(0);
    recyclerView.setLayoutManager(layoutManager);

    LinearLayout emptyView = rootLayout.findViewById(R.id.emptyView);
    TextView message = rootLayout.findViewById(R.id.tv_msg);
    message.setText(R.string.msg_no_result);
    recyclerView.setEmptyView(emptyView);

    // The adapter is only set when the table has at least one row, so with an empty table
    // fragment.adapter stays null.
    if (loadEpisodes("F_EPISODE") > 0) {
      if (episodes != null ) {
        adapter = new FavoriteListAdapter(this);
        recyclerView.setAdapter(adapter);
      }
    }
    return rootLayout;
  }

  /**
   * Each time this page becomes visible, it sets the activity title and resets Main's drawer
   * indicator; the host must be Main.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      getActivity().setTitle(R.string.ns_menu_favorite);
      ((Main) getActivity()).resetDrawerIndicator();
    }
  }
}
