/*
 * Runs the app's currency features against a local HTTP rate server: changing the currency in
 * Settings, exporting, the offline case, the add screen's exchange key, and CurrencyConverter's
 * fetchRate, fetchAllRates and convert. Before each test the server starts, the system property
 * currency.api.url is set to its port, and the first launch's choices are stored with USD, so
 * launch lands on Home. Fetched quotes end up as a string in the currency_rate preference, which
 * the tests poll to know a fetch is done. After each test the property is cleared and the server
 * stopped.
 */
package com.telnetec.money.manager.currency;

import static com.telnetec.money.manager.Launcher.assertEventually;
import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.storeFirstLaunchChoices;
import static com.telnetec.money.manager.Launcher.text;
import static com.telnetec.money.manager.settings.ExportImportTest.export;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sun.net.httpserver.HttpServer;
import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyConverter;
import com.telnetec.money.manager.ui.activity.AddTransactionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import jxl.Sheet;
import jxl.Workbook;
import server.RateServer;

/**
 * Currency jobs against the rate server of stubs/, whose table has 0.92 EUR to the US dollar.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    /**
     * Started anew in startRateServer and stopped in stopRateServer, once per test.
     */
    private HttpServer server;

    @Before
    public void startRateServer() throws Exception {
        // Port 0 lets the server take any free port, and the port it got is read back from its
        // address.
        server = RateServer.start(0);
        System.setProperty("currency.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        // USD is the currency the saved transactions use, so amounts show unconverted until
        // another currency is picked.
        storeFirstLaunchChoices("Ann");
    }

    @After
    public void stopRateServer() {
        // Cleared so that nothing run after this test sees this server's url.
        System.clearProperty("currency.api.url");
        server.stop(0);
    }

    /**
     * Income 100 and outcome 25 USD today; at 0.92 EUR per USD, Home must show 92.00 income, 23.00
     * outcome and 69.00 balance.
     */
    @Test
    public void choosingEurThenGbpInSettingsShowsAmountsConverted() {
        saveToday(0, 100);
        saveToday(1, 25);
        Activity main = Launcher.launch();
        main.findViewById(R.id.btn_tab_settings).performClick();
        main.findViewById(R.id.row_change_currency).performClick();
        pick(main, "(EUR)");
        // The new currency is stored asynchronously, so assertEventually runs the looper until it
        // is.
        assertEventually(() -> "EUR".equals(SharedPreferenceUtil.getInstance().getString("currency")));

        assertTrue(SharedPreferenceUtil.getInstance().getString("currency_rate").contains("\"EURUSD\""));
        assertEquals("Euro (€)", ((TextView) main.findViewById(R.id.tv_currency_name)).getText().toString());
        main.findViewById(R.id.btn_tab_home).performClick();
        // Balance: 100 × 0.92 − 25 × 0.92 = 92 − 23 = 69.00.
        assertEventually(() -> text(main, R.id.tv_amount).equals("+€ 69.00"));
        assertEquals("+€ 92.00", text(main, R.id.tv_income));
        assertEquals("+€ 23.00", text(main, R.id.tv_outcome));

        main.findViewById(R.id.btn_tab_settings).performClick();
        main.findViewById(R.id.row_change_currency).performClick();
        pick(main, "(GBP)");
        main.findViewById(R.id.btn_tab_home).performClick();
        // After GBP is picked, 100 USD shows as 79.00, and the outcome 25 × 0.79 = 19.75.
        assertEventually(() -> text(main, R.id.tv_income).equals("+£ 79.00"));
        assertEquals("+£ 19.75", text(main, R.id.tv_outcome));
    }

    /**
     * One income of 100 USD; after EUR is picked, the exported sheet 1 holds 92 in column 3 and
     * EUR in column 4 of row 1.
     */
    @Test
    public void exportAfterChoosingEurHoldsEurAmounts() throws Exception {
        saveToday(0, 100);
        // The export writes a file, so the storage permission is granted before launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Launcher.launch();
        main.findViewById(R.id.btn_tab_settings).performClick();
        main.findViewById(R.id.row_change_currency).performClick();
        pick(main, "(EUR)");
        assertEventually(() -> "EUR".equals(SharedPreferenceUtil.getInstance().getString("currency")));

        Sheet sheet = Workbook.getWorkbook(export(main, main.getFilesDir() + "/x")).getSheet(1);
        assertEquals("92 EUR", sheet.getCell(3, 1).getContents() + " " + sheet.getCell(4, 1).getContents());
    }

    /**
     * With no active network, the currency row opens the change_currency dialog holding the
     * condition text instead of the picker, and neither the currency nor the stored quotes change.
     */
    @Test
    public void offlineTheCurrencyRowExplainsAndChangesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity main = Launcher.launch();
        main.findViewById(R.id.btn_tab_settings).performClick();
        main.findViewById(R.id.row_change_currency).performClick();
        idle();

        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("change_currency");
        assertTrue(Launcher.texts(dialog.getDialog().getWindow().getDecorView())
                .contains(context.getString(R.string.setting_currency_condition)));
        assertNull(fm.findFragmentByTag("CURRENCY_PICKER"));
        assertEquals("USD", SharedPreferenceUtil.getInstance().getString("currency"));
        // Empty because nothing was fetched.
        assertEquals("", SharedPreferenceUtil.getInstance().getString("currency_rate"));
    }

    @Test
    public void keypadExchangeKeyConverts100FromPickedCurrencyIntoCurrentOne() {
        // The exchange reads the stored quotes, so they are fetched before launch.
        fetchUsdQuotes();
        Activity main = Launcher.launch();
        main.findViewById(R.id.btn_income).performClick();
        Activity add = Launcher.start(shadowOf(main).getNextStartedActivity());
        assertTrue(add instanceof AddTransactionActivity);

        // The exchange key opens a dialog fragment tagged exchange, found after the looper runs.
        add.findViewById(R.id.btnExchange).performClick();
        idle();
        AlertDialog exchange = (AlertDialog) dialog(add, "exchange");
        exchange.findViewById(R.id.select_code).performClick();
        // Picks EUR as the currency the typed amount is in.
        pick(add, "(EUR)");
        ((EditText) exchange.findViewById(R.id.edt_amount)).setText("100");
        exchange.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // 100 / 0.92 = 108.695..., shown with the keypad's three fraction digits
        assertEquals("108.695", text(add, R.id.edt_amount));
    }

    /**
     * With no amount typed, the positive button shows the enter-amount toast.
     */
    @Test
    public void exchangeWithAnEmptyAmountAsksForOne() {
        fetchUsdQuotes();
        Activity main = Launcher.launch();
        main.findViewById(R.id.btn_income).performClick();
        Activity add = Launcher.start(shadowOf(main).getNextStartedActivity());
        add.findViewById(R.id.btnExchange).performClick();
        idle();
        ((AlertDialog) dialog(add, "exchange")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(add.getString(R.string.toast_enter_amount), ShadowToast.getTextOfLatestToast());
    }

    /**
     * fetchRate hands one rate to its callback from the background; the server's table gives 150
     * JPY to the dollar.
     */
    @Test
    public void fetchRateGivesOneRate() {
        AtomicReference<Float> rate = new AtomicReference<>();
        CurrencyConverter.fetchRate("USD", "JPY", rate::set);
        assertEventually(() -> rate.get() != null);
        assertEquals(150f, rate.get(), 0.0001f);
    }

    /**
     * USD to EUR multiplies by the stored quote, 100 × 0.92 = 92; EUR to USD divides by the same
     * quote, 92 / 0.92 = 100; EUR to GBP finds no pair and gives -1.
     */
    @Test
    public void convertUsesDirectOrReversedQuoteAndGivesMinusOneForMissingPair() {
        fetchUsdQuotes();
        assertEquals(92, CurrencyConverter.convert("USD", "EUR", 100), 1e-9);
        assertEquals(100, CurrencyConverter.convert("EUR", "USD", 92), 1e-9);
        assertEquals(-1, CurrencyConverter.convert("EUR", "GBP", 100), 0);
    }

    // --- helpers ---

    private static void saveToday(int type, double amount) {
        // Dated today so that Home's current range holds it.
        String today = new SimpleDateFormat(Constants.DB_FORMAT_DATE).format(new Date());
        // Takes the first category of the type, so at least one must exist in a new database.
        DBProxy.getInstance().insertTransaction(new Transaction().setCreated(today).setNotes("")
                .setAmount(amount).setCurrency("USD").setType(type)
                .setCategory(DBProxy.getInstance().getCategoryListByType(type).get(0)));
    }

    /** What the first launch's currency choice does: stores the quotes of USD. */
    private static void fetchUsdQuotes() {
        // The callback does nothing; the fetch counts as done once the currency_rate preference is
        // non-empty.
        CurrencyConverter.fetchAllRates("USD", () -> { });
        assertEventually(() -> SharedPreferenceUtil.getInstance().getString("currency_rate").length() > 0);
    }

    /** Taps the row of the open currency picker whose text contains the given part. */
    private static void pick(Activity activity, String part) {
        // Runs the looper so the picker fragment has been added before it is looked up.
        idle();
        ListView list = ((AlertDialog) dialog(activity, "CURRENCY_PICKER")).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(part)) {
                // Passes a freshly built row view with position and id both i, as a tap on that
                // row would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // No row's text contains the part.
        throw new AssertionError("no currency " + part);
    }

    /**
     * Unlike Launcher.dialog, runs no looper and checks no null, so callers idle first.
     */
    private static android.app.Dialog dialog(Activity activity, String tag) {
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(tag)).getDialog();
    }
}
