/*
 * Receives a cover image loaded by Picasso, shows it in the activity's album art view and then
 * starts an asynchronous Palette pass whose listener recolors the bottom player. Failed loads and
 * placeholders are ignored, so the previous art stays.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class CoverImageTarget implements Target {
    final Main activity;

    CoverImageTarget(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.activity.albumArtView.setImageBitmap(bitmap);
        // Palette generation runs off the main thread; PaletteListener is given this target so it
        // can reach the activity.
        Palette.from(bitmap).generate(new PaletteListener(this));
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
