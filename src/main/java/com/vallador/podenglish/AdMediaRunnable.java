/*
 * Runnable that switches the ad screen to the own-content container: it shows myAdContainer and
 * hides nativeAdContainer, the opposite of the native-ad media callback.
 */
package com.vallador.podenglish;

import android.util.Log;
import android.view.View;

final class AdMediaRunnable implements Runnable {
    final FullAdsActivity activity;

    AdMediaRunnable(FullAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e(activity.TAG, "Native ad finished downloading all assets.");
        activity.myAdContainer.setVisibility(View.VISIBLE);
        activity.nativeAdContainer.setVisibility(View.GONE);
    }
}
