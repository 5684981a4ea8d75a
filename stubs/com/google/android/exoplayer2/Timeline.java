// Stand-in for ExoPlayer 2.9's Timeline: the type of a listener argument; this player never reports one.
package com.google.android.exoplayer2;

public final class Timeline {
}
