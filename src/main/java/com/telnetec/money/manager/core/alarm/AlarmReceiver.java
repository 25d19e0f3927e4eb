package com.telnetec.money.manager.core.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.ui.activity.PinCodeActivity;

/**
 * Receives the daily alarm that AlarmUtil schedules and posts the reminder to note the day's
 * transactions. Tapping the notification opens the app through its launcher screen, so a set PIN
 * is still asked for.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();

    public static final String CHANNEL_ID = "reminder_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "onReceive");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this can run every time.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alarm_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        Intent openApp = new Intent(context, PinCodeActivity.class);
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, AlarmUtil.REMINDER_SAVE_TRANSACTION,
                openApp, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.alarm_reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // A fixed id, so a reminder not yet read is replaced by the next day's one.
        manager.notify(AlarmUtil.REMINDER_SAVE_TRANSACTION, builder.build());
    }
}
