package com.vallador.podenglish;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
     final YouTubeSubtitleViewHolder holder;
     final YouTubeSubtitleAdapter adapter;

    RowClickListener(YouTubeSubtitleViewHolder holder, YouTubeSubtitleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Tapping a row outside a word closes the word panel if it is showing.
     */
    public final void onClick(View view) {
        if (this.holder.adapter.player.wordInfoPanel.getVisibility() == View.VISIBLE) {
            this.holder.adapter.player.hideWordInfo();
        }

    }
}
