/*
 * Schedules and cancels a daily reminder broadcast to AlarmReceiver through AlarmManager. Both
 * methods build the same PendingIntent identity, the receiver class plus request code 1000, so
 * cancelReminder finds the alarm that startReminder set.
 */
package com.telnetec.money.manager.core.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telnetec.money.manager.core.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmUtil {
    private final String TAG = this.getClass().getName();
    public static final int REMINDER_SAVE_TRANSACTION = 1000;

    private static AlarmUtil instance;

    public static AlarmUtil getInstance() {
        if (instance == null) {
            instance = new AlarmUtil();
        }
        return instance;
    }

    /**
     * Schedules a daily reminder at the time of day taken from the given date.
     */
    public void startReminder(Context context, Date time) {

        // Only the hour and minute of the given time are used, on today's date; the seconds stay
        // those of the current time.
        LogUtil.i(TAG, "startReminderWriteDiary");

        Calendar d = Calendar.getInstance();
        d.setTime(time);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, d.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, d.get(Calendar.MINUTE));
        // Example: at 20:00 with a reminder time of 08:30, today's 08:30 has passed, so the first
        // alarm is tomorrow at 08:30.
        if (calendar.getTime().before(new Date())) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        LogUtil.i(TAG, "setupAlarm(): " + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + " " + calendar.get(Calendar.MINUTE));

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Reusing request code 1000 with FLAG_UPDATE_CURRENT makes a repeat call replace the
        // existing reminder instead of adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, REMINDER_SAVE_TRANSACTION, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // This 12-hour format is used only for the log line.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        LogUtil.i(TAG, "startReminder_time: " + sdf.format(time));

        // Repeat the reminder once a day
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    public void cancelReminder(Context context) {
        LogUtil.i(TAG, "cancelReminderWriteDiary");

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent myIntent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
        // cancelled if no reminder was set.
        boolean isWorking = (PendingIntent.getBroadcast(context, AlarmUtil.REMINDER_SAVE_TRANSACTION, myIntent, PendingIntent.FLAG_NO_CREATE) != null);
        if (isWorking) {
            PendingIntent cancelIntent = PendingIntent.getBroadcast(context, AlarmUtil.REMINDER_SAVE_TRANSACTION, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmMgr.cancel(cancelIntent);
            // Also cancelling the PendingIntent itself makes later FLAG_NO_CREATE checks report
            // that no reminder exists.
            cancelIntent.cancel();
        }
    }

}
