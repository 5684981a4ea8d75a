/*
 * Feeds the player's parsedSubtitles to the subtitle list, one row per line. Binding turns each
 * line's text into tappable word spans, coloured by whether the row has focus. The row's view
 * holder wires the buttons for each line.
 */
package com.vallador.podenglish;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallador.podenglish.com.Subtitle;

public final class YouTubeSubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     final ValladorYouTubePlayer player;

    public YouTubeSubtitleAdapter(ValladorYouTubePlayer player) {
        this.player = player;
    }

    public final int getItemCount() {
        return this.player.parsedSubtitles.size();
    }


    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        YouTubeSubtitleViewHolder viewHolder = (YouTubeSubtitleViewHolder) holder;
        Subtitle item = this.player.parsedSubtitles.get(position);
        String subtitle = item.subtitle;
        // Replaces each literal two-character sequence backslash-N in the stored text with a real
        // line break.
        subtitle = subtitle.replaceAll("\\\\N", "\n");
        viewHolder.textView.setText(subtitle);
        // Setting the movement method makes the TextView keep its text as a Spannable, which the
        // cast below relies on, so this must come first.
        viewHolder.textView.setMovementMethod(new SubtitleLinkMovementMethod(player));
        Spannable span = (Spannable) viewHolder.textView.getText();
        Integer[] spaceIndexArray = ValladorYouTubePlayer.findSpaceIndexes(viewHolder.textView.getText().toString());
        int index = 0;

        // one clickable span per space-separated word
        for (int i = 0; i <= spaceIndexArray.length; ++i) {
            int end;
            if (i < spaceIndexArray.length) {
                end = spaceIndexArray[i];
            } else {
                end = span.length();
            }

            int color = item.isFocusRow ? ContextCompat.getColor(this.player.context, R.color.subtitle_color_selected) : ContextCompat.getColor(this.player.context, R.color.subtitle_color_normal);

            span.setSpan(new AdapterWordSpan(this, color, ContextCompat.getColor(this.player.context, R.color.subtitle_text_select_color), ContextCompat.getColor(this.player.context, R.color.subtitle_text_select_bg_color)), index, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            index = end + 1;
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.player.context).inflate(R.layout.fragment_subtitle_list_item, parent, false);
        return new YouTubeSubtitleViewHolder(this, view);
    }
}
