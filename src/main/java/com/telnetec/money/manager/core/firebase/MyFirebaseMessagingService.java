/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. If the data
 * payload has entries, one notification is posted from its "title", "body" and optional "url"
 * values. If there is a notification payload, a second one is posted with only its body text, so a
 * message that carries both gives two notifications. Both are posted on the same channel, which is
 * set up before each post on Android O and later. Each notification gets a random id, so a new one
 * normally does not replace an earlier one.
 */
package com.telnetec.money.manager.core.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final String TAG = getClass().getSimpleName();
    /**
     * setupChannels and both builders use this id. On Android O and later a notification is only
     * shown on a channel that already exists under the id it names.
     */
    private final String NOTI_CHANNEL_ID = "firebase_noti_id";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtil.i(TAG, "onMessageReceived: " + message.getData());

        // Missing keys give null values. A null title or body leaves that line of the notification
        // empty.
        if (message.getData() != null && !message.getData().isEmpty()) {
            String notiTitle = message.getData().get("title");
            String notiText = message.getData().get("body");
            String url = message.getData().get("url");


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This runs for every message. Creating a channel whose id already exists keeps
                // the settings the user chose for it.
                setupChannels();
            }

            Random random = new Random();
            // The id is in the range 0 to 59999. Two notifications that draw the same number share
            // an id, and the later one replaces the earlier.
            int randomInt = random.nextInt(60000);

            // Tapping the notification opens url with whatever app handles ACTION_VIEW for it; a
            // message without url gets no tap action.
            PendingIntent pendingIntent = url == null ? null : PendingIntent.getActivity(this, 1,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_UPDATE_CURRENT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder noti = new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(notiTitle)
                    .setContentText(notiText)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSound(soundUri);
            NotificationManager NM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NM.notify(randomInt, noti.build());
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            // Unlike the data branch, this one sets no title and no content intent, so tapping the
            // notification opens nothing.
            String notiText = message.getNotification().getBody();

            LogUtil.i(TAG, "Message Notification Body: " + notiText);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupChannels();
            }

            Random random = new Random();
            int randomInt = random.nextInt(60000);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder noti = new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentText(notiText)
                    .setAutoCancel(true)
                    .setSound(soundUri);
            NotificationManager NM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NM.notify(randomInt, noti.build());
        }
    }

    /**
     * Creates notification channels
     */
    private void setupChannels(){
        // Users see this name in the system notification settings. IMPORTANCE_DEFAULT lets the
        // notification make a sound without showing it as a heads-up banner.
        CharSequence adminChannelName = "firebase_channel";

        NotificationChannel adminChannel;
        adminChannel = new NotificationChannel(NOTI_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(adminChannel);
    }
}
