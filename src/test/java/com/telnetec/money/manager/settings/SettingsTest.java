/*
 * Robolectric tests open Settings from the launcher and check each row's effect: the name, the
 * cropped avatar, the daily reminder and its notification, the money label style, outgoing
 * share/rate/feedback/privacy intents, and the about dialog. A last test calls CurrencyFormater
 * directly. The nested Gallery content provider answers the avatar picker's media query with a
 * real image file, whose path the avatar test sets before registering the provider. Several tests
 * switch to Home and back to Settings so that the screen shows stored values rather than what is
 * still on screen.
 */
package com.telnetec.money.manager.settings;

import static com.telnetec.money.manager.Launcher.assertEventually;
import static com.telnetec.money.manager.Launcher.dialog;
import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openTab;
import static com.telnetec.money.manager.Launcher.screenView;
import static com.telnetec.money.manager.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyFormater;
import com.telnetec.money.manager.core.util.currency.CurrencyStyle;
import com.telnetec.money.manager.ui.activity.ImageCropActivity;
import com.telnetec.money.manager.ui.activity.PinCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Settings as a user runs it: from the launcher to the Settings tab, then its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void editedNameShowsInSettingsAndOnHome() {
        Activity activity = openSettings();
        tap(screenView(activity, R.id.btn_edit_name));
        AlertDialog dialog = dialog(activity, "edit_name");
        ((EditText) dialog.findViewById(R.id.edt_edit_name)).setText("Bob");
        // The positive button stores the name and updates both Settings and the Home greeting.
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("Bob", ((TextView) screenView(activity, R.id.tv_your_name)).getText().toString());
        assertEquals("Bob", SharedPreferenceUtil.getInstance().getString("user_name"));
        openTab(activity, R.id.btn_tab_home);
        assertEquals("Hello Bob", ((TextView) screenView(activity, R.id.tv_name)).getText().toString());
    }

    @Test
    public void pickedAvatarIsCroppedSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = openSettings();
        tap(screenView(activity, R.id.img_avatar));
        // The avatar row starts an ACTION_PICK for a result, and the test answers it by hand
        // below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery lists the photos on shared storage
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // the gallery answers with the content Uri of a real 800 x 600 image
        Gallery.image = new File(app.getCacheDir(), "picked.png");
        // An 800 x 600 image, not square, so the 512 x 512 result shows that the crop and scaling
        // took place.
        try (FileOutputStream out = new FileOutputStream(Gallery.image)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Gallery under the "media" authority, so the returned content Uri resolves to
        // it and its DATA column gives the file path.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Lets the result handling run, which starts the crop activity.
        idle();
        Activity crop = Launcher.start(shadowOf(activity).getNextStartedActivity());
        assertTrue(crop instanceof ImageCropActivity);
        tap(crop.findViewById(R.id.btn_crop_save));
        assertTrue(crop.isFinishing());

        // Saving the crop writes profile.jpg in the app's files folder, scaled to 512 x 512.
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getFilesDir(), "profile.jpg").getPath());
        assertEquals(512, saved.getWidth());
        assertEquals(512, saved.getHeight());
        // back on Settings the avatar shows the saved picture
        openTab(activity, R.id.btn_tab_home);
        openTab(activity, R.id.btn_tab_settings);
        Bitmap shown = ((BitmapDrawable) ((ImageView) screenView(activity, R.id.img_avatar)).getDrawable()).getBitmap();
        assertEquals(512, shown.getWidth());
    }

    @Test
    public void reminderTimeIsShownStoredScheduledAndSwitchedOff() {
        Activity activity = openSettings();
        tap(screenView(activity, R.id.tv_reminder_time));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 19:30 on the 24-hour clock is shown and stored as "07:30 PM".
        picker.updateTime(19, 30);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("07:30 PM", ((TextView) screenView(activity, R.id.tv_reminder_time)).getText().toString());
        assertEquals("07:30 PM", SharedPreferenceUtil.getInstance().getString("reminder"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The reminder repeats once a day at the time picked.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // the switch is on; off cancels the reminder and stays off
        Switch reminder = (Switch) screenView(activity, R.id.swt_remind);
        assertTrue(reminder.isChecked());
        tap(reminder);
        // Turning the switch off cancels the alarm, and the off state survives the tab switch.
        assertNull(alarms.getNextScheduledAlarm());
        openTab(activity, R.id.btn_tab_home);
        openTab(activity, R.id.btn_tab_settings);
        assertFalse(((Switch) screenView(activity, R.id.swt_remind)).isChecked());
    }

    @Test
    public void reminderAlarmPostsNotificationThatOpensTheApp() throws Exception {
        Activity activity = openSettings();
        Switch reminder = (Switch) screenView(activity, R.id.swt_remind);
        // The tap must leave an alarm scheduled, since the next line reads it.
        tap(reminder);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity
                .getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();

        // Fires the alarm's PendingIntent by hand; idle lets the broadcast post the notification.
        alarm.operation.send();
        idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Money Manager", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification opens PinCodeActivity, so a tap on it goes through the lock screen.
        assertEquals(PinCodeActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void moneyStyleChoicesChangeSampleAndMoneyLabels() {
        // Saved with today's date in the database format, so Home shows this amount later.
        saveIncome(1234.5);
        Activity activity = openSettings();
        // The style sample always shows a fixed 9999.25, whatever data is stored.
        assertEquals("+$ 9,999.25", ((TextView) screenView(activity, R.id.tv_money_style)).getText().toString());
        tap(screenView(activity, R.id.row_style_label));
        AlertDialog dialog = dialog(activity, "money_label_style");
        TextView sample = dialog.findViewById(R.id.tv_label);
        assertEquals("+$ 9,999.25", sample.getText().toString());

        // Choice 1 swaps the separators: '.' for grouping and ',' for decimals.
        select(dialog, R.id.spin_decimal_separator, 1);
        assertEquals("+$ 9.999,25", sample.getText().toString());
        select(dialog, R.id.spin_sign_style, 1);
        select(dialog, R.id.spin_currency_position, 1);
        // With both choices at 1 the sign is gone and the symbol moves after the amount.
        assertEquals("9.999,25 $", sample.getText().toString());
        select(dialog, R.id.spin_show_decimal, 1);
        // Choice 1 drops the fraction, so 9,999.25 shows as 9.999.
        assertEquals("9.999 $", sample.getText().toString());
        ((Switch) dialog.findViewById(R.id.swt_show_currency)).setChecked(false);
        ((Switch) dialog.findViewById(R.id.swt_shorten)).setChecked(true);
        // With the currency hidden and shortening on, 9999.25 shows as "10 K".
        assertEquals("10 K", sample.getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("10 K", ((TextView) screenView(activity, R.id.tv_money_style)).getText().toString());
        openTab(activity, R.id.btn_tab_home);
        TextView amount = (TextView) screenView(activity, R.id.tv_amount);
        // Home reloads with the saved style: 1234.5 shortened with ',' as the decimal mark gives
        // "1,23 K"; the value may be set after the tab opens.
        assertEventually(() -> "1,23 K".equals(amount.getText().toString()));
    }

    @Test
    public void shareRateFeedbackAndPrivacyStartTheirIntents() {
        Activity activity = openSettings();
        tap(screenView(activity, R.id.row_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.telnetec.money.manager"));

        tap(screenView(activity, R.id.row_rating));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.telnetec.money.manager"), rate.getData());

        tap(screenView(activity, R.id.row_feedback));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The feedback mail is wrapped in a chooser and addressed as a mailto: Uri.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());

        tap(screenView(activity, R.id.row_privacy));
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        Activity activity = openSettings();
        tap(screenView(activity, R.id.row_info));
        AlertDialog dialog = dialog(activity, "about_us");
        assertTrue(dialog.isShowing());
        assertTrue(Launcher.texts(dialog.getWindow().getDecorView()).contains("Money Manager"));
        // Joins all the texts so the version can be found anywhere within them, not only as a
        // whole text.
        assertTrue(String.join("|", Launcher.texts(dialog.getWindow().getDecorView())).contains("1.0"));
    }

    @Test
    public void formatFollowsSeparatorSignPositionAndShortening() {
        // The stored currency code decides the symbol the formatter prints.
        SharedPreferenceUtil.getInstance().putString("currency", "USD");
        // decimal separator and grouping, sign of a negative amount, symbol at the end
        assertEquals("-1.234.567,89 $", CurrencyFormater.format(
                new CurrencyStyle(false, true, true, false, true, false), -1234567.891));
        // no sign, no currency, no decimals
        assertEquals("1,234,568", CurrencyFormater.format(
                new CurrencyStyle(false, false, false, true, false, true), -1234567.891));
        // zero gets no sign
        assertEquals("$ 0.00", CurrencyFormater.format(
                new CurrencyStyle(false, true, true, true, true, true), 0));
        // shortening picks K, M or B and keeps at most two fraction digits
        CurrencyStyle shorten = new CurrencyStyle(true, false, true, true, false, true);
        // Below 1000 no suffix is added; 1500 gives 1.5 K, 1234567 gives 1.23 M with two fraction
        // digits, and 2000000000 gives 2 B without trailing zeros.
        assertEquals("999.5", CurrencyFormater.format(shorten, 999.5));
        assertEquals("1.5 K", CurrencyFormater.format(shorten, 1500));
        assertEquals("1.23 M", CurrencyFormater.format(shorten, 1234567));
        assertEquals("2 B", CurrencyFormater.format(shorten, 2000000000));
    }

    // ---------------------------------------------------------------------------------------

    /** The media store's answer for a picked image: its file in the data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; it must be set before
         * setupContentProvider and any query.
         */
        static File image;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query answers one row with the image path, whatever Uri, projection or
            // selection it gets.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{image.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so queries reach it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Activity openSettings() {
        Activity activity = launchHome("Ann");
        openTab(activity, R.id.btn_tab_settings);
        return activity;
    }

    private static void saveIncome(double amount) {
        // Uses the first income category (type 0) and today's date, so the amount counts as
        // today's income.
        Category salary = DBProxy.getInstance().getCategoryListByType(0).get(0);
        DBProxy.getInstance().insertTransaction(new Transaction()
                .setCreated(new SimpleDateFormat(Constants.DB_FORMAT_DATE).format(new Date()))
                .setNotes("pay").setAmount(amount).setCurrency("USD").setCategory(salary).setType(0));
    }

    private static void click(AlertDialog dialog, int button) {
        tap(dialog.getButton(button));
    }

    private static void select(AlertDialog dialog, int spinner, int position) {
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        // idle lets the spinner's selection listener run, which updates the sample before the
        // caller reads it.
        idle();
    }
}
