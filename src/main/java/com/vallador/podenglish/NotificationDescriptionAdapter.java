package com.vallador.podenglish;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.squareup.picasso.Picasso;

final class NotificationDescriptionAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {
  final ExoService service;
  AlbumArtTarget albumArtTarget;

  NotificationDescriptionAdapter(ExoService service) {
    this.service = service;
  }

  /**
   * The player's window index; if it is past the queue, it falls back to
   * MediaQueue.currentPosition so an item still resolves.
   */
  private static int currentIndex(Player player) {
    int index = player.getCurrentWindowIndex();
    if (index >= MediaQueue.mediaItems.length) {
      index = MediaQueue.currentPosition;
    }
    return index;
  }

  @Override public final String getCurrentContentTitle(Player player) {
    return MediaQueue.mediaItems[currentIndex(player)].title;
  }

  @Override public final PendingIntent createCurrentContentIntent(Player player) {
    // Tapping the notification reopens Main's sliding player with this item's media and script
    // extras.
    MediaItem mediaItem = MediaQueue.mediaItems[currentIndex(player)];
    Intent intent = new Intent(service.context, Main.class);
    intent.putExtra("key_open_actvity", "ACTION_OPEN_SLIDING_PLAYER");
    intent.putExtra("KEY_VIDEO_PATH", mediaItem.uri.toString());
    intent.putExtra("KEY_VIDEO_TITLE", mediaItem.title);
    intent.putExtra("KEY_SCRIPT_ID", mediaItem.scriptId);
    intent.putExtra("KEY_SCRIPT_YN", mediaItem.scriptYn);
    intent.putExtra("KEY_SCRIPT_URL", mediaItem.scriptUrl);
    intent.putExtra("KEY_ALBUMART_URL", mediaItem.albumArtUrl);

    // Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent whose extras are
    // replaced on each call. FLAG_IMMUTABLE is required from target SDK 31.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  @Override public final String getCurrentContentText(Player player) {
    String description = null;
    try {
      description = MediaQueue.mediaItems[player.getCurrentWindowIndex()].description;
    } catch (ArrayIndexOutOfBoundsException e) {
      Log.e("ExoService", e.getMessage());
      e.printStackTrace();
    }
    return description;
  }

  @Override public final Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
    String albumArtUrl = MediaQueue.mediaItems[currentIndex(player)].albumArtUrl;

    // Picasso holds its target weakly, so the field keeps it until the bitmap arrives.
    albumArtTarget = new AlbumArtTarget(this, callback);
    Picasso.with(service.context)
        .load(albumArtUrl)
        .into(albumArtTarget);

    // Returns null for now. The bitmap arrives later through AlbumArtTarget and the callback.
    return null;
  }
}
