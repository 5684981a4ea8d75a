/*
 * Tapping a subtitle row closes the word info panel when that panel is visible; otherwise the tap
 * does nothing here.
 */
package com.vallador.podenglish;

import android.view.View;

final class SubtitleTextClickListener implements View.OnClickListener {
    final SubtitleViewHolder holder;
    final SubtitleAdapter adapter;

    SubtitleTextClickListener(SubtitleViewHolder holder, SubtitleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (holder.adapter.player.wordInfoPanel.getVisibility() == View.VISIBLE) {
            holder.adapter.player.hideWordPanel();
        }
    }
}
