/*
 * Starts the player's MediaPlayer once it is prepared; calling start before that point is not
 * allowed.
 */
package com.vallador.podenglish;

import android.media.MediaPlayer;

final class YouTubeMediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final ValladorYouTubePlayer player;

    YouTubeMediaPreparedListener(ValladorYouTubePlayer player) {
        this.player = player;
    }

    public final void onPrepared(MediaPlayer mp) {
        this.player.mediaPlayer.start();
    }
}
