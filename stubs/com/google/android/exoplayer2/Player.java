// Stand-in for ExoPlayer 2.9's Player: playback states, the window index and the listener interface.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    /** Not prepared, or stopped. */
    int STATE_IDLE = 1;
    /** Waiting for media. */
    int STATE_BUFFERING = 2;
    /** Can play at once; plays while play-when-ready is set. */
    int STATE_READY = 3;
    /** Played to the end (here: prepared with no media). */
    int STATE_ENDED = 4;

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    /** Index of the playing source within the prepared (concatenated) source. */
    int getCurrentWindowIndex();

    /** Told of player changes, on the player's looper. */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
