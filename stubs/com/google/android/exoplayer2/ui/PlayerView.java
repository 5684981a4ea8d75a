// Stand-in for ExoPlayer 2.9's PlayerView: shows the default artwork and a controller that a touch shows or hides.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;

/**
 * Audio only: no video surface, so the artwork fills the view and onPause/onResume have nothing
 * to pause. The controller starts hidden.
 */
public class PlayerView extends FrameLayout {
    final ImageView artworkView;
    final PlayerControlView controller;
    Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new PlayerControlView(context);
        controller.setVisibility(GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setDefaultArtwork(Drawable artwork) {
        artworkView.setImageDrawable(artwork);
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** A touch down with a player set toggles the controller. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        controller.setVisibility(controller.getVisibility() == VISIBLE ? GONE : VISIBLE);
        return true;
    }
}
