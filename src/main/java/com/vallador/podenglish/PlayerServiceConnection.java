/*
 * Binds the ExoPlayer screen to its playback service. On connect it takes the service from the
 * binder, hands the service's player to both the player view and the control view, registers the
 * screen for callbacks and refreshes the episode; mediaReady tracks whether the connection is
 * live.
 */
package com.vallador.podenglish;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection implements ServiceConnection {
    final ExoPlayer player;

    PlayerServiceConnection(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ExoServiceBinder binder = (ExoServiceBinder) service;
        player.exoService = binder.service;
        // Without a player view, only the service reference and mediaReady are set and the UI
        // wiring is skipped.
        if (player.playerView != null) {
            player.exoPlayer = player.exoService.getPlayer();
            player.playerView.setPlayer(player.exoService.getPlayer());
            player.exoService.attachCallback(player);
            player.playerControlView.setPlayer(player.exoPlayer);
            player.refreshEpisode();
            // Brings the UI to the state the service is already in.
            player.onPlayStateChanged(player.exoService.getPlayerState());
        }
        player.mediaReady = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        player.mediaReady = false;
    }
}
