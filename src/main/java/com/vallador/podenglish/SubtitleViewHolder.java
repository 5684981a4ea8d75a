/*
 * View holder for one subtitle row: it finds the text view and four buttons once and gives each
 * its click listener, and every listener receives this holder and the adapter. A tap on the row
 * itself closes the word panel, and playButton2 seeks to the row's start.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class SubtitleViewHolder extends RecyclerView.ViewHolder {

    TextView text;
    ImageButton translateButton;
    ImageButton playButton;
    ImageButton playButton2;
    ImageButton memoButton;

    final SubtitleAdapter adapter;

    public SubtitleViewHolder(SubtitleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        text = view.findViewById(R.id.tv_subtitle);
        translateButton = view.findViewById(R.id.ib_translate);
        playButton = view.findViewById(R.id.ib_term_play);
        playButton2 = view.findViewById(R.id.ib_term_play2);
        memoButton = view.findViewById(R.id.ib_memo);

        view.setOnClickListener(new SubtitleTextClickListener(this,adapter));
        playButton2.setOnClickListener(new SubtitleSeekClickListener(this,adapter));
        playButton.setOnClickListener(new SubtitleSeekListener(this,adapter));
        translateButton.setOnClickListener(new TranslateClickListener(this,adapter));

        memoButton.setOnClickListener(new StudyMemoClickListener(this,adapter));
    }
}
