package com.vallador.podenglish;

/**
 * Listener for queue progress. It reports the player state (3 playing, 2 paused) and a change of
 * the playing item.
 */
public interface PlaybackCallback {
  void onPlayStateChanged(int playerState);
  void onTrackChanged();
}
