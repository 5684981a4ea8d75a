/*
 * Concrete word span for subtitle rows that takes its player from the owning adapter.
 */
package com.vallador.podenglish;

final class AdapterWordSpan extends YouTubeWordSpan {
    final YouTubeSubtitleAdapter owner;

    AdapterWordSpan(YouTubeSubtitleAdapter owner, int normal, int selected, int selectBg) {
        super(owner.player, normal, selected, selectBg);
        this.owner = owner;
    }
}
