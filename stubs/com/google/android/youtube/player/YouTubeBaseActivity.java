// Stand-in for the YouTube Android Player API's YouTubeBaseActivity: a plain Activity that
// pauses the players of its YouTubePlayerViews when it stops and releases them when it is destroyed.
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;

public class YouTubeBaseActivity extends Activity {
    final ArrayList<YouTubePlayer> players = new ArrayList<>();

    @Override
    protected void onStop() {
        for (YouTubePlayer player : players) {
            player.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (YouTubePlayer player : players) {
            player.release();
        }
        players.clear();
        super.onDestroy();
    }
}
