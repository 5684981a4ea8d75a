// Stand-in for ExoPlayer 2.9's DefaultTrackSelector: the selector the player is made with (audio has
// one track, so the selection factory is not read).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
