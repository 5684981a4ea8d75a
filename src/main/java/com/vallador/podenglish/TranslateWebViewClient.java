/*
 * After a translation page finishes loading, writes the fragment's sentence into the site's input
 * by loading a javascript: URL in the same WebView. On the Google page it becomes the text of the
 * first element with class orig. On any other site it becomes the value of the element with id
 * InputTextArea. The sentence is trimmed and escaped first.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class TranslateWebViewClient extends WebViewClient {
    final TranslateFragment fragment;

    public TranslateWebViewClient(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        String s = null;
        if (fragment.site.equals(TranslateFragment.SITE_GOOGLE)) {
            // Backslashes are doubled before quotes are escaped, so the backslash added in front
            // of each quote is not doubled again. Example: It's becomes It\'s.
            s = "javascript:(function() { var transVar = '%s'; document.getElementsByClassName('orig')[0].textContent = transVar; })()";

            // escape for the single-quoted JavaScript string
            s = String.format(s, fragment.sentence.trim().replace("\\", "\\\\").replace("'", "\\'"));
        } else {
            s = "javascript:(function() { var transVar = '%s'; document.getElementById('InputTextArea').value = transVar; })()";
            // escape for the single-quoted JavaScript string
            s = String.format(s, fragment.sentence.trim().replace("\\", "\\\\").replace("'", "\\'"));
        }
        // The script runs against the page that just finished loading.
        fragment.webView.loadUrl(s);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
