package com.vallador.podenglish;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Native ad callbacks for FullAdsActivity. Views change only for the ad currently held in
 * activity.nativeAd; callbacks for any other ad are dropped.
 */
final class NativeAdEventListener implements NativeAdListener {

    final FullAdsActivity activity;

    NativeAdEventListener(FullAdsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets

        if (activity.nativeAd == null || activity.nativeAd != ad) {
            // ignore callbacks for an ad that is no longer current
            return;
        }
        // Inflate Native Ad into Container
        activity.myAdContainer.setVisibility(View.GONE);
        // The native container replaces myAdContainer before the ad is inflated into it.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.inflateAd(activity.nativeAd);
        activity.onNativeAdShown();
    }

    /**
     * A load failure is only logged, so the containers keep their current visibility.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // Native ad failed to load
        Log.e(activity.TAG, "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.d(activity.TAG, "Native ad is loaded and ready to be displayed!");
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            // ignore callbacks for an ad that is no longer current
            return;
        }

        // Media is fetched only after a successful load. onMediaDownloaded then shows the ad.
        activity.nativeAd.downloadMedia();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(activity.TAG, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(activity.TAG, "Native ad impression logged!");
    }

}
