/*
 * Drives the app's ad and messaging paths: data and notification messages go through the messaging
 * service into posted notifications, the add screen's banner and the once-a-minute interstitial
 * limit are checked on AdsManager, and the disable-ads purchase is run once unpaid and once paid.
 * Screen tests start from launchHome, which stores the first launch's choices, and reach the next
 * screen by starting the intent the previous activity recorded, through Launcher.start. Billing's
 * answer is static, so tearDown sets it back to unpaid after each test, and the paid test sets it
 * before launching.
 */
package com.telnetec.money.manager.ads;

import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.messaging.RemoteMessage;
import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.ads.AdsManager;
import com.telnetec.money.manager.core.ads.InterstitialModel;
import com.telnetec.money.manager.core.firebase.MyFirebaseMessagingService;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.ui.activity.AddTransactionActivity;
import com.telnetec.money.manager.ui.activity.DisableAdsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import billing.Billing;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        // The stand-in's answer is static and outlives the test.
        Billing.setAnswerForTests(false);
    }

    /**
     * A data message carries title, body and url keys; the notification shows the first two, and
     * its content intent must open the url as an ACTION_VIEW intent.
     */
    @Test
    public void dataMessagePostsNotificationWhoseTapOpensTheUrl() throws Exception {
        Bundle data = new Bundle();
        data.putString("title", "Monthly report");
        data.putString("body", "Your May summary is ready");
        data.putString("url", "http://127.0.0.1/report");
        // receive fails unless the message posted exactly one notification.
        Notification notification = receive(data);

        assertEquals("Monthly report", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Your May summary is ready", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The started intent appears only after the looper runs, and it is recorded on the
        // application, not on an activity.
        notification.contentIntent.send();
        idle();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/report"), opened.getData());
    }

    /**
     * Without a url key the service must still post the notification; what a tap on it opens is
     * not checked here.
     */
    @Test
    public void dataMessageWithoutUrlStillPostsItsNotification() {
        Bundle data = new Bundle();
        data.putString("title", "Monthly report");
        data.putString("body", "Your May summary is ready");
        assertEquals("Monthly report", String.valueOf(receive(data).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    /**
     * The bundle is built as a notification message with a body and no title, so only the
     * notification's text is checked.
     */
    @Test
    public void notificationMessagePostsItsBody() {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "Remember to note today's spending");
        Notification notification = receive(message);

        assertEquals("Remember to note today's spending",
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /**
     * With no VIP flag stored, the add screen keeps its banner visible and stays open; opened from
     * the outcome button, its type label reads Add outcome.
     */
    @Test
    public void addScreenOpensWithItsBanner() {
        Activity add = openAddScreen(launchHome("Tom"));

        PublisherAdView banner = add.findViewById(R.id.banner_ads);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(add.isFinishing());
        assertEquals("Add outcome", ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void interstitialIsAskedForAtMostOnceAMinute() {
        // This is the model the app holds; the first request stamps its last show time from the
        // current clock, so the stamp becomes positive.
        InterstitialModel ads = AdsManager.intersAds;
        final int[] closed = {0};
        AdsManager.getInstance().showInterstitialAd(ads, () -> closed[0]++);
        assertTrue(ads.getLastTimeShow() > 0);

        // The app reads the real clock, so the last request is dated back instead of waiting.
        long recent = System.currentTimeMillis() - 59_000;
        // 59 s ago lies inside the minute, so the second call must leave the stamp exactly as it
        // was set.
        ads.setLastTimeShow(recent);
        AdsManager.getInstance().showInterstitialAd(ads, () -> closed[0]++);
        assertEquals(recent, ads.getLastTimeShow());
        // No ad loads here, so both calls let the caller go on.
        assertEquals(2, closed[0]);

        // 61 s ago is past the minute, so the third call restamps with the current time, which is
        // at least old + 61 000 ms.
        long old = System.currentTimeMillis() - 61_000;
        ads.setLastTimeShow(old);
        AdsManager.getInstance().showInterstitialAd(ads, () -> closed[0]++);
        assertTrue(ads.getLastTimeShow() >= old + 61_000);
    }

    /**
     * Settings' buy row starts DisableAdsActivity; with Billing answering unpaid, the buy button
     * shows the failure string both as a toast and in the status text, and PREF_VIP stays false.
     */
    @Test
    public void disableAdsRowOpensThePurchaseWhichEndsUnpaid() {
        Activity main = launchHome("Tom");
        openTab(main, R.id.btn_tab_settings);
        main.findViewById(R.id.btn_buy_now).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DisableAdsActivity.class.getName(), intent.getComponent().getClassName());
        Activity disableAds = Launcher.start(intent);

        disableAds.findViewById(R.id.btn_disable_ads_buy).performClick();
        // Runs what the click posted, so the toast and the status text are in place before they
        // are read.
        idle();
        String failed = disableAds.getString(R.string.disable_ads_failed);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(failed, ((TextView) disableAds.findViewById(R.id.tv_disable_ads_status)).getText().toString());
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_VIP));
    }

    /**
     * Billing answers paid from before launch; DisableAdsActivity is started straight from an
     * intent, without going through Settings.
     */
    @Test
    public void paidPurchaseStoresVipAndTheAddScreenShowsNoAds() {
        Billing.setAnswerForTests(true);
        Activity main = launchHome("Tom");
        Activity disableAds = Launcher.start(new Intent(app(), DisableAdsActivity.class));
        disableAds.findViewById(R.id.btn_disable_ads_buy).performClick();
        idle();
        // A paid purchase stores PREF_VIP and disables the buy button.
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_VIP));
        assertFalse(disableAds.findViewById(R.id.btn_disable_ads_buy).isEnabled());

        // The add screen opened after the purchase reads the stored VIP flag, so its banner is
        // gone.
        Activity add = openAddScreen(main);
        assertEquals(View.GONE, add.findViewById(R.id.banner_ads).getVisibility());
        // Nor is an interstitial asked for.
        assertEquals(0, AdsManager.intersAds.getLastTimeShow());
    }

    /**
     * Clicks Home's outcome button, checks that the recorded intent names AddTransactionActivity
     * and starts it.
     */
    private static Activity openAddScreen(Activity main) {
        main.findViewById(R.id.btn_outcome).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTransactionActivity.class.getName(), intent.getComponent().getClassName());
        return Launcher.start(intent);
    }

    /** Hands the message to the app's messaging service and returns the one notification posted. */
    private static Notification receive(Bundle message) {
        // setupService creates the service and runs its onCreate; the message is then handed
        // straight to onMessageReceived, with no messaging backend involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) app().getSystemService(Application.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // A second notification from the same message would fail here.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
