package com.vallador.podenglish.lame;

/**
 * The states of AudioStreamPlayer, kept in its int field state.
 */
final class PlayerState {
    static final int IDLE = 0;
    static final int PREPARING = 1;
    static final int PLAYING = 2;
    static final int PAUSED = 3;

    private PlayerState() {
    }
}
