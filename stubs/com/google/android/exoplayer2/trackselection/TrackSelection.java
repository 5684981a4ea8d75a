// Stand-in for ExoPlayer 2.9's TrackSelection: only its Factory type is used.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    /** Makes track selections for a track selector. */
    interface Factory {
    }
}
