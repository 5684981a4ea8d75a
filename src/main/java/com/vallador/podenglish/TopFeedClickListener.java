/*
 * Opens the feed at the holder's current adapter position through EPFeedListFragment.openFeed,
 * using the fragment held by the holder.
 */
package com.vallador.podenglish;

import android.view.View;

final class TopFeedClickListener implements View.OnClickListener {
    final FeedViewHolder holder;
    final EPFeedListFragment fragment;

    TopFeedClickListener(FeedViewHolder holder, EPFeedListFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EPFeedListFragment.openFeed(this.holder.fragment, this.holder.getAdapterPosition());
    }
}
