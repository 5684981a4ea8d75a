/*
 * Holds one subtitle row's text and four buttons, and attaches their click handlers once per
 * holder. Each handler reads the holder's layout position at click time, so a recycled holder acts
 * on the line it currently shows.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class YouTubeSubtitleViewHolder extends RecyclerView.ViewHolder {
    final YouTubeSubtitleAdapter adapter;
    TextView textView;
    ImageButton translateButton;
    ImageButton termPlayButton;
    ImageButton termLoopButton;
    ImageButton memoButton;

    public YouTubeSubtitleViewHolder(YouTubeSubtitleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.textView = (TextView) view.findViewById(R.id.tv_subtitle);
        this.translateButton = (ImageButton) view.findViewById(R.id.ib_translate);
        this.termPlayButton = (ImageButton) view.findViewById(R.id.ib_term_play);
        this.termLoopButton = (ImageButton) view.findViewById(R.id.ib_term_play2);
        this.memoButton = (ImageButton) view.findViewById(R.id.ib_memo);
        view.setOnClickListener(new RowClickListener(this, adapter));
        // The ib_term_play2 button plays on past the line, while ib_term_play below plays the line
        // alone and pauses at its end.
        this.termLoopButton.setOnClickListener(new PlaySegmentClickListener(this, adapter));
        this.termPlayButton.setOnClickListener(new PlayLoopClickListener(this, adapter));
        this.translateButton.setOnClickListener(new YouTubeTranslateClickListener(this, adapter));
        this.memoButton.setOnClickListener(new MemoClickListener(this, adapter));
    }
}
