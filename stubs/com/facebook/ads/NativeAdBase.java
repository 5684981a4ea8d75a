// Stand-in for Audience Network's NativeAdBase: holds the choice of media caching; with NONE the
// media is fetched later through downloadMedia().
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE
    }
}
