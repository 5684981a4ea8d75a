/*
 * Receives a bitmap from a Picasso load and sets it as the default artwork of the ExoPlayer
 * screen's player view; the prepare and failure callbacks do nothing, so a failed load leaves the
 * current artwork in place.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class ArtworkTarget implements Target {
    final ExoPlayer player;

    ArtworkTarget(ExoPlayer player) {
        this.player = player;
    }

    public final void onPrepareLoad(Drawable drawable) {
    }

    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        player.playerView.setDefaultArtwork(bitmapDrawable);
    }

    public final void onBitmapFailed(Drawable errorDrawable) {
    }
}
