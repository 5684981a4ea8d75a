/*
 * Opens the translation screen with the tapped row's full subtitle text.
 */
package com.vallador.podenglish;

import android.content.Intent;
import android.view.View;

final class YouTubeTranslateClickListener implements View.OnClickListener {
     final YouTubeSubtitleViewHolder holder;
     final YouTubeSubtitleAdapter adapter;

    YouTubeTranslateClickListener(YouTubeSubtitleViewHolder holder, YouTubeSubtitleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        // Sends the stored text, in which backslash-N sequences have not been turned into line
        // breaks as they are for display.
        String sentence = this.holder.adapter.player.parsedSubtitles.get(this.holder.getLayoutPosition()).subtitle;
        Intent intent = new Intent(this.holder.adapter.player.context, TranslateActivity.class);
        intent.putExtra("KEY_TRANSLATE_SENTENCE", sentence);
        this.holder.adapter.player.startActivity(intent);
    }
}
