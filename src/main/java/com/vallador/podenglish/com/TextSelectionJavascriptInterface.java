package com.vallador.podenglish.com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The bridge the page's selection script (js/android.selection.js) calls under the name
 * "TextSelection". The calls arrive on a WebView thread and are handed to the listener on the
 * main thread.
 */
public class TextSelectionJavascriptInterface {
    private static final String INTERFACE_NAME = "TextSelection";

    private final TextSelectionJavascriptInterfaceListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TextSelectionJavascriptInterface(Context context, TextSelectionJavascriptInterfaceListener listener) {
        this.listener = listener;
    }

    public String getInterfaceName() {
        return INTERFACE_NAME;
    }

    @JavascriptInterface
    public void jsError(final String error) {
        handler.post(() -> listener.tsjiJSError(error));
    }

    @JavascriptInterface
    public void startSelectionMode() {
        handler.post(() -> listener.tsjiStartSelectionMode());
    }

    @JavascriptInterface
    public void endSelectionMode() {
        handler.post(() -> listener.tsjiEndSelectionMode());
    }

    /**
     * The selected text is the second argument, as the script sends it.
     */
    @JavascriptInterface
    public void selectionChanged(final String range, final String text, final String handleBounds, final String menuBounds) {
        handler.post(() -> listener.tsjiSelectionChanged(range, text, handleBounds, menuBounds));
    }

    @JavascriptInterface
    public void setContentWidth(final float contentWidth) {
        handler.post(() -> listener.tsjiSetContentWidth(contentWidth));
    }
}
