/*
 * Links ExoService's foreground state to the player notification. When the notification starts,
 * the service requests audio focus, marks itself started and goes to the foreground with that
 * notification. When it is cancelled, the service marks itself not started and stops itself.
 */
package com.vallador.podenglish;

import android.app.Notification;
import android.util.Log;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

final class ServiceNotificationListener implements PlayerNotificationManager.NotificationListener {
  final ExoService service;

  ServiceNotificationListener(ExoService service) {
    this.service = service;
  }

  @Override public final void onNotificationCancelled(int notificationId) {
    Log.d("ExoService","onNotificationCancelled ");
    service.started = false;
    service.stopSelf();
  }

  @Override public final void onNotificationStarted(int notificationId, Notification notification) {
    Log.d("ExoService","onNotificationStarted ");
    service.requestAudioFocus();
    service.started = true;
    service.startForeground(notificationId, notification);
  }
}
