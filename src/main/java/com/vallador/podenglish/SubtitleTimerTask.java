/*
 * Each timer tick posts a subtitle sync step to the UI thread, where the views are touched.
 */
package com.vallador.podenglish;

import java.util.TimerTask;

final class SubtitleTimerTask extends TimerTask {
     final ValladorYouTubePlayer player;

    SubtitleTimerTask(ValladorYouTubePlayer player) {
        this.player = player;
    }

    public final void run() {
        this.player.runOnUiThread(new YouTubeSubtitleSyncRunnable(this));
    }
}
