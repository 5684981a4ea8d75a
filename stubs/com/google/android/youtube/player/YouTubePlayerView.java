// Stand-in for the YouTube Android Player API's YouTubePlayerView: an empty FrameLayout (there are
// no video frames) that hands its one plain YouTubePlayer to the listener given to initialize().
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    YouTubePlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Posts onInitializationSuccess with this view's player (made on the first call) on the main looper. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player == null) {
            player = new YouTubePlayer();
            if (getContext() instanceof YouTubeBaseActivity) {
                ((YouTubeBaseActivity) getContext()).players.add(player);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }
}
