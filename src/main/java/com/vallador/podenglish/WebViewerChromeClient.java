/*
 * Chrome client for the viewer's WebView. It holds the fragment but passes progress changes
 * straight to the default handling.
 */
package com.vallador.podenglish;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebViewerChromeClient extends WebChromeClient {
    final WebViewerFragment fragment;

    public WebViewerChromeClient(WebViewerFragment webViewerFragment) {
        super();
        this.fragment = webViewerFragment;
    }

    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
    }
}
