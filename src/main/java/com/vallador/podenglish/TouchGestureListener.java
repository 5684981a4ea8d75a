package com.vallador.podenglish;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Forwards WebView touches to the injected selection script. While longPressed is set, touch
 * starts are not forwarded.
 */
final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WebViewerFragment fragment;

    TouchGestureListener(WebViewerFragment webViewerFragment) {this.fragment = webViewerFragment;}

    public final boolean onDown(MotionEvent motionEvent) {
        String str;
        if (fragment.longPressed) {
            return false;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) fragment.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // f is the density factor, for example 480 dpi gives 3.0. It cancels out, so x is getX() /
        // scale; for example, 300 px at scale 1.5 gives 200.
        float f = ((float) displayMetrics.densityDpi) / 160.0f;
        float x = (motionEvent.getX() / f) / (fragment.webView.getScale() / f);
        float y = (motionEvent.getY() / f) / (fragment.webView.getScale() / f);
        str = "javascript:android.selection.startTouch(%f, %f);";
        // JavaScript needs '.' as the decimal separator in every locale
        String format = String.format(Locale.US, str, new Object[]{Float.valueOf(x), Float.valueOf(y)});
        Log.d("WebViewerFragment", "startTouchUrl : " + format);
        fragment.webView.loadUrl(format);
        // Returning false lets the WebView handle the event as well.
        return false;
    }

    public final void onLongPress(MotionEvent motionEvent) {
        fragment.longPressed = true;
    }

    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // The tap that ends a long press only clears the flag: its touch start was not forwarded.
        if (fragment.longPressed) {
            fragment.longPressed = false;
            return false;
        }
        // suppressTap skips one tap, and it is cleared afterwards in every case.
        if (!fragment.suppressTap) {
            WebView.HitTestResult hitTestResult = fragment.webView.getHitTestResult();
            if (fragment.wordPanel.getVisibility() == View.VISIBLE) {
                fragment.hideWordPanel();
            }
            // 0 is HitTestResult.UNKNOWN_TYPE, so taps on links or images are not forwarded to the
            // script.
            if (hitTestResult != null && hitTestResult.getType() == 0) {
                Log.d("WebViewerFragment", "javascript:android.selection.touch()");
                fragment.webView.loadUrl("javascript:android.selection.touch();");
            }
        }
        fragment.suppressTap = false;
        return false;
    }
}
