// Stand-in for the YouTube Android Player API's YouTubePlayer: a plain player without video frames.
// It keeps the loaded video id, play/pause and a position that advances with
// SystemClock.elapsedRealtime() while playing, and tells its listeners of playback and state
// changes on the main looper. Every video runs DURATION_MILLIS, then ends.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class YouTubePlayer {

    /** Length of every stand-in video (no video is fetched, so none has its own length). */
    static final int DURATION_MILLIS = 30 * 60 * 1000;

    /** Playback events: play, pause, stop, buffering, seek. */
    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /** Video state events: loading, loaded, started, ended, errors. */
    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** What hands out players (a YouTubePlayerView). */
    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told when a Provider has a player ready. */
    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public enum ErrorReason {
        /** play() with no video loaded. */
        EMPTY_PLAYLIST
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable endRunnable = this::onEnd;
    PlaybackEventListener playbackEventListener;
    PlayerStateChangeListener playerStateChangeListener;
    String videoId;
    boolean playing;
    boolean started;
    /** Position when playback last started, paused or sought. */
    int basePosition;
    /** elapsedRealtime() when playback last started or sought while playing. */
    long baseTime;

    YouTubePlayer() {
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        this.playbackEventListener = listener;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.playerStateChangeListener = listener;
    }

    /** Loads the video and plays it from the start. */
    public void loadVideo(String videoId) {
        stopClock();
        this.videoId = videoId;
        this.started = false;
        this.basePosition = 0;
        handler.post(() -> {
            if (playerStateChangeListener != null) {
                playerStateChangeListener.onLoading();
                playerStateChangeListener.onLoaded(videoId);
            }
        });
        play();
    }

    public void play() {
        if (playing) {
            return;
        }
        if (videoId == null) {
            handler.post(() -> {
                if (playerStateChangeListener != null) {
                    playerStateChangeListener.onError(ErrorReason.EMPTY_PLAYLIST);
                }
            });
            return;
        }
        if (basePosition >= DURATION_MILLIS) {
            basePosition = 0;
        }
        final boolean first = !started;
        started = true;
        startClock();
        handler.post(() -> {
            if (first && playerStateChangeListener != null) {
                playerStateChangeListener.onVideoStarted();
            }
            if (playbackEventListener != null) {
                playbackEventListener.onPlaying();
            }
        });
    }

    public void pause() {
        if (!playing) {
            return;
        }
        stopClock();
        handler.post(() -> {
            if (playbackEventListener != null) {
                playbackEventListener.onPaused();
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentTimeMillis() {
        if (!playing) {
            return basePosition;
        }
        return (int) Math.min(DURATION_MILLIS, basePosition + SystemClock.elapsedRealtime() - baseTime);
    }

    /** Moves the position (kept within the video); playing or paused stays as it was. */
    public void seekToMillis(int millis) {
        final int position = Math.max(0, Math.min(DURATION_MILLIS, millis));
        boolean wasPlaying = playing;
        stopClock();
        basePosition = position;
        if (wasPlaying) {
            startClock();
        }
        handler.post(() -> {
            if (playbackEventListener != null) {
                playbackEventListener.onSeekTo(position);
            }
        });
    }

    /** Stops the player for good: no more events reach the listeners. */
    public void release() {
        stopClock();
        handler.removeCallbacksAndMessages(null);
        playbackEventListener = null;
        playerStateChangeListener = null;
        videoId = null;
    }

    private void startClock() {
        playing = true;
        baseTime = SystemClock.elapsedRealtime();
        handler.postDelayed(endRunnable, DURATION_MILLIS - basePosition);
    }

    private void stopClock() {
        basePosition = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(endRunnable);
    }

    /** Runs when the position reaches the end while playing. */
    private void onEnd() {
        stopClock();
        basePosition = DURATION_MILLIS;
        if (playbackEventListener != null) {
            playbackEventListener.onStopped();
        }
        if (playerStateChangeListener != null) {
            playerStateChangeListener.onVideoEnded();
        }
    }
}
