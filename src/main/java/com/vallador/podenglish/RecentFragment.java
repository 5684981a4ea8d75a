/*
 * Shows recently played episodes of type "P" from the database, with a multi-select action mode
 * for deleting them. onCreateView creates the DbMaster and DataStore helpers, sets up the list and
 * its empty view, and then loads the items. The adapter, the view holders and the action mode
 * callback all read and change the shared items list and the actionMode field. Selection changes
 * go through updateActionMode, which starts, retitles or finishes the bar based on the checked
 * count.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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

public class RecentFragment extends Fragment {

    static String TAG = "RecentFragment";
    Context context;
    RelativeLayout layout;
    DataStore episodeStore;
    DbMaster db = null;
    RecentListAdapter adapter = null;
    EmptyRecyclerView recyclerView;
    ArrayList<RecentItem> items;

    ActionMode actionMode;

    /**
     * Counts the items whose checked flag is set; items must already be loaded.
     */
    private int countSelected() {
        int num = 0;
        for (RecentItem item : items) {
            if (item.checked)
                num = num + 1;
        }
        return num;
    }

    /**
     * Replaces items with the rows db.loadRecent returns for the type, opening the database before
     * the query and closing it after, and returns how many rows came back.
     */
    int loadItems(String type) {
        items = new ArrayList();
        db.openDb();
        items = db.loadRecent(type);
        db.closeDb();
        for (RecentItem item : items)
            Log.d(TAG, "Recent " + item.feedTitle + " / " + item.epTitle);
        return items.size();
    }

    /**
     * Keeps the bar in step with the selection. With two items checked, it starts the mode if none
     * is running and sets the title to "2". With none checked, it finishes the mode and drops the
     * reference.
     */
    void updateActionMode() {
        int count = countSelected();
        if (countSelected() > 0) {
            if (actionMode == null) {
                // The hosting activity must be Main; any other activity makes this cast fail.
                actionMode = ((Main) getActivity()).startSupportActionMode(new RecentActionModeCallback(this));
            }
            actionMode.setTitle(String.valueOf(count));
            return;
        }
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        db = new DbMaster(context);
        episodeStore = new DataStore(context);

        layout = (RelativeLayout) inflater.inflate(R.layout.recent_list, container, false);
        recyclerView = layout.findViewById(R.id.listView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);

        LinearLayout empty_view = layout.findViewById(R.id.emptyView);
        TextView tv_msg = layout.findViewById(R.id.tv_msg);
        tv_msg.setText(R.string.msg_no_result);
        // The empty view shows in place of the list when there are no items to display.
        recyclerView.setEmptyView(empty_view);
        int n = loadItems("P");
        // The adapter is created only when at least one row loads, so with zero rows the list has
        // no adapter and shows the empty view.
        if (n > 0) {
            if (items != null) {
                adapter = new RecentListAdapter(this);
                recyclerView.setAdapter(adapter);
            }
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Only when the fragment becomes visible does it set the title and reset the drawer
        // indicator through Main.
        if (visible) {
            getActivity().setTitle(R.string.ns_menu_recents);
            ((Main) getActivity()).resetDrawerIndicator();
        }
    }
}
