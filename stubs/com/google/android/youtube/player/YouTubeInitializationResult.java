// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the outcome handed to
// an OnInitializedListener. The stand-in's players always initialize.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
