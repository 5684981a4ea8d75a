package com.vallador.podenglish;

import android.view.View;

/**
 * The more button of a search result: shows the episode popup menu at the button.
 */
final class EpisodeMenuClickListener implements View.OnClickListener {
    final SearchViewHolder holder;
    final EPEpisodeSearchFragment fragment;

    EpisodeMenuClickListener(SearchViewHolder holder, EPEpisodeSearchFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EPEpisodeSearchFragment.showEpisodeMenu(fragment, v);
    }
}
