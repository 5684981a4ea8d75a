// Stand-in for ExoPlayer 2.9's ConcatenatingMediaSource: a list of sources played one after another, one window each.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    final List<MediaSource> mediaSources = new ArrayList<>();

    public ConcatenatingMediaSource() {
    }

    public void addMediaSource(MediaSource mediaSource) {
        mediaSources.add(mediaSource);
    }

    public int getSize() {
        return mediaSources.size();
    }
}
