// Stand-in for ExoPlayer 2.9's ExoPlaybackException: the type of a listener argument; this player raises none.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
