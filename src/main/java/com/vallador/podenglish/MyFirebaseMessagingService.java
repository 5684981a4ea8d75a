/*
 * Turns incoming push data messages into a notification that opens the app when tapped.
 * onMessageReceived acts only when the payload key data3 is "A". It then takes the title from
 * data1 and the text from data2, and splits data5 into an image address and a tab tag. It builds
 * an intent for Main that carries the tab and posts the notification, with the image as large icon
 * when it loads. The other callbacks only log after calling the base class.
 */
package com.vallador.podenglish;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public MyFirebaseMessagingService() {
        Log.d("MyFirebaseMsgService", "MyFirebaseMessagingService...");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> msgMap = remoteMessage.getData();

        Log.d("MyFirebaseMsgService", "onMessageReceived msgMap : " + msgMap);

        if(msgMap != null){

            String code = msgMap.get("data3");

            // A message without data3, or with an empty one, is dropped without a notification.
            if(TextUtils.isEmpty(code))
                return;

            if(code.equals("A")){
                Map<String, String> _msgMap = remoteMessage.getData();

                String handlerTag = null;
                String title = null;
                String body = null;

                String imageUrl = null;

                if(_msgMap != null) {
                    String _code = _msgMap.get("data3");

                    if (TextUtils.isEmpty(_code))
                        return;

                    if (_code.equals("A")) {
                        title = _msgMap.get("data1");
                        body = _msgMap.get("data2");

                        // data5 holds "imageUrl::tab"
                        String advanced = _msgMap.get("data5");

                        if(!TextUtils.isEmpty(advanced)){
                            try {
                                // split drops trailing empty parts: "pic.png::2" gives image
                                // "pic.png" and tag "2", "pic.png::" gives only the image, and
                                // "::2" gives an empty image and tag "2".
                                String[] values = advanced.split("::");

                                if(values.length > 0)
                                    imageUrl = values[0];

                                if(values.length > 1)
                                    handlerTag = values[1];
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }


                Intent intent = new Intent(this, Main.class);
                intent.putExtra("key_open_actvity", "ACTION_OPEN_FEED");
                // String.valueOf turns a missing tag into the text "null", so Main always receives
                // a non-null extra here.
                intent.putExtra("KEY_LAST_SELECT_TAB", String.valueOf(handlerTag));
                // CLEAR_TOP finishes any activities above an existing Main and brings that Main to
                // the front, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites
                // its extras, so tapping any of these notifications opens the tab from the latest
                // message.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                String channelId = getString(R.string.default_notification_channel_id);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, channelId)
                                .setVisibility(Notification.VISIBILITY_PUBLIC)
                                .setSmallIcon(R.drawable.ic_notiy_icon)
                                .setContentTitle(title)
                                .setContentText(body)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent)
                                .setColorized(true)
                                .setColor(Color.RED);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                try{
                    // get() loads synchronously, blocking this callback until the image arrives or
                    // fails; on an IOException the notification is still posted, only without a
                    // large icon.
                    Bitmap bitmap = Picasso.with(getApplicationContext()).load(imageUrl).get();

                    notificationBuilder.setLargeIcon(bitmap);

                }catch(IOException e){
                    e.printStackTrace();
                }

                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists does not add a second channel, so
                    // this runs again on every message without piling up channels.
                    NotificationChannel channel = new NotificationChannel(channelId,
                            getString(R.string.default_notification_channel_name),
                            NotificationManager.IMPORTANCE_DEFAULT);

                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);

                    notificationManager.createNotificationChannel(channel);
                }

                // The fixed ID 0 makes each new message replace the notification shown before it.
                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

        Log.d("MyFirebaseMsgService", "onDeletedMessages : " );
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);

        Log.d("MyFirebaseMsgService", "onMessageSent : " + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        super.onSendError(msgId, e);

        Log.d("MyFirebaseMsgService", "onSendError : " + msgId + "/" + e.getMessage());
    }
}
