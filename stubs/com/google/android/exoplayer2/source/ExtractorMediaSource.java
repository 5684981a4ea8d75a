// Stand-in for ExoPlayer 2.9's ExtractorMediaSource: the media at one Uri (the stand-in player plays
// silently, so neither the Uri nor the data source factory is read).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    ExtractorMediaSource() {
    }

    /** Makes sources that read through one data source factory. */
    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource();
        }
    }
}
