/*
 * Clickable span for one word of a subtitle line. A click finds the span's own range in the
 * TextView's text and strips punctuation. It also turns the curly apostrophe into a straight one,
 * stores the result on the player and starts a lookup. Drawing colors the word according to the
 * selected flag and turns off the underline.
 */
package com.vallador.podenglish;

import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public abstract class WordSpan extends ClickableSpan {
  /**
   * Read only in updateDrawState; calling setSelected alone does not redraw, so the text view has
   * to be invalidated for the change to show.
   */
  private boolean selected;
  final ExoPlayer player;
  private int defaultBgColor;
  private int textColor;
  private int selectedTextColor;
  private int selectedBgColor;

  public WordSpan(ExoPlayer player, int textColor, int selectedTextColor, int selectedBgColor) {
    this.player = player;
    // Unselected words are drawn on the video_player_bg color rather than a transparent
    // background.
    this.defaultBgColor = ContextCompat.getColor(player.context, R.color.video_player_bg);
    this.textColor = textColor;
    this.selectedTextColor = selectedTextColor;
    this.selectedBgColor = selectedBgColor;
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override public void onClick(View view) {
    // Both casts assume the span sits in a TextView whose text is Spanned; any other view or text
    // type throws ClassCastException.
    TextView textView = (TextView) view;
    Spanned spannedText = (Spanned) textView.getText();
    int start = spannedText.getSpanStart(this);
    int end = spannedText.getSpanEnd(this);
    CharSequence word = spannedText.subSequence(start, end);

    // Only the listed characters are removed, so other marks such as "!" or ";" stay. For example,
    // "(don’t)." loses the brackets and the period to become "don’t", and then "don't" after the
    // apostrophe swap.
    String cleaned = word.toString().replace("…", "").replace("?", "")
        .replace("(", "").replace(":", "")
        .replace(",", "").replace(")", "").replace("\"", "").replace(".", "");
    if (cleaned.contains("’")) {
      cleaned = cleaned.replace("’", "'");
    }
    player.selectedWordText = cleaned;
    Log.d("TAGExoPlayer", "onClick2 [ " + cleaned + " ]");

    player.lookupWord(player.selectedWordText);
  }

  @Override public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    ds.setColor(selected ? selectedTextColor : textColor);
    // The background is set in both states, so a deselected word returns to the default color
    // instead of keeping the highlight.
    ds.bgColor = selected ? selectedBgColor : defaultBgColor;
    ds.setUnderlineText(false);
  }
}
