// Stand-in for ExoPlayer 2.9's BandwidthMeter: the type a track selection factory is given.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
