// Stand-in for Audience Network's NativeAdBase: holds the choice of fetching the media with the ad
// (ALL) or later through downloadMedia() (NONE).
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE,
        ALL
    }
}
