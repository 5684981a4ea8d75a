// Stand-in for ExoPlayer 2.9's TrackSelector: the type a player is made with.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
