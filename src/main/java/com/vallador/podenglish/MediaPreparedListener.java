/*
 * Starts the fragment's MediaPlayer once the asynchronous prepare begun by the sound button
 * finishes.
 */
package com.vallador.podenglish;

import android.media.MediaPlayer;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final WebViewerFragment fragment;

    MediaPreparedListener(WebViewerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.fragment.mediaPlayer.start();
    }
}
