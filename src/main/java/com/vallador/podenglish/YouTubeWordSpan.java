/*
 * Clickable word span that, when tapped, sends its cleaned word text to the player's word info
 * panel, and draws itself in normal or selected colours. The touch handler flips the selected
 * flag, and the next redraw picks the colours from that flag.
 */
package com.vallador.podenglish;

import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public abstract class YouTubeWordSpan extends ClickableSpan {
    private int defaultBgColor;
     final ValladorYouTubePlayer player;
    private int normalColor;

    private int selectedColor;
    private int selectedBgColor;
    private boolean selected;

    public YouTubeWordSpan(ValladorYouTubePlayer player, int normalColor, int selectedColor, int selectedBgColor) {
        this.player = player;
        // The unselected background is the video player background colour, so unselected words
        // blend into it.
        this.defaultBgColor = ContextCompat.getColor(player.context, R.color.video_player_bg);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.selectedBgColor = selectedBgColor;
    }

    public final void setSelectedState(boolean selected) {
        this.selected = selected;
    }

    public void onClick(View view) {
        Spanned spanned = (Spanned) ((TextView) view).getText();
        int spanStart = spanned.getSpanStart(this);
        int spanEnd = spanned.getSpanEnd(this);
        // Reads the span's own range from the view's text, so the view passed in must be the
        // TextView that holds this span.
        String text = spanned.subSequence(spanStart, spanEnd).toString();
        // strip punctuation around the tapped word
        text = text.replace("\u2026", "")
                .replace("?", "")
                .replace("(", "")
                .replace(":", "")
                .replace(",", "")
                .replace(")", "")
                .replace("\"", "")
                .replace(".", "")
                .replace("\u2019", "'");
        // For example, "(really?)" becomes "really"; the word is stored on the player before it is
        // shown.
        this.player.currentSentence = text;
        this.player.showWordInfo(this.player.currentSentence);
    }

    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        int textColor = this.selected ? this.selectedColor : this.normalColor;
        paint.setColor(textColor);
        int bgColor = this.selected ? this.selectedBgColor : this.defaultBgColor;
        paint.bgColor =  bgColor;
        paint.setUnderlineText(false);
    }
}
