package com.vallador.podenglish;

/**
 * Listener for queue progress. It reports the new item index and a change of the playing item.
 */
public interface PlaybackCallback {
  void onIndexChanged(int currentIndex);
  void onTrackChanged();
}
