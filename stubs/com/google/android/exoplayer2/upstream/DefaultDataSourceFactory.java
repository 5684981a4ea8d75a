// Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory: the upstream factory the app builds (nothing
// is read through it by the silent stand-in player).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
