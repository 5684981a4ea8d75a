// Stand-in for ExoPlayer 2.9's SimpleExoPlayer: a silent player keeping play/pause, window and a clock-driven position.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays no sound. Each prepared source is one window of unknown length, so a window never ends by
 * itself; the position runs with SystemClock.elapsedRealtime() while READY and play-when-ready.
 * Listeners are called later on the player's looper, as the real player does.
 */
public class SimpleExoPlayer implements Player {
    final Handler handler;
    final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    int playbackState = STATE_IDLE;
    boolean playWhenReady;
    int windowCount;
    int windowIndex;
    // Position at positionTime (elapsedRealtime); it runs on from there while playing.
    long position;
    long positionTime;
    boolean tracksChangePosted;
    final Runnable tracksChanged = () -> {
        tracksChangePosted = false;
        for (EventListener listener : listeners) {
            listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
        }
    };

    SimpleExoPlayer(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Takes each concatenated source as one window and starts at window 0; READY, or ENDED when empty. */
    public void prepare(MediaSource mediaSource) {
        windowCount = mediaSource instanceof ConcatenatingMediaSource
                ? ((ConcatenatingMediaSource) mediaSource).getSize() : 1;
        windowIndex = 0;
        setPosition(0);
        postTracksChanged();
        setState(windowCount > 0 ? STATE_READY : STATE_ENDED);
    }

    /** A window outside the prepared source throws; C.TIME_UNSET means the window's start. */
    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex < 0 || windowIndex >= windowCount) {
            throw new IndexOutOfBoundsException("window " + windowIndex + " of " + windowCount);
        }
        setPosition(positionMs == C.TIME_UNSET ? 0 : positionMs);
        if (windowIndex != this.windowIndex) {
            this.windowIndex = windowIndex;
            postTracksChanged();
        }
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady == this.playWhenReady) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        postStateChanged();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Back to IDLE; the position stops where it is. */
    public void stop() {
        setState(STATE_IDLE);
    }

    /** Drops the listeners and any calls not yet made to them. */
    public void release() {
        stop();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getCurrentPosition() {
        if (playbackState == STATE_READY && playWhenReady) {
            return position + SystemClock.elapsedRealtime() - positionTime;
        }
        return position;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    private void setPosition(long positionMs) {
        position = positionMs;
        positionTime = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (state == playbackState) {
            return;
        }
        setPosition(getCurrentPosition());
        playbackState = state;
        postStateChanged();
    }

    private void postStateChanged() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(ready, state);
            }
        });
    }

    /** Several window changes before the listeners run (prepare, then seekTo) make one call. */
    private void postTracksChanged() {
        if (!tracksChangePosted) {
            tracksChangePosted = true;
            handler.post(tracksChanged);
        }
    }
}
