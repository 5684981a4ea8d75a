package com.vallador.podenglish;

import android.app.Application;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class MyApplication extends Application {
    Cache downloadCache;

    /**
     * The media cache in files/downloads. Only one cache may use a folder, so the application
     * makes it once and keeps it.
     */
    public synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            downloadCache = new SimpleCache(new File(getFilesDir(), "downloads"));
        }
        return downloadCache;
    }

    /**
     * A data source factory reading through the download cache, as ExoService builds its own.
     */
    public DataSource.Factory createDataSourceFactory() {
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        return new CacheDataSourceFactory(getDownloadCache(), upstreamFactory, 2);
    }
}
