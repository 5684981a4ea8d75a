/*
 * Relays start and stop events to the player's listener when one is set. Both dispatch methods
 * call the listener directly, so callbacks run on the decode thread rather than through the
 * message queue. handleMessage ignores every message.
 */
package com.vallador.podenglish.lame;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler{
    final AudioStreamPlayer player;
    PlayerHandler(AudioStreamPlayer player) {
        this.player = player;
    }

    @Override
    public final void handleMessage(Message message) {
    }

    public final void dispatchStarted() {
        if(this.player.listener != null) {
            this.player.listener.onStarted();
        }

    }

    public final void dispatchStopped() {
        if(this.player.listener != null) {
            this.player.listener.onStopped();
        }

    }
}
