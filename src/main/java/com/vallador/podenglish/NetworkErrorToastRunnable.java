/*
 * Shows a long network-check toast through the player's context, as a Runnable that can be posted
 * to the UI thread.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class NetworkErrorToastRunnable implements Runnable {
     final YouTubeSubtitleCallback owner;

    NetworkErrorToastRunnable(YouTubeSubtitleCallback callback) {
        this.owner = callback;
    }

    public final void run() {
        Toast.makeText(this.owner.player.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
    }
}
