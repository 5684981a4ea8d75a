/*
 * Opens TranslateActivity with the text of the tapped subtitle row under KEY_TRANSLATE_SENTENCE.
 * The row is looked up by the holder's layout position in the player's displaySubtitles. The
 * activity is started from the player without waiting for a result.
 */
package com.vallador.podenglish;

import android.content.Intent;
import android.view.View;

final class TranslateClickListener implements View.OnClickListener {
  final SubtitleViewHolder holder;
  final SubtitleAdapter adapter;

  TranslateClickListener(SubtitleViewHolder holder, SubtitleAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public final void onClick(View view) {
    String sentence = holder.adapter.player.displaySubtitles.get(holder.getLayoutPosition()).subtitle;
    Intent intent = new Intent(holder.adapter.player.context, TranslateActivity.class);
    intent.putExtra("KEY_TRANSLATE_SENTENCE", sentence);
    holder.adapter.player.startActivity(intent);
  }
}
