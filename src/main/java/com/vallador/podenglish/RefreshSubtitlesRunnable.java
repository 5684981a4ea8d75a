/*
 * Reloads the player's subtitles and then refreshes the list, in that order, so the list shows the
 * reloaded data.
 */
package com.vallador.podenglish;

final class RefreshSubtitlesRunnable implements Runnable {
     final YouTubeSubtitleCallback owner;

    RefreshSubtitlesRunnable(YouTubeSubtitleCallback callback) {
        this.owner = callback;
    }

    public final void run() {
        this.owner.player.loadSubtitles();
        this.owner.player.refreshSubtitleList();
    }
}
