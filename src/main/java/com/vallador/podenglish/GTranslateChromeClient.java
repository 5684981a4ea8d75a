/*
 * Chrome client for the translate WebView that keeps a reference to the activity and passes
 * progress updates to the default WebChromeClient handling.
 */
package com.vallador.podenglish;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class GTranslateChromeClient extends WebChromeClient {
    final GTranslateActivity activity;

    public GTranslateChromeClient(GTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
