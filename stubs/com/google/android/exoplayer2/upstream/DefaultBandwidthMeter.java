// Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter: a bandwidth meter that measures nothing here.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    public DefaultBandwidthMeter() {
    }
}
