// Stand-in for ExoPlayer 2.9's PlayerControlView: a view (without buttons) that tells a listener when it shows or hides.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerControlView extends FrameLayout {
    VisibilityListener visibilityListener;

    /** Told when the view's visibility changes. */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public PlayerControlView(Context context) {
        super(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in has no buttons to drive the player with. */
    public void setPlayer(Player player) {
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        int old = getVisibility();
        super.setVisibility(visibility);
        if (visibility != old && visibilityListener != null) {
            visibilityListener.onVisibilityChange(visibility);
        }
    }
}
