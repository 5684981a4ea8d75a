// Stand-in for ExoPlayer 2.9's CacheDataSourceFactory: the cached factory the app builds over its
// download cache (nothing is read through it by the silent stand-in player).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {
    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
    }
}
