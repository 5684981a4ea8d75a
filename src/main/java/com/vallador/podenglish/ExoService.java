/*
 * Plays the shared MediaQueue through an ExoPlayer instance in a service that is both bound and
 * started. The first start command builds the player, a cache-backed data source, the playback
 * notification and a media session, then loads the queue; later PLAY commands reload it when the
 * URL changes, and STOP_SERVICE releases the player and stops the service. Player state changes
 * drive audio focus: focus is requested when play-when-ready turns on and abandoned when it turns
 * off, while focus losses pause playback. Track changes update currentIndex and currentUrl from
 * the player's window index and are passed on to the attached PlaybackCallback.
 */
package com.vallador.podenglish;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoService extends Service implements AudioManager.OnAudioFocusChangeListener, Player.EventListener {
    Context context = this;
    boolean started = false;
    /**
     * The getPlayerState value recorded at the last pause; a focus gain resumes playback only if
     * it was 3.
     */
    int playerState;
    AudioManager audioManager;
    SimpleExoPlayer player;
    // 2 while audio focus is held, -2 while lost for a while (the request stays), 0 otherwise
    private int audioFocusState = AudioManager.AUDIOFOCUS_NONE;

    PlaybackCallback playerCallback;

    private final IBinder binder = new ExoServiceBinder(this);

    private MediaSessionCompat mediaSession;
    private PlayerNotificationManager notificationManager;
    private CacheDataSourceFactory cacheDataSourceFactory;

    /**
     * Handles headphone unplug and bluetooth disconnect events.
     */
    private final BroadcastReceiver noisyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        pausePlayback();
                    }
                }
            };

    /**
     * Compared with the KEY_MEDIA_URL of a PLAY intent; an equal URL does not rebuild the
     * playlist.
     */
    String currentUrl = "";
    /**
     * Index into MediaQueue.mediaItems of the item being played, read by getCurrentItem.
     */
    int currentIndex = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when a sticky service is restarted, is passed to the superclass
        // without building the player.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();

        // Built whenever player is null, which is the first start command and any command after
        // releasePlayer.
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(factory);
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

            // Removing before adding keeps the service from being registered twice as a listener.
            player.removeListener(this);
            player.addListener(this);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, this.getString(R.string.app_name)));
            // Reads go through the application's download cache, with the default data source as
            // upstream.
            cacheDataSourceFactory =
                    new CacheDataSourceFactory(
                            ((MyApplication) getApplication()).getDownloadCache(), dataSourceFactory, 2);

            preparePlaylist();

            // The notification follows the player given to setPlayer; its description comes from
            // NotificationDescriptionAdapter and its events go to ServiceNotificationListener.
            notificationManager =
                    PlayerNotificationManager.createWithNotificationChannel(
                            context,
                            "playback_channel",
                            R.string.playback_channel_name,
                            1,
                            new NotificationDescriptionAdapter(this));
            notificationManager.setNotificationListener(new ServiceNotificationListener(this));
            notificationManager.setPlayer(player);

            notificationManager.setSmallIcon(R.drawable.ic_notiy_icon_gray);
            notificationManager.setVisibility(Notification.VISIBILITY_PUBLIC);

            mediaSession = new MediaSessionCompat(context, "audio_demo");
            mediaSession.setActive(true);
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "title");

            mediaSession.setMetadata(builder.build());

            notificationManager.setMediaSessionToken(mediaSession.getSessionToken());
        }

        // action is used without a null check, so every non-null start intent must carry an
        // action.
        if (action.equals("com.vallador.podenglish.action.PLAY")) {
            String url = intent.getStringExtra("KEY_MEDIA_URL");
            // Only a new, non-null URL reloads the queue; the URL is only remembered here, and the
            // items come from MediaQueue.
            if (player != null && url != null && !url.equals(currentUrl)) {
                currentUrl = url;
                preparePlaylist();
            }
        }

        // The player is released before stopSelf; onDestroy then calls releasePlayer again, which
        // returns at once because player is already null.
        if (action.equals("com.vallador.podenglish.action.STOP_SERVICE")) {
            Log.i("ExoService", "processStopService ");
            releasePlayer();
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Loads every queued item into the player and starts playback at the queue's current position.
     */
    private void preparePlaylist() {
        // Each queued item becomes one ExtractorMediaSource in a concatenated source, in queue
        // order, so the player's window index matches the MediaQueue index.
        ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
        for (MediaItem mediaItem : MediaQueue.mediaItems) {
            mediaSource.addMediaSource(new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem.uri));
        }

        player.prepare(mediaSource);
        // C.TIME_UNSET seeks to the default start position of that window.
        player.seekTo(MediaQueue.currentPosition, C.TIME_UNSET);
        // The new queue's index holds until onTracksChanged refreshes it.
        currentIndex = MediaQueue.currentPosition;
        player.setPlayWhenReady(true);
    }

    final void pausePlayback() {
        if (player != null) {
            playerState = getPlayerState();
            Log.i("ExoService", "playerState " + playerState);
            player.setPlayWhenReady(false);
        }
    }

    /**
     * mediaSession and notificationManager are created in the same block as player, so a non-null
     * player means both exist too.
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }

        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }

        mediaSession.release();
        notificationManager.setPlayer(null);
        player.stop();
        player.release();
        player = null;
    }

    /**
     * Asks only when the state is not 2; a refused request leaves the state as it was, so the next
     * play-when-ready change asks again.
     */
    final void requestAudioFocus() {
        Log.d("ExoService", "requestAudioFocus " + audioFocusState);
        if (audioFocusState != 2) {
            int audioFocusResult =
                    audioManager.requestAudioFocus(
                            this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusState = 2;
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d("ExoService", "onDestroy");
        unregisterReceiver(noisyReceiver);
        releasePlayer();

        super.onDestroy();
    }


    /**
     * Returns -100 with no player, 3 when play-when-ready is set and 2 otherwise; the same codes
     * are kept in playerState and sent to the PlaybackCallback.
     */
    public final int getPlayerState() {
        if (player == null) return -100;
        return player.getPlayWhenReady() ? 3 : 2;
    }

    /**
     * The activity must implement PlaybackCallback, or the cast throws ClassCastException.
     */
    public final void attachCallback(Activity callback) {
        this.playerCallback = (PlaybackCallback) callback;
    }

    public final SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Null until the player exists; otherwise the queue item at currentIndex.
     */
    public final MediaItem getCurrentItem() {
        if (MediaQueue.mediaItems == null || player == null) {
            return null;
        } else {
            return MediaQueue.mediaItems[currentIndex];
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("ExoService", "onAudioFocusChange : " + focusChange);
        // A gain resumes playback only when the last pause found it playing (state 3); the pause
        // on a loss is what records that state.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (player != null) {
                if (this.playerState == 3) {
                    player.setPlayWhenReady(true);
                }
            }
        } else {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                Log.d("ExoService", "AUDIOFOCUS_LOSS");
                // A transient loss keeps the request, so the gain that ends it still arrives.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) audioFocusState = focusChange;
                pausePlayback();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                Log.d("ExoService", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Track events that arrive after release are ignored.
        if (player == null) {
            return;
        }
        // currentUrl is refreshed from the item now playing, so a later PLAY with that same URL
        // does not reload the queue.
        currentIndex = player.getCurrentWindowIndex();
        currentUrl = MediaQueue.mediaItems[currentIndex].uri.toString();

        if (playerCallback != null) playerCallback.onTrackChanged();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Focus follows play-when-ready. It is requested when playback is wanted and abandoned
        // when paused, but not on a transient loss. The state is reset only if the abandon is
        // granted.
        if (playWhenReady) {
            requestAudioFocus();
        } else if (audioFocusState == 2) {
            if (audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusState = AudioManager.AUDIOFOCUS_NONE;
            }
        }
        // The callback receives the getPlayerState code after focus has been handled.
        if (playerCallback != null) playerCallback.onPlayStateChanged(getPlayerState());
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

}
