/*
 * Checks the History tab against transactions stored before launch: the period tab selected and
 * marked, the rows of the shown page under day headers, collapsing a day by tapping its header,
 * restoring the activity from a Bundle sent through a Parcel, the first quarter tab, and the
 * interstitial asked for after the range sheet. Tests store transactions with saveTransaction,
 * launch Home with launchHome and open History through its tab button, then compare Launcher.texts
 * of a page with lists built by rows and header. The tall window qualifier leaves room for all of
 * a page's rows to be laid out.
 */
package com.telnetec.money.manager.history;

import static com.telnetec.money.manager.Launcher.currentPage;
import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openTab;
import static com.telnetec.money.manager.Launcher.saveTransaction;
import static com.telnetec.money.manager.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.ui.activity.MainActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * History (HistoryFragment): the period tabs, the day sections of a page and their collapse, and a
 * page brought back from saved state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HistoryTest {

    /** Two days of this month; History lists the later one first. */
    private final LocalDate second = LocalDate.now().withDayOfMonth(2);
    /**
     * Days 1 and 2 always lie in the current month, so both fall under This month whatever today
     * is.
     */
    private final LocalDate first = LocalDate.now().withDayOfMonth(1);

    /**
     * The current tab reads This month in the primary color and the tab before it does not; the
     * page lists day 2 before day 1, Salary before Food, with income shown with + and outcome with
     * -.
     */
    @Test
    public void historyShowsThisMonthSelectedAndTransactionsUnderTwoDayHeaders() {
        View history = openHistory(launchWithTransactions());

        ViewPager pager = history.findViewById(R.id.pager_history);
        TextView selectedTab = tabOf(history, pager.getCurrentItem());
        assertEquals("This month", selectedTab.getText().toString());
        int marked = history.getResources().getColor(R.color.colorPrimary);
        assertEquals(marked, selectedTab.getCurrentTextColor());
        assertNotEquals(marked, tabOf(history, pager.getCurrentItem() - 1).getCurrentTextColor());
        assertEquals(rows(header(second), "Salary", "Salary note", "+$ 500.00", "Food", "Food note", "-$ 120.00",
                        header(first), "Taxi", "Taxi note", "-$ 80.00"),
                Launcher.texts(currentPage(pager)));
    }

    @Test
    public void headerTapCollapsesAndExpandsItsDay() {
        View history = openHistory(launchWithTransactions());
        RecyclerView page = (RecyclerView) currentPage(history.findViewById(R.id.pager_history));
        List<String> expanded = Launcher.texts(page);

        // The first child is day 2's header; tapping it hides that day's rows while day 1's header
        // and rows stay.
        page.getChildAt(0).performClick();
        idle();
        assertEquals(rows(header(second), header(first), "Taxi", "Taxi note", "-$ 80.00"),
                Launcher.texts(page));

        // A second tap on the same header, after the looper ran, brings the rows back.
        page.getChildAt(0).performClick();
        idle();
        assertEquals(expanded, Launcher.texts(page));
    }

    /**
     * The system brings a page back from its arguments after the process was gone: the saved state
     * goes through a Parcel, so the page's RangeDate must write and read its dates.
     */
    @Test
    public void pageRecreatedFromParcelledStateKeepsItsRange() {
        Activity activity = launchWithTransactions();
        View history = openHistory(activity);
        List<String> before = Launcher.texts(currentPage(history.findViewById(R.id.pager_history)));

        // Saves the state, writes it to a Parcel and reads it back from position 0, as the system
        // does when the process is gone.
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader is handed to readBundle so it can read the app's Parcelable
        // classes.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        // A new MainActivity built from the same intent and the restored state must show the same
        // page texts.
        Activity recreated = Robolectric.buildActivity(MainActivity.class, activity.getIntent())
                .setup(restored).get();
        idle();
        View again = recreated.findViewById(R.id.main_container);
        assertEquals(before, Launcher.texts(currentPage(again.findViewById(R.id.pager_history))));
    }

    @Test
    public void firstQuarterTabHoldsTheFirstTransaction() {
        // A transaction six months before this month's first day; the range type is stored as 3
        // before launch, and tab 0 must then hold that transaction's note.
        saveTransaction(1, 80, "Taxi", first.minusMonths(6));
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_RANGE_TYPE, 3);
        View history = openHistory(launchHome("Ann"));
        tap(tabOf(history, 0));
        assertTrue(Launcher.texts(history.findViewById(R.id.pager_history)).contains("Taxi note"));
    }

    @Test
    public void afterTheRangeSheetOnePageChangeAsksForOneInterstitial() {
        // countInterstitials replaces the app's interstitial model with a counter before the range
        // sheet is opened and confirmed from the History tab.
        Activity activity = launchWithTransactions();
        int[] asked = Launcher.countInterstitials();
        RangeTest.ok(RangeTest.openSheet(activity, R.id.btn_tab_history));
        View history = activity.findViewById(R.id.main_container);
        // Tapping the tab before the current one changes the page once, which must ask for exactly
        // one interstitial.
        tap(tabOf(history, ((ViewPager) history.findViewById(R.id.pager_history)).getCurrentItem() - 1));
        assertEquals(1, asked[0]);
    }

    /**
     * Income 500 and outcome 120 on day 2, outcome 80 on day 1, then Home is launched as Ann.
     */
    private Activity launchWithTransactions() {
        saveTransaction(0, 500, "Salary", second);
        saveTransaction(1, 120, "Food", second);
        saveTransaction(1, 80, "Taxi", first);
        return launchHome("Ann");
    }

    private static View openHistory(Activity activity) {
        openTab(activity, R.id.btn_tab_history);
        return activity.findViewById(R.id.main_container);
    }

    private static TextView tabOf(View screen, int position) {
        RecyclerView tabs = screen.findViewById(R.id.tab_view);
        // The tab at that position must be laid out, or findViewHolderForAdapterPosition gives
        // null and the line throws.
        return (TextView) tabs.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A day header's texts: day of month, weekday, month and year. */
    private static List<String> header(LocalDate day) {
        // Joda patterns in the default locale: the two-digit day, the short weekday, then short
        // month with year.
        return Arrays.asList(day.toString("dd"), day.toString("EEE"), day.toString("MMM yyyy"));
    }

    /** The texts of rows in order; a header stands for its three texts. */
    private static List<String> rows(Object... parts) {
        // A List part adds each of its strings; any other part must be a String, or the cast
        // throws.
        List<String> texts = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof List)
                for (Object text : (List<?>) part)
                    texts.add((String) text);
            else
                texts.add((String) part);
        }
        return texts;
    }
}
