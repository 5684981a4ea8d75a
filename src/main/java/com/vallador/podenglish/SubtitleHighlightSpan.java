/*
 * A WordSpan built from the adapter's player with a base color and two active colors, which also
 * keeps the adapter it belongs to.
 */
package com.vallador.podenglish;

final class SubtitleHighlightSpan extends WordSpan {
    final SubtitleAdapter adapter;

    SubtitleHighlightSpan(SubtitleAdapter adapter, int themeColor, int colorActive, int colorActiveText) {
        super(adapter.player, themeColor, colorActive, colorActiveText);
        this.adapter = adapter;
    }

}
