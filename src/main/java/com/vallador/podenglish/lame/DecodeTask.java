/*
 * Runnable that start() hands to a new thread. It runs the player's synchronized decode(), so
 * decoding happens off the caller's thread.
 */
package com.vallador.podenglish.lame;

final class DecodeTask implements Runnable {
    final AudioStreamPlayer player;
    DecodeTask(AudioStreamPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        this.player.decode();
    }
}
