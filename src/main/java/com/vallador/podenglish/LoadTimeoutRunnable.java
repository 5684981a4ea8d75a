package com.vallador.podenglish;

import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Does the same work as WebViewerClient.onPageFinished, run after the load timeout: hide the
 * progress bar and inject the scripts. Keep the two in step.
 */
final class LoadTimeoutRunnable implements Runnable {
    final WebViewerClient client;

    LoadTimeoutRunnable(WebViewerClient webViewerClient) {this.client = webViewerClient;}

    public final void run() {
        WebViewerFragment fragment = this.client.fragment;
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        try {
            if (fragment.webView != null) {
                try {
                    InputStream open = fragment.context.getAssets().open("js/android.selection.js");
                    byte[] bArr = new byte[open.available()];
                    open.read(bArr);
                    open.close();
                    // Flag 2 is Base64.NO_WRAP. It is required because the text goes inside a
                    // single-quoted JavaScript string.
                    String encodeToString = Base64.encodeToString(bArr, 2);
                    open = fragment.context.getAssets().open("js/jquery.min.js");
                    byte[] bArr2 = new byte[open.available()];
                    open.read(bArr2);
                    open.close();
                    // jQuery (bArr2) is appended before the selection script (encodeToString), the
                    // same order as in onPageFinished.
                    fragment.webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');var script2 = document.createElement('script');script.type = 'text/javascript';script2.type = 'text/javascript';script.innerHTML = window.atob('" + Base64.encodeToString(bArr2, 2) + "');parent.appendChild(script);script2.innerHTML = window.atob('" + encodeToString + "');parent.appendChild(script2);})()");
                    Log.d("WebViewerFragment", "end addJSInterface()");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
