// Stand-in for ExoPlayer 2.9's MediaSource: a source the player can be prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
