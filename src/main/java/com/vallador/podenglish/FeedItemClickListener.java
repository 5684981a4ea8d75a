/*
 * Opens the feed in the clicked row by handing CPFeedListFragment.openFeed the holder's fragment
 * and current adapter position.
 */
package com.vallador.podenglish;

import android.view.View;

final class FeedItemClickListener implements View.OnClickListener {
    final CPFeedViewHolder holder;
    final CPFeedListFragment fragment;

    FeedItemClickListener(CPFeedViewHolder holder, CPFeedListFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The position is read when the click happens, not when the row was bound.
        CPFeedListFragment.openFeed(holder.fragment, holder.getAdapterPosition());
    }
}
