/*
 * A WordClickableSpan for a PageFragment that also keeps the fragment in its own field; all of its
 * behavior comes from the base class.
 */
package com.vallador.podenglish;

final class PageWordSpan extends WordClickableSpan {
    final PageFragment pageFragment;

    PageWordSpan(PageFragment fragment, int normalColor, int selectedColor, int selectedBackgroundColor) {
        super(fragment, normalColor, selectedColor, selectedBackgroundColor);
        this.pageFragment = fragment;
    }
}
