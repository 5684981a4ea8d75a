// Stand-in for Audience Network's NativeAd: a plain ad service that hands back one plain house ad
// with fixed texts. Load, media, click and impression callbacks reach the listener on the main
// looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    final Handler handler = new Handler(Looper.getMainLooper());
    final Context context;
    final String placementId;
    NativeAdListener listener;
    boolean loaded;
    List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Serves the house ad; its media comes on downloadMedia(). */
    public void loadAd(MediaCacheFlag flag) {
        if (TextUtils.isEmpty(placementId)) {
            postError("No placement id");
            return;
        }
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    /** Posts onMediaDownloaded once the ad is loaded (the house ad's media is at hand). */
    public void downloadMedia() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onMediaDownloaded(this);
            } else {
                listener.onError(this, new AdError("Ad not loaded"));
            }
        });
    }

    public String getAdvertiserName() {
        return loaded ? "House Ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "A plain ad from the stand-in ad service." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    /** view shows the ad: an impression is logged, and a click on any of clickableViews reaches onAdClicked. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        this.clickableViews = clickableViews;
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
        });
    }

    private void unregisterView() {
        if (clickableViews != null) {
            for (View clickable : clickableViews) {
                clickable.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }

    /** Drops the ad: no more callbacks reach the listener. */
    public void destroy() {
        unregisterView();
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }

    private void postError(String message) {
        handler.post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(message));
            }
        });
    }
}
