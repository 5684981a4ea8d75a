/*
 * Drives paging of the search list. A scroll that brings the last visible item within two of the
 * end asks the fragment for more and marks loading, so later scroll events skip it until loading
 * is cleared.
 */
package com.vallador.podenglish;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class SearchScrollListener extends RecyclerView.OnScrollListener {
    final EPEpisodeSearchFragment fragment;
    final LinearLayoutManager layoutManager;

    SearchScrollListener(EPEpisodeSearchFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // load the next page when the end of the list is near

        if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + 2)) {
            if (!fragment.loading) {
                fragment.loadMore();
                EPEpisodeSearchFragment.startLoading(fragment);
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
