// Stand-in for ExoPlayer 2.9's SimpleCache: a media cache in one folder (one instance per folder).
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    final File cacheDir;

    /** Makes the folder if it is missing. */
    public SimpleCache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }
}
