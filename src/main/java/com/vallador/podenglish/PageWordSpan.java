package com.vallador.podenglish;

/**
 * Concrete subclass so that WordClickableSpan can be instantiated. It adds no behaviour.
 */
final class PageWordSpan extends WordClickableSpan {
    final PageFragment fragment2;

    PageWordSpan(PageFragment fragment2, int normalColor, int selectedColor, int selectedBackgroundColor) {
        super(fragment2, normalColor, selectedColor, selectedBackgroundColor);
        this.fragment2 = fragment2;
    }
}
