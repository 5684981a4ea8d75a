package com.vallador.podenglish;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.Locale;

final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ExoPlayer player;

    PlayerGestureListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // While a long-press selection is active, a new touch starts nothing in the page.
        if (player.touchActive) return false;

        // Touch pixels are converted to dp and divided by the page scale (also converted) before
        // being passed to the page's selection script.
        float x = ExoPlayer.convertPixelsToDp(e.getX(), player.context);
        x = x / ExoPlayer.convertPixelsToDp(player.webView.getScale(), player.context);
        float y = ExoPlayer.convertPixelsToDp(e.getY(), player.context);
        y = y / ExoPlayer.convertPixelsToDp(player.webView.getScale(), player.context);
        String startTouchUrl = String.format(Locale.US, "javascript:android.selection.startTouch(%f, %f);", x, y);
        Log.d("TAGExoPlayer", "startTouchUrl : " + startTouchUrl);
        player.webView.loadUrl(startTouchUrl);
        // Returning false leaves the event unconsumed.
        return false;
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // The tap that ends a long press only clears the flag: its touch start was not forwarded.
        if (player.touchActive) {
            player.touchActive = false;
            return false;
        }
        // While subtitles are being fetched, taps skip the hit test and the word panel handling.
        if (!player.subtitleFetching) {
            WebView.HitTestResult result = player.webView.getHitTestResult();
            if (player.wordInfoPanel.getVisibility() == View.VISIBLE) {
                player.hideWordPanel();
            }
            // UNKNOWN_TYPE means the tap hit plain content rather than a link or image.
            if (null != result && WebView.HitTestResult.UNKNOWN_TYPE == result.getType()) {
                Log.d("TAGExoPlayer", "javascript:android.selection.touch()");
                player.webView.loadUrl("javascript:android.selection.touch();");
            }
        }
        // Runs on every tap past the long-press guard, including taps during a fetch.
        player.autoHideToolbar();
        return false;
    }


    @Override
    public final void onLongPress(MotionEvent e) {
        // Blocks onDown from starting a new page touch until the next single tap clears the flag.
        player.touchActive = true;
    }
}
