package com.telnetec.money.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telnetec.money.manager.core.ads.AdsManager;
import com.telnetec.money.manager.core.ads.InterstitialModel;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

import org.joda.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way Android does: the manifest's launcher intent, then every activity that the
 * shown one starts while it finishes. Also the steps the tests share: the main looper, the first
 * launch's choices, the screens' views and dialogs.
 */
public class Launcher {

    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return follow(start(intent));
    }

    /** Starts the activity an intent names, as the system would, and runs the main looper. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** While the activity has finished after starting another, goes on to that one. */
    public static Activity follow(Activity activity) {
        Intent next;
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(next);
        }
        return activity;
    }

    /** The texts of the visible TextViews (buttons and edit fields too), in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Runs what the main looper has been posted. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (background tasks post back) or 5 s pass, then
     * once more; fails nothing, the caller checks what it needs.
     */
    public static void waitFor(BooleanSupplier condition) {
        idleUntil(condition);
        idle();
    }

    /** Runs the main looper until the condition holds; fails when it does not within 5 s. */
    public static void assertEventually(BooleanSupplier condition) {
        idleUntil(condition);
        assertTrue("condition not reached in 5 s", condition.getAsBoolean());
    }

    /** Runs the main looper, 20 ms apart, until the condition holds or 5 s pass. */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stores what the first launch stores: it is done, the currency is USD, the user's name. */
    public static void storeFirstLaunchChoices(String userName) {
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_LAUNCH, true);
        SharedPreferenceUtil.getInstance().putString(Constants.PREF_CURRENCY, "USD");
        SharedPreferenceUtil.getInstance().putString(Constants.PREF_USER_NAME, userName);
    }

    /** Stores what the first launch stores and starts the app, which then shows Home. */
    public static Activity launchHome(String userName) {
        storeFirstLaunchChoices(userName);
        return launch();
    }

    /** Home's add-outcome button: starts the add screen it asks for. */
    public static Activity openAddOutcome(Activity home) {
        home.findViewById(R.id.btn_outcome).performClick();
        idle();
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** Taps a tab button of the main activity's tab bar. */
    public static void openTab(Activity main, int tabButton) {
        tap(main.findViewById(tabButton));
    }

    /** Clicks as a user does: the click, then what it posts (rows debounce a second click until then). */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A view of the screen the main activity shows now. */
    public static View screenView(Activity activity, int id) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        return fragment.getView().findViewById(id);
    }

    /** After the looper ran, the dialog of the dialog fragment shown under the tag. */
    public static AlertDialog dialog(Activity activity, String tag) {
        idle();
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return (AlertDialog) fragment.getDialog();
    }

    /** The page the user sees: the pager's child that lies at its scroll position. */
    public static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    /** From now on counts the interstitial ads the app asks for; none is shown. */
    public static int[] countInterstitials() {
        final int[] asked = {0};
        AdsManager.intersAds = new InterstitialModel() {
            @Override
            public boolean isShow() {
                asked[0]++;
                return false;
            }
        };
        return asked;
    }

    /** Stores a transaction of the day in USD, under a new category of its name; its notes are "name note". */
    public static void saveTransaction(int type, double amount, String name, LocalDate day) {
        DBProxy.getInstance().insertTransaction(new Transaction().setType(type).setAmount(amount)
                .setNotes(name + " note").setCurrency("USD")
                .setCreated(day.toString(Constants.DB_FORMAT_DATE))
                .setCategory(new Category(name, "icon_1", 0xFF4CAF50, type)));
    }
}
