/*
 * Starts the next page load when the user scrolls near the bottom of the study list, unless a load
 * is running or the end was reached.
 */
package com.vallador.podenglish;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class StudySelectScrollListener extends RecyclerView.OnScrollListener {
    final StudySelectFragment fragment;
    final LinearLayoutManager layoutManager;

    StudySelectScrollListener(StudySelectFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check passes when the last visible row is within two of the end. With 20 items, last
        // visible position 18 gives 20 <= 20, which is true, while 17 gives 20 <= 19, which is
        // false.
        if (layoutManager.getItemCount() <= 2 + layoutManager.findLastVisibleItemPosition() && !fragment.loading && !fragment.reachedEnd) {
            fragment.loadMore();
            // loading is set after loadMore returns, so later scroll events skip this until the
            // dismiss listener clears it.
            fragment.loading = true;
        }
    }
}
