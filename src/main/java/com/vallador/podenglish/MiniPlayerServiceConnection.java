/*
 * Binds Main to the player service. On connect it takes the service from the ExoServiceBinder,
 * refreshes the mini player when a surface exists and marks the activity bound; on disconnect it
 * clears only the bound flag.
 */
package com.vallador.podenglish;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MiniPlayerServiceConnection implements ServiceConnection {
    final Main activity;

    MiniPlayerServiceConnection(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // The cast needs the binder of a local service running in this process.
        ExoServiceBinder binder = (ExoServiceBinder) service;
        this.activity.exoService = binder.service;
        if (this.activity.surface != null) {
            this.activity.updateMiniPlayer();
        }
        // The flag is set after the refresh, so updateMiniPlayer runs while serviceBound is still
        // false.
        this.activity.serviceBound = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.activity.serviceBound = false;
    }
}
