/*
 * Handles touches on page text so that a pressed word is highlighted and a click fires only if the
 * finger lifts on the same word. ACTION_DOWN selects the span under the finger, moving off it
 * clears the selection, and on lift the base LinkMovementMethod dispatches the click. activeSpan
 * carries the pressed span from one event to the next, so events must arrive in gesture order.
 */
package com.vallador.podenglish;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

final class WordLinkMovementMethod extends LinkMovementMethod {
    /**
     * The span pressed in the current gesture, or null.
     */
    private WordClickableSpan activeSpan;
    final PageFragment fragment;

    WordLinkMovementMethod(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event) {
        WordClickableSpan touchedSpan;
        // On ACTION_DOWN the span under the finger becomes active.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchedSpan = findSpanAt(widget, spannable, event);
            this.activeSpan = touchedSpan;
            if (this.activeSpan != null) {
                this.activeSpan.setSelected(true);
                Selection.setSelection(spannable, spannable.getSpanStart(this.activeSpan), spannable.getSpanEnd(this.activeSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchedSpan = findSpanAt(widget, spannable, event);
            // Staying on the pressed span, or moving with nothing pressed, changes nothing.
            if (this.activeSpan == null || touchedSpan == this.activeSpan) {
                return true;
            }
            // moved off the pressed span: drop the selection
            this.activeSpan.setSelected(false);
            this.activeSpan = null;
            Selection.removeSelection(spannable);
        } else {
            // Every other action, including lift and cancel, clears the selection; only when a
            // span is pressed is the event passed to the base class, which on lift clicks the span
            // under the finger.
            if (this.activeSpan != null) {
                this.activeSpan.setSelected(false);
                super.onTouchEvent(widget, spannable, event);
            }
            this.activeSpan = null;
            Selection.removeSelection(spannable);
        }
        // Always true, so the widget consumes every touch, even one outside any word.
        return true;
    }

    private static WordClickableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // Converts view coordinates to layout coordinates; e.g. a touch at x 50 with 10 px of left
        // padding and no scroll gives 40.
        touchX -= widget.getTotalPaddingLeft();
        touchY -= widget.getTotalPaddingTop();
        touchX += widget.getScrollX();
        touchY += widget.getScrollY();
        Layout layout = widget.getLayout();
        // Start and end are the same offset, so only spans covering that character match; when
        // several match, the first one returned wins.
        WordClickableSpan[] links = buffer.getSpans(layout.getOffsetForHorizontal(layout.getLineForVertical(touchY), touchX), layout.getOffsetForHorizontal(layout.getLineForVertical(touchY), touchX), WordClickableSpan.class);
        if (links.length > 0) {
            return links[0];
        }
        return null;
    }
}
