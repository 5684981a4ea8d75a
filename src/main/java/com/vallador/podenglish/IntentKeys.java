/*
 * Names the string keys used to pass feed, script, video, site, category and purchase values
 * between screens; the sender and the receiver must read the same field so that the keys match.
 */
package com.vallador.podenglish;

public final class IntentKeys {
    public static String keyFeedId = "KEY_FEED_ID";
    public static String keyFeedTitle = "KEY_FEED_TITLE";
    public static String keyMediaUrl = "KEY_MEDIA_URL";
    public static String keyScriptId = "KEY_SCRIPT_ID";
    public static String keyScript = "KEY_SCRIPT";
    public static String keyVideoClipId = "KEY_VIDEO_CLIP_ID";
    public static String keySiteTitle = "KEY_SITE_TITLE";
    public static String keySiteUrl = "KEY_SITE_URL";
    public static String keyLastCategory = "KEY_LAST_CATEGORY";
    public static String keyIsPurchaseAdFree = "KEY_IS_PURCHASE_AD_FREE";
}
