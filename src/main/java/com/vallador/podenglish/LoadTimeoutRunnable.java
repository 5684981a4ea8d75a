/*
 * Runs eight seconds after a page starts loading, posted from WebViewerClient.onPageStarted. It
 * hides the fragment's progress bar and injects jQuery and the text-selection script into the
 * page, the same work onPageFinished does. It runs whether or not onPageFinished has already
 * injected them, so a page can receive both scripts twice. It reads the fragment's views and
 * context through the client, so it must run on the main thread where the handler posted it.
 */
package com.vallador.podenglish;

import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

final class LoadTimeoutRunnable implements Runnable {
    final WebViewerClient client;

    /**
     * Keeps the client only to reach its fragment when the timer fires.
     */
    LoadTimeoutRunnable(WebViewerClient webViewerClient) {this.client = webViewerClient;}

    public final void run() {
        WebViewerFragment fragment = this.client.fragment;
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        try {
            // Nothing is injected when the fragment has no WebView; the progress bar is still
            // hidden.
            if (fragment.webView != null) {
                try {
                    InputStream stream = fragment.context.getAssets().open("js/android.selection.js");
                    // Each asset is read into a buffer sized by available(). Its bytes are Base64
                    // encoded so that quotes and newlines in the scripts cannot break the
                    // javascript: URL, and window.atob decodes them in the page.
                    byte[] selectionBytes = new byte[stream.available()];
                    stream.read(selectionBytes);
                    stream.close();
                    // NO_WRAP is required because the text goes inside a
                    // single-quoted JavaScript string.
                    String selectionScript = Base64.encodeToString(selectionBytes, Base64.NO_WRAP);
                    stream = fragment.context.getAssets().open("js/jquery.min.js");
                    byte[] jqueryBytes = new byte[stream.available()];
                    stream.read(jqueryBytes);
                    stream.close();
                    // jQuery (jqueryBytes) is appended before the selection script (selectionScript), the
                    // same order as in onPageFinished.
                    fragment.webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');var script2 = document.createElement('script');script.type = 'text/javascript';script2.type = 'text/javascript';script.innerHTML = window.atob('" + Base64.encodeToString(jqueryBytes, Base64.NO_WRAP) + "');parent.appendChild(script);script2.innerHTML = window.atob('" + selectionScript + "');parent.appendChild(script2);})()");
                    Log.d("WebViewerFragment", "end addJSInterface()");
                } catch (IOException e) {
                    // A missing or unreadable asset is only printed, and the page stays without
                    // the scripts.
                    e.printStackTrace();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
