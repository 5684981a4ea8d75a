// Stand-in for ExoPlayer 2.9's ExoPlayerFactory: makes the silent SimpleExoPlayer stand-in.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /** A player whose listeners are called on the main looper. */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(Looper.getMainLooper());
    }
}
