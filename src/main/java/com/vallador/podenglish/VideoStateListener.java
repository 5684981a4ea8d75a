/*
 * Player state listener whose callbacks all do nothing, so loading, ad, start, end and error
 * events leave the player's state unchanged.
 */
package com.vallador.podenglish;

import com.google.android.youtube.player.YouTubePlayer;

final class VideoStateListener implements YouTubePlayer.PlayerStateChangeListener {
     final ValladorYouTubePlayer player;

    VideoStateListener(ValladorYouTubePlayer player) {
        this.player = player;
    }

    public final void onAdStarted() {
    }

    public final void onError(YouTubePlayer.ErrorReason reason) {
    }

    public final void onLoaded(String videoId) {
    }

    public final void onLoading() {
    }

    public final void onVideoEnded() {
    }

    public final void onVideoStarted() {
    }
}
