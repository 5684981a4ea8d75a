package com.vallador.podenglish;

/**
 * Listener for queue progress. It reports the new item index and the end of playback.
 */
public interface PlaybackCallback {
  void onIndexChanged(int currentIndex);
  void onFinished();
}
