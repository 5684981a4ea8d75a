// Stand-in for ExoPlayer 2.9's AdaptiveTrackSelection: only its Factory is made (audio has one track,
// so the bandwidth meter is not read).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
