/*
 * RecyclerView adapter over the player's displaySubtitles. Each bind sets the row's text, turning
 * every backslash-N sequence into a line break, and gives the TextView a SpanLinkMovementMethod.
 * It then covers every space-separated word with a SubtitleHighlightSpan whose base color depends
 * on whether the row is the focused one.
 */
package com.vallador.podenglish;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vallador.podenglish.com.Subtitle;

public final class SubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final ExoPlayer player;

    public SubtitleAdapter(ExoPlayer player) {

        this.player = player;
    }

    @Override
    public final int getItemCount() {
        return player.displaySubtitles.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SubtitleViewHolder holder = new SubtitleViewHolder(this, LayoutInflater.from(player.context)
                .inflate(R.layout.fragment_subtitle_list_item, parent, false));
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SubtitleViewHolder origHolder = (SubtitleViewHolder) holder;

        final Subtitle subtitleItem = player.displaySubtitles.get(position);
        // The regex matches a backslash followed by N, so text written with that sequence between
        // "Hi" and "there" shows on two lines.
        String content = subtitleItem.subtitle.replaceAll("\\\\N", "\n");
        origHolder.text.setText(content);
        origHolder.text.setMovementMethod(new SpanLinkMovementMethod(player)); //single link

        // 문장내 단어들을 링크로 분석한다.
        Spannable spans = (Spannable) origHolder.text.getText();

        // With n split indexes the loop runs n+1 times, and the last word ends at the text length.
        // If findSpaceIndexes returns 2 and 5 for "to be ok", the spans cover 0-2, 3-5 and 6-8.
        Integer[] indices = ExoPlayer.findSpaceIndexes(origHolder.text.getText().toString());
        int start = 0;
        int end;
        for (int i = 0; i <= indices.length; i++) {
            end = (i < indices.length) ? indices[i] : spans.length();

            WordSpan span;

            // Focused rows get the selected base color; both branches use the same active text and
            // background colors.
            if(subtitleItem.isFocusRow) {
                span = new SubtitleHighlightSpan(this, ContextCompat.getColor(this.player.context, R.color.subtitle_color_selected),
                        ContextCompat.getColor(this.player.context, R.color.subtitle_text_select_color),
                        ContextCompat.getColor(this.player.context, R.color.subtitle_text_select_bg_color));
            } else {
                span = new SubtitleHighlightSpan(this, ContextCompat.getColor(this.player.context, R.color.subtitle_color_normal),
                        ContextCompat.getColor(this.player.context, R.color.subtitle_text_select_color),
                        ContextCompat.getColor(this.player.context, R.color.subtitle_text_select_bg_color));
            }

            spans.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // start moves past the one character at the split index, so the next span begins right
            // after it.
            start = end + 1;
        }


    }
}
