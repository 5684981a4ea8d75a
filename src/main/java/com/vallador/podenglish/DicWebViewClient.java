/*
 * WebView client for the activity's dictionary page. Each of the three overrides only calls the
 * superclass, so page start, page finish and load errors behave as with a plain WebViewClient.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DicWebViewClient extends WebViewClient {
    final StudyMemoActivity activity;

    public DicWebViewClient(StudyMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
