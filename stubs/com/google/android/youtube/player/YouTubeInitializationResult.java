// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the outcome handed to
// an OnInitializedListener's failure callback. The stand-in's players always initialize, so it has
// no values.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
