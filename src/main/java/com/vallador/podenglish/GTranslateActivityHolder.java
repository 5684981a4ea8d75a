package com.vallador.podenglish;

/**
 * Holds a reference to the activity and has no behaviour of its own.
 */
final class GTranslateActivityHolder {
    final GTranslateActivity activity;

    GTranslateActivityHolder(GTranslateActivity activity) {
        this.activity = activity;
    }
}
