// Stand-in for ExoPlayer 2.9's TrackSelectionArray: the type of a listener argument; it holds no selections here.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
