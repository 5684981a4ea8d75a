// Stand-in for ExoPlayer 2.9's TrackGroupArray: the type of a listener argument; it holds no track groups here.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
