/*
 * Word selection for the app's script pages. Injected by the app after each page load, with the
 * bridge TextSelection (com.TextSelectionJavascriptInterface) already in the page.
 * android.selection.startTouch(x, y): the app passes each touch-down point, in page pixels.
 * android.selection.touch(): on a single tap, selects the word under the last touch point and
 * reports it as TextSelection.selectionChanged(range, text, handleBounds, menuBounds); an empty
 * text when no word is there.
 */
var android = window.android || {};

android.selection = (function () {
    var lastX = 0;
    var lastY = 0;

    /** A collapsed range at the point (viewport coordinates), or null. */
    function caretAt(x, y) {
        if (document.caretRangeFromPoint) {
            return document.caretRangeFromPoint(x, y);
        }
        if (document.caretPositionFromPoint) {
            var position = document.caretPositionFromPoint(x, y);
            if (!position) {
                return null;
            }
            var range = document.createRange();
            range.setStart(position.offsetNode, position.offset);
            range.collapse(true);
            return range;
        }
        return null;
    }

    function isWordChar(c) {
        return /[A-Za-z0-9'\u2019-]/.test(c);
    }

    /** The range of the word around the point, or null when the point is not on a word. */
    function wordAt(x, y) {
        var caret = caretAt(x, y);
        if (!caret || caret.startContainer.nodeType !== 3) {
            return null;
        }
        var node = caret.startContainer;
        var text = node.data;
        var start = caret.startOffset;
        var end = start;
        while (start > 0 && isWordChar(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length && isWordChar(text.charAt(end))) {
            end++;
        }
        if (start === end) {
            return null;
        }
        var range = document.createRange();
        range.setStart(node, start);
        range.setEnd(node, end);
        return range;
    }

    function rectJson(rect) {
        return JSON.stringify({left: rect.left, top: rect.top, right: rect.right, bottom: rect.bottom});
    }

    return {
        startTouch: function (x, y) {
            lastX = x;
            lastY = y;
        },

        touch: function () {
            try {
                var selection = window.getSelection();
                selection.removeAllRanges();
                var range = wordAt(lastX, lastY);
                if (!range) {
                    TextSelection.selectionChanged("", "", "", "");
                    return;
                }
                selection.addRange(range);
                var rect = range.getBoundingClientRect();
                var where = JSON.stringify({start: range.startOffset, end: range.endOffset});
                TextSelection.selectionChanged(where, range.toString(), rectJson(rect), rectJson(rect));
            } catch (e) {
                TextSelection.jsError(String(e));
            }
        }
    };
})();
