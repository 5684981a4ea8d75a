/*
 * Handles touches on subtitle text so that a word span is highlighted while pressed and is clicked
 * only if the finger is lifted on that same span. A press selects the span under the finger, and
 * moving off it clears the selection. Any other action is forwarded to the link handler only while
 * a span is still held.
 */
package com.vallador.podenglish;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

final class SubtitleLinkMovementMethod extends LinkMovementMethod {
     final ValladorYouTubePlayer player;
    private YouTubeWordSpan selectedSpan;

    SubtitleLinkMovementMethod(ValladorYouTubePlayer player) {
        this.player = player;
    }

    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedSpan = spanAt(widget, buffer, event);
            if (selectedSpan != null) {
                selectedSpan.setSelectedState(true);
                Selection.setSelection(buffer, buffer.getSpanStart(selectedSpan), buffer.getSpanEnd(selectedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            YouTubeWordSpan clickSpan = spanAt(widget, buffer, event);
            if (selectedSpan != null && clickSpan != selectedSpan) {
                selectedSpan.setSelectedState(false);
                selectedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (selectedSpan != null) {
                selectedSpan.setSelectedState(false);
                // The superclass dispatches the span's onClick on a lift, so a touch that slid off
                // its word triggers nothing.
                super.onTouchEvent(widget, buffer, event);
            }
            selectedSpan = null;
            Selection.removeSelection(buffer);
        }

        // Every touch is consumed, including touches that land between words.
        return true;
    }

    private static YouTubeWordSpan spanAt(TextView tv, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Turns touch coordinates into layout coordinates: for example, x 120 with 20 left padding
        // and no scroll gives 100.
        x -= tv.getTotalPaddingLeft();
        y -= tv.getTotalPaddingTop();
        x += tv.getScrollX();
        y += tv.getScrollY();

        Layout layout = tv.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        YouTubeWordSpan[] link = buffer.getSpans(off, off, YouTubeWordSpan.class);
        if (link.length > 0) {
            return link[0];
        } else {
            return null;
        }
    }
}
