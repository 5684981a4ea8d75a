/*
 * Shows the given exception's message as a long toast through the player's context, as a Runnable
 * for the UI thread.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class SubtitleErrorToastRunnable implements Runnable {
     final Exception error;
     final YouTubeSubtitleCallback owner;

    SubtitleErrorToastRunnable(YouTubeSubtitleCallback callback, Exception error) {
        this.owner = callback;
        this.error = error;
    }

    public final void run() {
        Toast.makeText(this.owner.player.context, this.error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
