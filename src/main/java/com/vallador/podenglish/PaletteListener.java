package com.vallador.podenglish;

import android.support.v7.graphics.Palette;

final class PaletteListener implements Palette.PaletteAsyncListener {
    final CoverImageTarget target;

    PaletteListener(CoverImageTarget target) {
        this.target = target;
    }

    /**
     * When there is no dominant swatch, the bottom player keeps its current colours.
     */
    @Override
    public final void onGenerated(Palette palette) {
        Palette.Swatch dominatSwatch = palette.getDominantSwatch();
        if (dominatSwatch != null) {
            int titleBackground = dominatSwatch.getRgb();
            // The swatch's title colour is chosen to be readable on its rgb background.
            int titleTextColor = dominatSwatch.getTitleTextColor();
            this.target.activity.mBottomPlayer.setBackgroundColor(titleBackground);
            this.target.activity.playerTitleView.setTextColor(titleTextColor);
        }
    }
}
