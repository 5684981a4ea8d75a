/*
 * A clickable span over one word of page text. A click extracts the span's text, strips
 * punctuation and passes the result to searchWord on the fragment's study activity. Drawing uses a
 * selected or a normal color pair, which WordLinkMovementMethod toggles with setSelected during a
 * touch.
 */
package com.vallador.podenglish;

import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public abstract class WordClickableSpan extends ClickableSpan {
    final PageFragment fragment;
    private int defaultBgColor;
    private int normalColor;
    private int selectedColor;
    private boolean selected;
    private int selectedBgColor;

    public WordClickableSpan(PageFragment fragment, int normalColor, int selectedColor, int selectedBgColor) {
        this.fragment = fragment;
        // The fragment must be attached to an activity at construction to resolve the transparent
        // color.
        this.defaultBgColor = ContextCompat.getColor(this.fragment.getActivity(), android.R.color.transparent);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.selectedBgColor = selectedBgColor;
    }

    /**
     * Takes effect at the next redraw, when updateDrawState reads the flag.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onClick(View widget) {
        Spanned span = (Spanned) ((TextView) widget).getText();
        // Reads exactly the range this span covers in the widget's text, so the widget must hold a
        // Spanned.
        String queryStr = span.subSequence(span.getSpanStart(this), span.getSpanEnd(this)).toString();
        // Example: "(hello)," becomes "hello", and "don’t." becomes "don't"; hyphens and other
        // marks stay.
        queryStr = queryStr.replace("…", "");
        queryStr = queryStr.replace("?", "");
        queryStr = queryStr.replace("(", "");
        queryStr = queryStr.replace(":", "");
        queryStr = queryStr.replace(",", "");
        queryStr = queryStr.replace(")", "");
        queryStr = queryStr.replace("\"", "");
        queryStr = queryStr.replace(".", "");
        queryStr = queryStr.replace("’", "'");
        this.fragment.studyActivity.searchWord(queryStr.trim());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // A selected span gets the highlight color and background; any other span uses the normal
        // color on a transparent background.
        ds.setColor(this.selected ? this.selectedColor : this.normalColor);
        if (this.selected) {
            ds.bgColor = this.selectedBgColor;
        } else {
            ds.bgColor = this.defaultBgColor;
        }
        // Underline is turned off so the words look like plain text rather than links.
        ds.setUnderlineText(false);
    }
}
