/*
 * Chrome client for the player's WebView. onProgressChanged only forwards to the base class, and
 * the stored ExoPlayer is not read here.
 */
package com.vallador.podenglish;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ExoPlayerChromeClient extends WebChromeClient {
  final ExoPlayer player;

  public ExoPlayerChromeClient(ExoPlayer player) {
    super();
    this.player = player;
  }

  @Override public final void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
  }
}
