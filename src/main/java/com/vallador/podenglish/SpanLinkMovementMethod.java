/*
 * Touch handling for a subtitle TextView that selects the WordSpan under the finger. On a press,
 * the span is found and marked selected, and the text selection covers it. Moving onto a different
 * span clears the mark and the selection. Any other action clears them too, and when a span was
 * held the event is also passed to LinkMovementMethod.
 */
package com.vallador.podenglish;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

final class SpanLinkMovementMethod extends LinkMovementMethod {

    final ExoPlayer player;

    SpanLinkMovementMethod(ExoPlayer player) {
        this.player = player;
    }

    /**
     * The span chosen on ACTION_DOWN, or null when the press began outside any word.
     */
    private WordSpan selectedSpan;

    private static WordSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Touch coordinates become layout coordinates by removing the padding and adding the
        // scroll, and are then mapped to a line and a character offset.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        WordSpan[] link = buffer.getSpans(off, off, WordSpan.class);
        return link.length > 0 ? link[0] : null;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedSpan = findSpanAt(widget, buffer, event);
            if (selectedSpan != null && selectedSpan instanceof WordSpan) {
                WordSpan link = selectedSpan;
                link.setSelected(true);
                Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link));
            }

        } else {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                WordSpan link = findSpanAt(widget, buffer, event);
                // A move within the same span, or a move with no span held, keeps the selection
                // and consumes the event.
                if (selectedSpan == null || link == selectedSpan) {
                    return true;
                }
                selectedSpan.setSelected(false);
            } else if (selectedSpan != null) {
                selectedSpan.setSelected(false);
                super.onTouchEvent(widget, buffer, event);
            }

            selectedSpan = null;
            Selection.removeSelection(buffer);

        }
        return true;
    }

}
