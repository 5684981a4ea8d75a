/*
 * Delayed task that calls addJsInterface on the player reached through the web view client that
 * posted it.
 */
package com.vallador.podenglish;

final class PageLoadFallbackTask implements Runnable {
  final ExoPlayerWebViewClient client;

  PageLoadFallbackTask(ExoPlayerWebViewClient client) {
    this.client = client;
  }

  @Override public final void run() {
    client.player.addJsInterface();
  }
}
