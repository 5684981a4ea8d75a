/*
 * Runs on the UI thread on each timer tick to keep the subtitle list in step with playback. It
 * finds the first subtitle whose time range contains the current position. It ends a
 * single-sentence replay by pausing and seeking back. Otherwise it moves the highlight and scroll,
 * but only when the matching row differs from the last highlighted one.
 */
package com.vallador.podenglish;

import com.vallador.podenglish.com.Subtitle;

final class SubtitleSyncRunnable implements Runnable {
  final SubtitleSyncTimerTask timerTask;

  SubtitleSyncRunnable(SubtitleSyncTimerTask timerTask) {
    this.timerTask = timerTask;
  }

  @Override public final void run() {

    // Ticks that arrive while there is no player do nothing.
    if (timerTask.player.exoPlayer == null) {
      return;
    }
    long playbackMs = timerTask.player.exoPlayer.getCurrentPosition();
    int realIndex = -1;
    // Linear scan where the first match wins. Both ends of a range are inclusive, so at 5000 ms a
    // row ending at 5000 is chosen over a next row starting at 5000.
    for (int i = 0; i < timerTask.player.displaySubtitles.size(); i++) {
      Subtitle subtitle = timerTask.player.displaySubtitles.get(i);
      if (playbackMs >= subtitle.startTime && playbackMs <= subtitle.endTime) {
        realIndex = i;
        break;
      }
    }
    // Past the last row, or in a gap, only a due replay stop goes on.
    if (realIndex < 0 && !(timerTask.player.replayPending && playbackMs >= timerTask.player.replayEndTime+50)) {
      return;
    }
    // Single-sentence replay: pause and rewind once the sentence end has passed.
    if (timerTask.player.replayPending && playbackMs >= timerTask.player.replayEndTime+50) {
      // Cleared first so the stop runs only once per replay. With replayEndTime 12000, it fires on
      // the first tick at or after 12050 ms.
      timerTask.player.replayPending = false;
      timerTask.player.exoPlayer.setPlayWhenReady(false);
      // lastPosition is the replayed row's start, as set by the seek listener, so a row starting
      // at 8000 leaves the player paused at 8010.
      timerTask.player.exoPlayer.seekTo(timerTask.player.lastPosition+10);
      return;
    }

    // realIndex is never negative here, because both earlier returns cover that case. Recording
    // highlightedIndex makes later ticks within the same row skip the scroll, the flag reset and
    // the full redraw.
    if (timerTask.player.highlightedIndex != realIndex) {
      for (Subtitle subtitle : timerTask.player.displaySubtitles) {
        subtitle.isFocusRow = false;
      }
      timerTask.player.subtitleList.smoothScrollToPosition(realIndex);
      timerTask.player.displaySubtitles.get(realIndex).isFocusRow = true;
      timerTask.player.subtitleAdapter.notifyDataSetChanged();
      timerTask.player.highlightedIndex = realIndex;
    }
  }
}
