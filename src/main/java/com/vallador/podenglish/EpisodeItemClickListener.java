package com.vallador.podenglish;

import android.view.View;

/**
 * The download button of a search result: queues the row's episode for download.
 */
final class EpisodeItemClickListener implements View.OnClickListener {
    final SearchViewHolder holder;
    final EPEpisodeSearchFragment fragment;

    EpisodeItemClickListener(SearchViewHolder holder, EPEpisodeSearchFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EPEpisodeSearchFragment.downloadEpisode(fragment, fragment.episodes.get(holder.getAdapterPosition()));
    }
}
