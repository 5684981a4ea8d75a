package com.vallador.podenglish.lame;

/**
 * onStarted fires each time audio output begins from a non-playing state. onStopped fires when
 * decoding ends, also when the idle limit ended it.
 */
public interface PlaybackListener {
    public void onStarted();

    public void onStopped();
}
