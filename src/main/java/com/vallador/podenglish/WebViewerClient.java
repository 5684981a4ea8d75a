package com.vallador.podenglish;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

public final class WebViewerClient extends WebViewClient {
    final WebViewerFragment fragment;

    public WebViewerClient(WebViewerFragment webViewerFragment) {
        super();
        this.fragment = webViewerFragment;
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        fragment.progressBar.setVisibility(View.GONE);
        Log.d("WebViewerFragment", "onPageFinished " + url);
        if(fragment.progressBar != null)
            fragment.progressBar.setVisibility(View.GONE);
        try {
            // inject assets/js/android.selection.js into the document
            if (fragment.webView != null) {
                try {
                    // Assets are read whole into byte buffers and Base64 encoded with NO_WRAP, so
                    // the script text can sit inside a single-quoted JavaScript string and be
                    // decoded by window.atob in the page.
                    InputStream stream = fragment.context.getAssets().open("js/android.selection.js");
                    int size = stream.available();
                    byte[] buffer = new byte[size];
                    stream.read(buffer);
                    stream.close();

                    String base64sel = Base64.encodeToString(buffer, Base64.NO_WRAP);

                    stream = fragment.context.getAssets().open("js/jquery.min.js");
                    size = stream.available();
                    buffer = new byte[size];
                    stream.read(buffer);
                    stream.close();

                    String base64min = Base64.encodeToString(buffer, Base64.NO_WRAP);
                    // jQuery is appended as the first script element and the selection script
                    // second, so jQuery is defined before the selection script executes.
                    fragment.webView.loadUrl("javascript:(function() {"
                            + "var parent = document.getElementsByTagName('head').item(0);"
                            + "var script = document.createElement('script');var script2 = document.createElement('script');"
                            + "script.type = 'text/javascript';script2.type = 'text/javascript';script.innerHTML"
                            + " = window.atob('"
                            + base64min
                            + "');"
                            + "parent.appendChild(script);script2.innerHTML"
                            + " = window.atob('"
                            + base64sel
                            + "');"
                            + "parent.appendChild(script2);"
                            + "})()");
                    Log.d("WebViewerFragment", "end addJSInterface()");
                } catch (IOException e) {
                    // No js file, yet another reason the js interface wont work.
                    e.printStackTrace();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        Log.d("WebViewerFragment", "onPageStarted " + url);
        fragment.progressBar.setVisibility(View.VISIBLE);

        // The Handler is bound to the looper of the thread calling onPageStarted. Each page start
        // schedules its own timeout, and none is cancelled when the page finishes.
        Handler handler = new Handler();
        handler.postDelayed(new LoadTimeoutRunnable(this), 8000L);
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Log.d("WebViewerFragment", "onReceivedError " + fragment.isAdded());
        if(fragment.isAdded() == false)
            return;
    }

    /**
     * On API 23 and later, the request-based callback turns the error into a code, description and
     * URL and hands them to the older overload, so both paths share one handling.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView webView, WebResourceRequest webRequest, WebResourceError error) {
        super.onReceivedError(webView, webRequest, error);
        Log.d("WebViewerFragment", "onReceivedError M : " + error.getErrorCode() + " / " + error.getDescription().toString());
        int errorCode = 0;
        String description = "";
        errorCode = error.getErrorCode();
        description = error.getDescription().toString();
        onReceivedError(webView, errorCode, description, webRequest.getUrl().toString());
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d("WebViewerFragment", "shouldOverrideUrlLoading " + url);
        if(url.startsWith("intent://play/"))
            return true;
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
