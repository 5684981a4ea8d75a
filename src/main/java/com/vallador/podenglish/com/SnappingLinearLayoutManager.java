/*
 * Only smoothScrollToPosition is overridden, and each call builds a fresh LinearSmoothScroller
 * aimed at the given row.
 */
package com.vallador.podenglish.com;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll brings the target row to the top of the list.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Without this, a row below the visible area would stop at the bottom edge,
                // because the default snap follows the scroll direction.
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // The target must be set before startSmoothScroll, because a scroller with no target
        // position is rejected when it starts.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
