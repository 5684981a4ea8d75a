/*
 * WebViewClient for the WebDic screen. Its page start, finish and error callbacks do only what the
 * default WebViewClient does. Once it is set on a WebView, links that are followed load inside
 * that WebView instead of being handed to another app.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebDicViewClient extends WebViewClient {
    final WebDic dic;

    public WebDicViewClient(WebDic dic) {
        this.dic = dic;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int error, String description, String failingUrl) {
        super.onReceivedError(view, error, description, failingUrl);
    }
}
