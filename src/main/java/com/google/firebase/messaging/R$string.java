package com.google.firebase.messaging;

public final class R$string {
  /**
   * Resource ID for the fallback notification channel label string.
   */
  public static final int fcm_fallback_notification_channel_label = 2131624088;

  /**
   * Private so the class is never instantiated.
   */
  private R$string() {
  }
}
