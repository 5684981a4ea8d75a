// Stand-in for ExoPlayer 2.9's PlayerNotificationManager: posts and updates one media notification for a player.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;

/**
 * While a player is set and not IDLE, the notification shows the adapter's title, text, content
 * intent and large icon; it is posted on the main looper and posted again on track and state
 * changes. Removing the player, or the player going IDLE, cancels it.
 */
public class PlayerNotificationManager {

    /** Gives the notification's texts, tap intent and large icon for the player's current window. */
    public interface MediaDescriptionAdapter {
        String getCurrentContentTitle(Player player);

        PendingIntent createCurrentContentIntent(Player player);

        String getCurrentContentText(Player player);

        /** Returns the icon now, or null and hands it later to the callback. */
        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);
    }

    /** Told when the notification is first posted and when it is cancelled. */
    public interface NotificationListener {
        void onNotificationStarted(int notificationId, Notification notification);

        void onNotificationCancelled(int notificationId);
    }

    /** Takes a large icon that arrives later; it is used only if the window has not changed since. */
    public final class BitmapCallback {
        final int windowIndex;

        BitmapCallback(int windowIndex) {
            this.windowIndex = windowIndex;
        }

        public void onBitmap(Bitmap bitmap) {
            if (player != null && windowIndex == iconWindowIndex) {
                largeIcon = bitmap;
                invalidate();
            }
        }
    }

    final Context context;
    final String channelId;
    final int notificationId;
    final MediaDescriptionAdapter adapter;
    final NotificationManager notificationManager;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable update = this::update;
    final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            invalidate();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            invalidate();
        }
    };

    NotificationListener notificationListener;
    Player player;
    int smallIcon = android.R.drawable.ic_media_play;
    int visibility = Notification.VISIBILITY_PRIVATE;
    MediaSessionCompat.Token mediaSessionToken;
    boolean started;
    Bitmap largeIcon;
    int iconWindowIndex = -1;

    PlayerNotificationManager(Context context, String channelId, int notificationId, MediaDescriptionAdapter adapter) {
        this.context = context;
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.adapter = adapter;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Makes the channel (API 26+, low importance) and a manager posting on it. */
    public static PlayerNotificationManager createWithNotificationChannel(Context context, String channelId,
            int channelName, int notificationId, MediaDescriptionAdapter mediaDescriptionAdapter) {
        if (Util.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(channelName),
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new PlayerNotificationManager(context, channelId, notificationId, mediaDescriptionAdapter);
    }

    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    /** Follows the given player; null cancels the notification. */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player == null) {
            cancel();
            return;
        }
        iconWindowIndex = -1;
        player.addListener(playerListener);
        invalidate();
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        invalidate();
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        invalidate();
    }

    public void setMediaSessionToken(MediaSessionCompat.Token token) {
        mediaSessionToken = token;
        invalidate();
    }

    private void invalidate() {
        if (player != null) {
            handler.removeCallbacks(update);
            handler.post(update);
        }
    }

    private void update() {
        if (player == null) {
            return;
        }
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            cancel();
            return;
        }
        int windowIndex = player.getCurrentWindowIndex();
        if (windowIndex != iconWindowIndex) {
            // The icon may come back at once, through the callback (even before this call returns) or never.
            iconWindowIndex = windowIndex;
            largeIcon = null;
            Bitmap icon = adapter.getCurrentLargeIcon(player, new BitmapCallback(windowIndex));
            if (icon != null) {
                largeIcon = icon;
            }
        }
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(adapter.getCurrentContentTitle(player))
                .setContentText(adapter.getCurrentContentText(player))
                .setContentIntent(adapter.createCurrentContentIntent(player))
                .setLargeIcon(largeIcon)
                .setVisibility(visibility)
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSessionToken))
                .build();
        notificationManager.notify(notificationId, notification);
        if (!started) {
            started = true;
            if (notificationListener != null) {
                notificationListener.onNotificationStarted(notificationId, notification);
            }
        }
    }

    private void cancel() {
        handler.removeCallbacks(update);
        if (!started) {
            return;
        }
        started = false;
        notificationManager.cancel(notificationId);
        if (notificationListener != null) {
            notificationListener.onNotificationCancelled(notificationId);
        }
    }
}
