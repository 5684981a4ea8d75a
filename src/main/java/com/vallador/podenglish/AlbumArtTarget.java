/*
 * Passes the result of a Picasso image load on to the ExoPlayer notification's bitmap callback. A
 * loaded bitmap is handed on unchanged. A failed load hands on the app launcher drawable, decoded
 * from resources, so the callback gets a bitmap in both cases.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class AlbumArtTarget implements Target {
  /**
   * Kept only to reach the service context when the fallback image is decoded.
   */
  final NotificationDescriptionAdapter adapter;
  final PlayerNotificationManager.BitmapCallback callback;

  AlbumArtTarget(NotificationDescriptionAdapter adapter, PlayerNotificationManager.BitmapCallback callback) {
    this.adapter = adapter;
    this.callback = callback;
  }

  @Override public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    callback.onBitmap(bitmap);
  }

  @Override public final void onBitmapFailed(Drawable errorDrawable) {
    // The fallback is decoded again on each failure; nothing is cached between calls.
    callback.onBitmap(BitmapFactory.decodeResource(adapter.service.context.getResources(), R.drawable.english_basecamp_launcher));
  }

  @Override public final void onPrepareLoad(Drawable placeHolderDrawable) { }
}
