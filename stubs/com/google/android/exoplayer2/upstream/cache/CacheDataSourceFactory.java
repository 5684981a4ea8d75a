// Stand-in for ExoPlayer 2.9's CacheDataSourceFactory: holds the cache, the upstream factory and the flags it is given.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {
    final Cache cache;
    final DataSource.Factory upstreamFactory;
    // 2: skip the cache after an error
    final int flags;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.flags = flags;
    }
}
