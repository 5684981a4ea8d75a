// Stand-in for Firebase Messaging's resource class R: the id of the library's string resource for
// its fallback notification channel label.
package com.google.firebase.messaging;

public final class R {
  public static final class string {
    /**
     * Resource ID for the fallback notification channel label string.
     */
    public static final int fcm_fallback_notification_channel_label = 2131624088;

    /**
     * Private so the class is never instantiated.
     */
    private string() {
    }
  }
}
