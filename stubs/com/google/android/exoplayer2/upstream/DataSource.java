// Stand-in for ExoPlayer 2.9's DataSource: only its Factory type is used.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    /** Makes the data sources a media source reads from. */
    interface Factory {
    }
}
