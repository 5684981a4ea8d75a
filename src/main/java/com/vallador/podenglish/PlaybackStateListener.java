/*
 * Ties the subtitle sync timer to playback: the timer starts when the video plays and is cancelled
 * on pause or stop, while buffering and seek events change nothing.
 */
package com.vallador.podenglish;

import com.google.android.youtube.player.YouTubePlayer;

final class PlaybackStateListener implements YouTubePlayer.PlaybackEventListener {
     final ValladorYouTubePlayer player;

    PlaybackStateListener(ValladorYouTubePlayer player) {
        this.player = player;
    }

    public final void onBuffering(boolean isBuffering) {
    }

    public final void onPaused() {
        this.player.cancelSyncTimer();
    }

    public final void onPlaying() {
        this.player.startSyncTimer();
    }

    public final void onSeekTo(int newPositionMillis) {
    }

    public final void onStopped() {
        this.player.cancelSyncTimer();
    }
}
