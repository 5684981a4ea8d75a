/*
 * Chrome client for a TranslateFragment's WebView. Its progress callback does only what the
 * default WebChromeClient does.
 */
package com.vallador.podenglish;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class TranslateChromeClient extends WebChromeClient {
    final TranslateFragment fragment;

    public TranslateChromeClient(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
