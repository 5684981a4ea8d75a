// Stand-in for ExoPlayer 2.9's PlaybackParameters: the type of a listener argument; this player never changes speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
