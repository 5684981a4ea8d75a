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
        if (fragment.longPressed) {
            return false;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) fragment.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // density is the dp scale, for example 480 dpi gives 3.0. It cancels out, so x is getX() /
        // scale; for example, 300 px at scale 1.5 gives 200.
        float density = ((float) displayMetrics.densityDpi) / 160.0f;
        float x = (motionEvent.getX() / density) / (fragment.webView.getScale() / density);
        float y = (motionEvent.getY() / density) / (fragment.webView.getScale() / density);
        // JavaScript needs '.' as the decimal separator in every locale
        String startTouchUrl = String.format(Locale.US, "javascript:android.selection.startTouch(%f, %f);", x, y);
        Log.d("WebViewerFragment", "startTouchUrl : " + startTouchUrl);
        fragment.webView.loadUrl(startTouchUrl);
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
            // Only UNKNOWN_TYPE is forwarded, so taps on links or images do not reach the script.
            if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                Log.d("WebViewerFragment", "javascript:android.selection.touch()");
                fragment.webView.loadUrl("javascript:android.selection.touch();");
            }
        }
        fragment.suppressTap = false;
        return false;
    }
}
