package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Every override only calls super. Setting any WebViewClient keeps clicked links loading inside
 * this WebView.
 */
public final class DicWebViewClient extends WebViewClient {
    final StudyMemoActivity activity;

    public DicWebViewClient(StudyMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String str) {
        super.onPageFinished(view, str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
    }
}
