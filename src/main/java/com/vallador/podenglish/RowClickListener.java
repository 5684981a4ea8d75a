package com.vallador.podenglish;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
     final SubtitleViewHolder2 holder;
     final SubtitleAdapter2 adapter;

    RowClickListener(SubtitleViewHolder2 holder, SubtitleAdapter2 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Tapping a row outside a word closes the word panel if it is showing (0 is View.VISIBLE).
     */
    public final void onClick(View view) {
        if (this.holder.adapter.player.wordInfoPanel.getVisibility() == 0) {
            this.holder.adapter.player.hideWordInfo();
        }

    }
}
