/*
 * Drives the app under Robolectric to check range selection end to end, along with the period
 * arithmetic behind it. The UI tests seed transactions with saveTransaction and launch Home. Each
 * one opens the range bottom sheet from one tab with openSheet, changes it and confirms with ok.
 * It then reads the range label and amounts from Home, History and Statistics through home,
 * history and statistics, so a choice made on one tab is checked on all three. The other tests
 * store first-day or range-type preferences, call CalendarUtil and RangeDateListUtil directly, and
 * compare each period as a "min .. max" string of LocalDate values.
 */
package com.telnetec.money.manager.history;

import static com.telnetec.money.manager.Launcher.currentPage;
import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openTab;
import static com.telnetec.money.manager.Launcher.saveTransaction;
import static com.telnetec.money.manager.Launcher.text;
import static com.telnetec.money.manager.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.RangeDateListUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Range selection (SelectRangeTypeBottomSheet from Home, History and Statistics) and the period
 * rules of CalendarUtil and RangeDateListUtil it rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RangeTest {

    /**
     * JUnit makes a fresh instance for each test, so each test reads today once and derives all
     * its other dates from that one value.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void weekYearAndCustomRangeChangeTabsAndTotalsOfHomeHistoryAndStatistics() throws Exception {
        // this week starts today, so a day of this month outside it is the 1st (or the 28th on the 1st)
        LocalDate outside = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 28 : 1);
        // The totals below show type 0 is counted as income and 1 as outcome: Home lists the 500
        // as income and the 120 as outcome.
        saveTransaction(0, 500, "Salary", today);
        saveTransaction(1, 120, "Food", today);
        saveTransaction(1, 80, "Taxi", outside);
        // Calendar.DAY_OF_WEEK uses Calendar numbering, Sunday = 1, which is the numbering this
        // preference is stored in, as the next test checks.
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_FIRST_DAY_OF_WEEK,
                Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        Activity activity = launchHome("Ann");

        // The week is chosen from Home only, and the three checks after it show the same range
        // applied in History and Statistics. Home prints its outcome with a plus sign, while
        // History and Statistics print it with a minus.
        View sheet = openSheet(activity, R.id.btn_tab_home);
        sheet.findViewById(R.id.row_week).performClick();
        ok(sheet);
        assertEquals(Arrays.asList("This week", "+$ 500.00", "+$ 120.00"), home(activity));
        assertEquals(Arrays.asList("This week", "+$ 500.00", "-$ 120.00"), history(activity));
        assertEquals(Arrays.asList("This week", "+$ 500.00", "-$ 120.00"), statistics(activity));

        sheet = openSheet(activity, R.id.btn_tab_history);
        sheet.findViewById(R.id.row_year).performClick();
        ok(sheet);
        String year = today.toString("yyyy");
        // History lists each transaction on its own, sorted as strings. A '+' sorts before a '-',
        // and "-$ 120.00" sorts before "-$ 80.00" because '1' sorts before '8'.
        assertEquals(Arrays.asList(year, "+$ 500.00", "-$ 120.00", "-$ 80.00"), history(activity));
        // Statistics sums the year's two outcomes, 120 + 80 = 200, where History lists them apart.
        assertEquals(Arrays.asList(year, "+$ 500.00", "-$ 200.00"), statistics(activity));
        assertEquals(Arrays.asList("This year", "+$ 500.00", "+$ 200.00"), home(activity));

        sheet = openSheet(activity, R.id.btn_tab_statistics);
        sheet.findViewById(R.id.row_range).performClick();
        // Start and end are the same day, so the range holds only the 80 outcome saved on that
        // day.
        pickDate(sheet, R.id.tv_start_range, outside);
        pickDate(sheet, R.id.tv_end_range, outside);
        ok(sheet);
        // The tab label of a custom range is both dates in dd/MM/yyyy form, joined by " - ".
        String range = outside.toString("dd/MM/yyyy") + " - " + outside.toString("dd/MM/yyyy");
        // With no income in the range, Statistics shows "$ 0.00" without a sign, and History has
        // no income row at all.
        assertEquals(Arrays.asList(range, "$ 0.00", "-$ 80.00"), statistics(activity));
        assertEquals(Arrays.asList(range, "-$ 80.00"), history(activity));
        // Home labels a custom range "Balance" instead of naming the period.
        assertEquals(Arrays.asList("Balance", "$ 0.00", "+$ 80.00"), home(activity));
    }

    @Test
    public void firstDaysOfWeekAndMonthChosenInTheSheetAreKept() {
        Activity activity = launchHome("Ann");
        View sheet = openSheet(activity, R.id.btn_tab_home);
        // tv_sun picks Sunday as the first day of week. Spinner position 9 is the 10th, as the "10
        // th" item read back below shows.
        sheet.findViewById(R.id.tv_sun).performClick();
        ((Spinner) sheet.findViewById(R.id.spinner_first_day_of_month)).setSelection(9);
        // Runs queued main-looper work, so the spinner's selection is handled before OK stores the
        // choices.
        idle();
        ok(sheet);

        // The preference keeps Calendar numbering (Sunday = 1), while CalendarUtil's dates are
        // checked in Joda numbering (Sunday = 7), so both forms are asserted.
        assertEquals(Calendar.SUNDAY, SharedPreferenceUtil.getInstance().getInt(Constants.PREF_FIRST_DAY_OF_WEEK));
        assertEquals(10, SharedPreferenceUtil.getInstance().getInt(Constants.PREF_FIRST_DAY_OF_MONTH));
        assertEquals(DateTimeConstants.SUNDAY, day(CalendarUtil.getInstance().getThisWeek().getMinDate()).getDayOfWeek());
        assertEquals(10, day(CalendarUtil.getInstance().getThisMonth().getMinDate()).getDayOfMonth());

        // Reopening the sheet from another tab must show the stored choices: the chosen day drawn
        // in the main orange colour and the spinner on "10 th".
        sheet = openSheet(activity, R.id.btn_tab_statistics);
        assertEquals(activity.getResources().getColor(R.color.colorMainOrange),
                ((TextView) sheet.findViewById(R.id.tv_sun)).getCurrentTextColor());
        assertEquals("10 th", ((Spinner) sheet.findViewById(R.id.spinner_first_day_of_month)).getSelectedItem());
    }

    /** Month periods start on the chosen first day and follow one another without gap or overlap. */
    @Test
    public void monthPeriodsStartOnTheFirstDayOfMonth() {
        // Before the preference is stored, a month period runs from the 1st to the month's last
        // day. Previous and next chain across February's 28 days.
        CalendarUtil calendar = CalendarUtil.getInstance();
        RangeDate march = calendar.getMonthOfDate(date("2026-03-10"));
        assertRange("2026-03-01", "2026-03-31", march);
        assertRange("2026-02-01", "2026-02-28", calendar.getPreviousMonth(march));
        assertRange("2026-01-01", "2026-01-31", calendar.getPreviousMonth(calendar.getPreviousMonth(march)));
        assertRange("2026-04-01", "2026-04-30", calendar.getNextMonth(march));

        // With the first day set to 25, a date before the 25th belongs to the period that began on
        // the 25th of the month before. March 10 gives February 25 to March 24, while March 28
        // gives March 25 to April 24.
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_FIRST_DAY_OF_MONTH, 25);
        RangeDate payMonth = calendar.getMonthOfDate(date("2026-03-10"));
        assertRange("2026-02-25", "2026-03-24", payMonth);
        assertRange("2026-03-25", "2026-04-24", calendar.getMonthOfDate(date("2026-03-28")));
        assertRange("2026-01-25", "2026-02-24", calendar.getPreviousMonth(payMonth));
        assertRange("2026-03-25", "2026-04-24", calendar.getNextMonth(payMonth));
    }

    @Test
    public void monthOfAThirtyFirstEndsWithTheMonth() {
        // The month's last day still falls in that month's own period, from the 1st to the 31st.
        assertRange("2026-01-01", "2026-01-31", CalendarUtil.getInstance().getMonthOfDate(date("2026-01-31")));
    }

    /** The sheet's default custom range, shown and OK'd untouched, is the range Home uses. */
    @Test
    public void customRangeShownIsTheRangeUsed() {
        // The 30 is dated the day before this month's 1st. The assertion below shows the default
        // custom range holds today's 80 but not that day.
        saveTransaction(1, 80, "Taxi", today);
        saveTransaction(1, 30, "Food", today.withDayOfMonth(1).minusDays(1));
        Activity activity = launchHome("Ann");
        View sheet = openSheet(activity, R.id.btn_tab_home);
        sheet.findViewById(R.id.row_range).performClick();
        ok(sheet);
        assertEquals(Arrays.asList("Balance", "$ 0.00", "+$ 80.00"), home(activity));
    }

    /** A quarter taken on a month's 31st still ends on the quarter's last day. */
    @Test
    public void quarterOfAThirtyFirstEndsWithTheQuarter() {
        CalendarUtil calendar = CalendarUtil.getInstance();
        // May 31 maps to April 1 through June 30, and August 31 to July 1 through September 30. A
        // 31st has no matching day in June or September, each of which has 30 days.
        assertRange("2026-04-01", "2026-06-30", calendar.getQuarterOfDate(date("2026-05-31")));
        assertRange("2026-07-01", "2026-09-30", calendar.getQuarterOfDate(date("2026-08-31")));
    }

    /** Week periods start on the chosen first day of week, also on that day and on the day before it. */
    @Test
    public void weekPeriodsStartOnTheFirstDayOfWeek() {
        CalendarUtil calendar = CalendarUtil.getInstance();
        // In 2026, December 13 is a Sunday and December 19 a Saturday, so the week of Wednesday
        // the 16th runs from the 13th to the 19th. The checks on the 13th and the 19th test the
        // week's own first and last days.
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_FIRST_DAY_OF_WEEK, Calendar.SUNDAY);
        assertRange("2026-12-13", "2026-12-19", calendar.getWeekOfDate(date("2026-12-16")));
        assertRange("2026-12-13", "2026-12-19", calendar.getWeekOfDate(date("2026-12-13")));
        assertRange("2026-12-13", "2026-12-19", calendar.getWeekOfDate(date("2026-12-19")));
        assertRange("2026-12-06", "2026-12-12", calendar.getPreviousWeek(calendar.getWeekOfDate(date("2026-12-16"))));

        // With Saturday as the first day, the same Wednesday falls in Saturday the 12th through
        // Friday the 18th.
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_FIRST_DAY_OF_WEEK, Calendar.SATURDAY);
        assertRange("2026-12-12", "2026-12-18", calendar.getWeekOfDate(date("2026-12-16")));
    }

    /** The tabs' periods run oldest first, one after another, back to the first transaction. */
    @Test
    public void rangeListCoversFromTheFirstTransactionToToday() {
        // One outcome 20 days back sets how far back the list must reach.
        saveTransaction(1, 10, "Food", today.minusDays(20));
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_FIRST_DAY_OF_WEEK, Calendar.SUNDAY);
        // The list is built from the stored range type and first day of week. The loop below
        // expects periods that each start on the Sunday stored above.
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_RANGE_TYPE, 1);

        List<RangeDate> weeks = RangeDateListUtil.getRangeDateList();
        // The first period must start on or before the transaction's day.
        assertTrue(!day(weeks.get(0).getMinDate()).isAfter(today.minusDays(20)));
        for (int i = 0; i < weeks.size(); i++) {
            assertEquals(DateTimeConstants.SUNDAY, day(weeks.get(i).getMinDate()).getDayOfWeek());
            // Each period starts the day after the previous one ends, so there is neither gap nor
            // overlap.
            if (i > 0)
                assertEquals(day(weeks.get(i - 1).getMaxDate()).plusDays(1), day(weeks.get(i).getMinDate()));
        }
        RangeDate last = weeks.get(weeks.size() - 1);
        // The last period must contain today.
        assertTrue(!today.isBefore(day(last.getMinDate())) && !today.isAfter(day(last.getMaxDate())));
    }

    /** Goes to a screen and taps its date icon; returns the bottom sheet's view. */
    static View openSheet(Activity activity, int tabButton) {
        openTab(activity, tabButton);
        activity.findViewById(R.id.main_container).findViewById(R.id.icon_date).performClick();
        // Runs the main looper so the sheet's fragment is added before it is looked up by the tag
        // "range_type".
        idle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("range_type");
        return sheet.getView();
    }

    /**
     * Taps the sheet's OK, then runs the main looper so the new range reaches the screens before
     * they are read.
     */
    static void ok(View sheet) {
        sheet.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /**
     * Opens the date picker of a start or end field, sets the given day and confirms it.
     */
    private static void pickDate(View sheet, int field, LocalDate day) {
        sheet.findViewById(field).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda months run 1 to 12 and DatePicker months run 0 to 11, so March, month 3, is passed
        // as 2.
        picker.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Home's range label, income and outcome. */
    private static List<String> home(Activity activity) {
        // The tab is tapped directly rather than through openTab. waitFor then polls until the
        // income text is non-empty, so the totals are read only once they are filled in.
        activity.findViewById(R.id.btn_tab_home).performClick();
        View screen = activity.findViewById(R.id.main_container);
        waitFor(() -> text(screen, R.id.tv_income).length() > 0);
        return Arrays.asList(text(screen, R.id.tv_range_date), text(screen, R.id.tv_income), text(screen, R.id.tv_outcome));
    }

    /** History's selected tab and the amounts listed on its page, sorted. */
    private static List<String> history(Activity activity) {
        openTab(activity, R.id.btn_tab_history);
        View screen = activity.findViewById(R.id.main_container);
        List<String> amounts = new ArrayList<>();
        // Only texts containing "$" are kept, which leaves the amounts shown on the current page.
        for (String text : Launcher.texts(currentPage(screen.findViewById(R.id.pager_history)))) {
            if (text.contains("$"))
                amounts.add(text);
        }
        // Sorting makes the result independent of the order the page shows its rows in. The tab
        // label is put first only after sorting.
        Collections.sort(amounts);
        amounts.add(0, selectedTab(screen, R.id.pager_history));
        return amounts;
    }

    /** Statistics' selected tab, income and outcome. */
    private static List<String> statistics(Activity activity) {
        openTab(activity, R.id.btn_tab_statistics);
        View screen = activity.findViewById(R.id.main_container);
        View page = currentPage(screen.findViewById(R.id.pager_statistic));
        waitFor(() -> text(page, R.id.tv_income).length() > 0);
        return Arrays.asList(selectedTab(screen, R.id.pager_statistic), text(page, R.id.tv_income), text(page, R.id.tv_outcome));
    }

    private static String selectedTab(View screen, int pagerId) {
        ViewPager pager = screen.findViewById(pagerId);
        RecyclerView tabs = screen.findViewById(R.id.tab_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this expects the current tab on screen and its item view to be a TextView.
        return ((TextView) tabs.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView).getText().toString();
    }

    private static java.util.Date date(String day) {
        // Returns midnight of that day in the default time zone.
        return LocalDate.parse(day).toDate();
    }

    private static LocalDate day(java.util.Date date) {
        // Drops the time of day in the default time zone, so dates at any hour of one day compare
        // equal.
        return LocalDate.fromDateFields(date);
    }

    private static void assertRange(String min, String max, RangeDate range) {
        // Both ends go into one string, so a failure shows the whole expected and actual range at
        // once.
        assertEquals(min + " .. " + max, day(range.getMinDate()) + " .. " + day(range.getMaxDate()));
    }
}
