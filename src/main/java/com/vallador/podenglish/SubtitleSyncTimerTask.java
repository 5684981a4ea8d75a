/*
 * Timer task that, on each tick of its Timer's background thread, posts a SubtitleSyncRunnable to
 * the player activity's UI thread, where views may be changed.
 */
package com.vallador.podenglish;

import java.util.TimerTask;

final class SubtitleSyncTimerTask extends TimerTask {
  final ExoPlayer player;

  SubtitleSyncTimerTask(ExoPlayer player) {
    this.player = player;
  }

  @Override public final void run() {
    player.runOnUiThread(new SubtitleSyncRunnable(this));
  }
}
