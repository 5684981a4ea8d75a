package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so queued messages don't keep it alive, which means
 * the activity may be gone when a message arrives.
 */
final class PlayerHandler extends Handler {
  private final WeakReference<ExoPlayer> player;

  public PlayerHandler (ExoPlayer activity) {
    player = new WeakReference<>(activity);
  }

  @Override public final void handleMessage(Message msg) {
    if (player.get() != null) player.get().handleLookupResult(msg);
  }
}
