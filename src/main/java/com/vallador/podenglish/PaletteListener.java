/*
 * Receives the Palette generated from the cover image. When a dominant swatch exists, it colors
 * the bottom player with the swatch's RGB and the player title with its title text color.
 */
package com.vallador.podenglish;

import android.support.v7.graphics.Palette;

final class PaletteListener implements Palette.PaletteAsyncListener {
    final CoverImageTarget target;

    PaletteListener(CoverImageTarget target) {
        this.target = target;
    }

    @Override
    public final void onGenerated(Palette palette) {
        Palette.Swatch dominantSwatch = palette.getDominantSwatch();
        // An image with no dominant swatch leaves both colors unchanged.
        if (dominantSwatch != null) {
            int titleBackground = dominantSwatch.getRgb();
            int titleTextColor = dominantSwatch.getTitleTextColor();
            this.target.activity.mBottomPlayer.setBackgroundColor(titleBackground);
            this.target.activity.playerTitleView.setTextColor(titleTextColor);
        }
    }
}
