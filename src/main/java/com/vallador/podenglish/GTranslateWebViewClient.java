/*
 * Drives the translate WebView. When a page finishes loading, it runs a script that sends the
 * inner HTML of every element with class "translation" to the page's Android bridge, one call per
 * element. Page-start and URL-loading events keep the default behavior.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class GTranslateWebViewClient extends WebViewClient {
    final GTranslateActivity activity;

    public GTranslateWebViewClient(GTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script runs through activity.mWebView rather than the view argument and needs a
        // JavaScript interface named Android on the page; with no matching elements it makes no
        // calls.
        this.activity.mWebView.loadUrl("javascript: { var x = document.getElementsByClassName(\"translation\");  var i;  for (i = 0; i<x.length; i++){ Android.setTransData(x[i].innerHTML);  } };");
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
