/*
 * Picasso target for one site-list row: a loaded bitmap goes straight into the row holder's
 * picture view, while the prepare and failure callbacks leave that view as it is.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class PicassoImageTarget implements Target {
    final SiteViewHolder holder;
    final SiteListAdapter adapter;

    PicassoImageTarget(SiteListAdapter adapter, SiteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onPrepareLoad(Drawable drawable) {
    }

    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        holder.picture.setImageBitmap(bitmap);
    }

    public final void onBitmapFailed(Drawable errorDrawable) {
    }
}
