/*
 * Starts the ExoPlayer screen's soundPlayer when a MediaPlayer reports that it has finished
 * preparing.
 */
package com.vallador.podenglish;

import android.media.MediaPlayer;

final class PlayOnPreparedListener implements MediaPlayer.OnPreparedListener {

    final ExoPlayer player;

    PlayOnPreparedListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        player.soundPlayer.start();
    }
}
