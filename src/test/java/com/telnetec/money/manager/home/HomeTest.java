/*
 * Walks the app's first launch and its Home screen under Robolectric. The tests cover the name and
 * currency steps, Home's greeting and totals, switching among the four tab screens, surviving
 * rotation, and dropping totals read after Home was left. Tests start the app through Launcher and
 * drive views by clicking them. Before asserting, they run queued main-looper work with idle or
 * wait on a text with waitFor. One test serves currency rates from a local HttpServer whose
 * address goes into the currency.api.url system property, and tearDown clears that property and
 * stops the server after each test.
 */
package com.telnetec.money.manager.home;

import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.openTab;
import static com.telnetec.money.manager.Launcher.text;
import static com.telnetec.money.manager.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mynameismidori.currencypicker.ExtendedCurrency;
import com.sun.net.httpserver.HttpServer;
import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.type.TransactionType;
import com.telnetec.money.manager.ui.activity.AddTransactionActivity;
import com.telnetec.money.manager.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.RateServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set only by the test that serves rates and null otherwise, so tearDown stops a server only
     * when one was started.
     */
    private HttpServer rateServer;

    @After
    public void tearDown() {
        System.clearProperty("currency.api.url");
        if (rateServer != null) {
            // A delay of 0 stops the server at once.
            rateServer.stop(0);
        }
    }

    @Test
    public void firstLaunchAsksNameAndCurrencyThenHomeGreetsAndSecondStartShowsHome() throws Exception {
        rateServer = RateServer.start(0);
        // The URL is built from the port read back from the server's address, so it matches the
        // port the server actually bound.
        System.setProperty("currency.api.url", "http://127.0.0.1:" + rateServer.getAddress().getPort());

        Activity main = Launcher.launch();
        assertTrue(main instanceof MainActivity);
        // There is no greeting view yet: a first launch shows the name step, with edt_name,
        // instead of Home.
        assertNull(main.findViewById(R.id.tv_name));
        ((EditText) main.findViewById(R.id.edt_name)).setText("Anna");
        main.findViewById(R.id.btn_main_next).performClick();
        idle();

        // The currency step shows the locale's currency (en-US here) until another is picked.
        assertEquals("US Dollar ($)", text(main, R.id.row_title));
        main.findViewById(R.id.btn_currency).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) ((MainActivity) main).getSupportFragmentManager()
                .findFragmentByTag("CURRENCY_PICKER")).getDialog();
        ListView list = picker.getListView();
        // The dialog position comes from ExtendedCurrency.getAllCurrencies(), so this relies on
        // the dialog listing currencies in that order. The same value is passed as both position
        // and id.
        int euro = indexOf(ExtendedCurrency.getAllCurrencies(), "EUR");
        list.performItemClick(null, euro, euro);
        // The pick also fetches the rates of the new currency; let that finish within this test.
        waitFor(() -> !SharedPreferenceUtil.getInstance().getString(Constants.PREF_CURRENCY_RATE).isEmpty());
        assertEquals("Euro (€)", text(main, R.id.row_title));
        assertEquals("EUR", SharedPreferenceUtil.getInstance().getString(Constants.PREF_CURRENCY));

        main.findViewById(R.id.btn_main_done).performClick();
        // Home's amount reads "€ 0.00" once it shows in the picked currency with no transactions.
        waitFor(() -> "€ 0.00".equals(text(main, R.id.tv_amount)));
        List<String> home = Launcher.texts(main.findViewById(R.id.main_container));
        assertTrue(home.toString(), home.contains("Hello Anna"));
        assertTrue(home.toString(), home.contains("This month"));
        assertEquals("€ 0.00", text(main, R.id.tv_income));
        assertEquals("€ 0.00", text(main, R.id.tv_outcome));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_bar).getVisibility());

        // A second launch goes straight to Home: the greeting is there and the name field is not.
        Activity again = Launcher.launch();
        assertEquals("Hello Anna", text(again, R.id.tv_name));
        assertNull(again.findViewById(R.id.edt_name));
        waitFor(() -> "€ 0.00".equals(text(again, R.id.tv_amount)));
        assertEquals("€ 0.00", text(again, R.id.tv_amount));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a common phone: the category grid gets room above the keypad
    public void homeTotalsFollowSavedIncomeAndOutcomeOfTheRange() {
        // Saved long ago, so outside "This month".
        DBProxy.getInstance().insertTransaction(new Transaction().setAmount(1000).setType(TransactionType.OUTCOME)
                .setCreated("2000-01-15").setCurrency("USD").setNotes("")
                .setCategory(DBProxy.getInstance().getCategoryListByType(TransactionType.OUTCOME).get(0)));
        Activity main = launchHome();
        // Formatted as dd MMM yyyy with the default locale, the form the last-date fields are
        // compared in.
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        // Keys 1, 2, 0 enter an outcome of 120, and keys 5, 0, 0 below enter an income of 500.
        addThroughHome(main, R.id.btn_outcome, R.id.btnOne, R.id.btnTwo, R.id.btnZero);
        // an outcome's date shows while no income has been saved yet
        assertEquals(today, text(main, R.id.tv_last_outcome_date));
        assertEquals("-", text(main, R.id.tv_last_income_date));
        addThroughHome(main, R.id.btn_income, R.id.btnFive, R.id.btnZero, R.id.btnZero);

        // The balance is 500 - 120 = 380, because the 1000 dated in 2000 lies outside the range.
        waitFor(() -> "+$ 380.00".equals(text(main, R.id.tv_amount)));
        assertEquals("+$ 500.00", text(main, R.id.tv_income));
        assertEquals("+$ 120.00", text(main, R.id.tv_outcome));
        assertEquals(today, text(main, R.id.tv_last_income_date));
    }

    @Test
    public void theFourScreensSwitch() {
        Activity main = launchHome();
        View container = main.findViewById(R.id.main_container);
        int[] tabs = {R.id.btn_tab_history, R.id.btn_tab_statistics, R.id.btn_tab_settings, R.id.btn_tab_home};
        // marks[i] is a text that only the screen of tabs[i] shows. Home's mark is the greeting
        // for the name "Tom" that launchHome stores.
        String[] marks = {"History", "Statistics", "General", "Hello Tom"};
        for (int i = 0; i < tabs.length; i++) {
            openTab(main, tabs[i]);
            List<String> shown = Launcher.texts(container);
            for (int j = 0; j < marks.length; j++) {
                // Each mark must show exactly when its own tab is open, so a screen left visible
                // behind another one fails.
                assertEquals(marks[j] + " in " + shown, i == j, shown.contains(marks[j]));
            }
        }
    }

    @Test
    public void firstLaunchStepAndShownScreenSurviveARotation() {
        Activity main = Launcher.launch();
        ((EditText) main.findViewById(R.id.edt_name)).setText("Anna");
        main.findViewById(R.id.btn_main_next).performClick();
        idle();

        // After the name step, the rotation must keep the currency step: its title still shows and
        // Next stays hidden.
        main = rotate(main);
        assertEquals("US Dollar ($)", text(main, R.id.row_title));
        assertEquals(View.GONE, main.findViewById(R.id.btn_main_next).getVisibility());
        main.findViewById(R.id.btn_main_done).performClick();
        idle();
        openTab(main, R.id.btn_tab_settings);

        // Settings, the screen open before rotating, must still be shown instead of Home.
        main = rotate(main);
        List<String> shown = Launcher.texts(main.findViewById(R.id.main_container));
        assertTrue(shown.toString(), shown.contains("General") && !shown.contains("Hello Anna"));
        openTab(main, R.id.btn_tab_home);
        assertEquals("Hello Anna", text(main, R.id.tv_name));
    }

    @Test
    public void totalsReadAfterHomeWasLeftAreDropped() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are collected in tasks instead of run, so their work can run after Home was
        // left.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Activity main = launchHome();
        openTab(main, R.id.btn_tab_settings);
        // Iterates over a copy, so tasks added to the list while these run cannot disturb the
        // loop.
        for (Runnable task : new ArrayList<>(tasks)) {
            task.run();
        }
        // Delivers the tasks' results on the main looper. The test has no assertion and passes as
        // long as none of this throws.
        idle();
    }

    @Test
    @Config(qualifiers = "en") // a language with no country
    public void currencyStepShowsTheStoredCurrency() {
        // EUR is stored before launch, so the currency step must show the stored value rather than
        // one taken from the locale.
        SharedPreferenceUtil.getInstance().putString(Constants.PREF_CURRENCY, "EUR");
        Activity main = Launcher.launch();
        main.findViewById(R.id.btn_main_next).performClick();
        idle();
        assertEquals("Euro (€)", text(main, R.id.row_title));
    }

    /** Stores what the first launch stores and starts the app, which then shows Home. */
    private Activity launchHome() {
        Activity main = Launcher.launchHome("Tom");
        // tv_name exists only on Home, so this checks that the app skipped the first-launch steps.
        assertNotNull(main.findViewById(R.id.tv_name));
        return main;
    }

    /** Opens the add screen with a Home button, types the keys, picks the first category, saves. */
    private void addThroughHome(Activity main, int button, int... keys) {
        main.findViewById(button).performClick();
        // Robolectric records the started intent without starting it, so the add screen is started
        // by hand with Launcher.start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTransactionActivity.class.getName(), intent.getComponent().getClassName());
        Activity add = Launcher.start(intent);
        for (int key : keys) {
            add.findViewById(key).performClick();
        }
        RecyclerView categories = add.findViewById(R.id.lv_category);
        // Child 0 is the first category on screen, which needs the list to be laid out.
        categories.getChildAt(0).findViewById(R.id.btn_category).performClick();
        add.findViewById(R.id.btn_save).performClick();
        idle();
        // Success shows in the toast text and in the add screen finishing.
        assertEquals("Transaction saved", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    /** Turns the phone: the activity is made again from its saved state; returns the new one. */
    private static Activity rotate(Activity activity) {
        // An array, so the anonymous callback can store the activity that the recreation makes.
        final Activity[] made = new Activity[1];
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { made[0] = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        // recreate destroys the activity and builds a new one from its saved state. idle runs that
        // work, and onActivityCreated records the new instance.
        activity.recreate();
        idle();
        // Unregistered before returning, so later creations cannot overwrite made[0].
        activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        assertNotNull(made[0]);
        return made[0];
    }

    /**
     * Linear search by code. An unknown code fails the test with an AssertionError naming it.
     */
    private static int indexOf(List<ExtendedCurrency> currencies, String code) {
        for (int i = 0; i < currencies.size(); i++) {
            if (currencies.get(i).getCode().equals(code)) {
                return i;
            }
        }
        throw new AssertionError(code);
    }
}
