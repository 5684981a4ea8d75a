// Stand-in for Audience Network's NativeAdListener: an AdListener also told when the media is in.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
