package com.vallador.podenglish;

import android.view.View;

/**
 * The folder button of a downloaded search result: opens the file browser.
 */
final class SyncButtonClickListener implements View.OnClickListener {
    final SearchViewHolder holder;
    final EPEpisodeSearchFragment fragment;

    SyncButtonClickListener(SearchViewHolder holder, EPEpisodeSearchFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EPEpisodeSearchFragment.openFileBrowser(fragment);
    }
}
