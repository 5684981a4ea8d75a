package com.vallador.podenglish;

import android.media.MediaPlayer;

/**
 * Starts the fragment's current player, which onClick replaces on every sound tap.
 */
final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final WebViewerFragment fragment;

    MediaPreparedListener(WebViewerFragment this2) {
        this.fragment = this2;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.fragment.mediaPlayer.start();
    }
}
