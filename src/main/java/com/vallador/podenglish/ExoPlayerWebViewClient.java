package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExoPlayerWebViewClient extends WebViewClient {
  final ExoPlayer player;

  public ExoPlayerWebViewClient(ExoPlayer player) {
    super();
    this.player = player;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("intent://play/")) {
      return true; // do nothing in this client
    } else {
      return super.shouldOverrideUrlLoading(view, url);
    }
  }

  @Override public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    player.addJsInterface();
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // Fallback that calls addJsInterface after 8 s even if onPageFinished never fires. Both paths can
    // call it for one load.
    new Handler().postDelayed(new PageLoadFallbackTask( this), 8000);
  }
}
