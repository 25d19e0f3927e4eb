/*
 * Checks the Statistics page for the current range: its totals, the stacked weekly bar chart, and
 * the income and outcome pies with their legends. It also checks which transactions the bars take
 * in at a month's start and over all time, and how many interstitials a page change asks for. Each
 * test seeds transactions and preferences, launches Home and switches to Statistics. It then reads
 * the page the pager shows, waiting with waitFor until the chart data or texts are filled.
 */
package com.telnetec.money.manager.history;

import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.saveTransaction;
import static com.telnetec.money.manager.Launcher.text;
import static com.telnetec.money.manager.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Statistics (StatisticFragment): the totals, the bar chart and the two pies of this month's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class StatisticTest {

    @Test
    public void statisticsShowsTotalsBarChartAndPiesWithLegends() throws Exception {
        LocalDate month = LocalDate.now();
        // The two outcomes, 120 and 80, make the outcome pie split 60% and 40%. All three dates
        // fall in this month, so they land on this month's page.
        saveTransaction(0, 500, "Salary", month.withDayOfMonth(2));
        saveTransaction(1, 120, "Food", month.withDayOfMonth(2));
        saveTransaction(1, 80, "Taxi", month.withDayOfMonth(1));
        Activity activity = launchHome("Ann");
        activity.findViewById(R.id.btn_tab_statistics).performClick();
        View screen = activity.findViewById(R.id.main_container);
        ViewPager pager = screen.findViewById(R.id.pager_statistic);
        RecyclerView tabs = screen.findViewById(R.id.tab_view);
        View page = currentPage(pager);
        RecyclerView incomeLegend = page.findViewById(R.id.lv_income_legend);
        RecyclerView outcomeLegend = page.findViewById(R.id.lv_outcome_legend);
        BarChart bars = page.findViewById(R.id.barchart);
        // Waits until the legend, the bar data and the income text are all filled before reading
        // anything.
        waitFor(() -> incomeLegend.getChildCount() > 0 && bars.getData() != null
                && text(page, R.id.tv_income).length() > 0);

        assertEquals("This month", ((TextView) tabs.findViewHolderForAdapterPosition(pager.getCurrentItem())
                .itemView).getText().toString());
        // Balance is income minus outcome, 500 - 200 = 300, shown with a plus sign.
        assertEquals(Arrays.asList("+$ 500.00", "-$ 200.00", "+$ 300.00"), Arrays.asList(
                text(page, R.id.tv_income), text(page, R.id.tv_outcome), text(page, R.id.tv_balance)));

        // one bar a week, each stacking the week's income up and its outcome down
        List<BarEntry> weeks = bars.getData().getDataSetByIndex(0).getEntries();
        assertEquals(4, weeks.size());
        // Index 0 of each stack is the week's income and index 1 its outcome. Summed over the
        // weeks, they must equal the page totals.
        float income = 0, outcome = 0;
        for (BarEntry week : weeks) {
            income += week.getYVals()[0];
            outcome += week.getYVals()[1];
        }
        assertEquals(500f, income, 0.001f);
        assertEquals(-200f, outcome, 0.001f);

        PieChart incomePie = page.findViewById(R.id.piechart_income);
        PieChart outcomePie = page.findViewById(R.id.piechart_outcome);
        // One income category gives one income slice, and Food and Taxi give two outcome slices.
        assertEquals(1, incomePie.getData().getDataSet().getEntryCount());
        assertEquals(2, outcomePie.getData().getDataSet().getEntryCount());
        assertEquals(Arrays.asList("Salary", "100.0%"), Launcher.texts(incomeLegend));
        List<String> outcomes = Launcher.texts(outcomeLegend);
        // containsAll leaves the legend order free. Each outcome's share is its amount over the
        // outcome total: 120 / 200 = 60.0% and 80 / 200 = 40.0%.
        assertTrue(outcomes.toString(), outcomes.containsAll(Arrays.asList("Food", "60.0%", "Taxi", "40.0%")));
        // The printed percentages must add to 100 within 0.05, which allows for rounding in the
        // one-decimal texts.
        assertEquals(100.0, percentSum(outcomes), 0.05);
    }

    @Test
    public void monthBarsStartOnTheFirstOfTheMonth() {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Joda numbers Monday 1 to Sunday 7 and Calendar numbers Sunday 1 to Saturday 7, and x % 7
        // + 1 converts between them. For example, a Tuesday, Joda 2, becomes 3, which is
        // Calendar.TUESDAY. Weeks thus start on the 2nd, so the week holding the 1st reaches back
        // into last month.
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_FIRST_DAY_OF_WEEK, first.plusDays(1).getDayOfWeek() % 7 + 1);
        saveTransaction(1, 30, "Taxi", first.minusDays(1));
        saveTransaction(1, 80, "Food", first);
        // Only the 80 of the 1st counts. The bars start on the 1st and leave out the 30 of the day
        // before, even though it shares a week with the 1st.
        assertEquals(-80f, barOutcome(), 0.001f);
    }

    @Test
    public void allTimeBarsReachToday() {
        saveTransaction(1, 30, "Taxi", LocalDate.now().minusMonths(3).withDayOfMonth(1));
        saveTransaction(1, 80, "Food", LocalDate.now());
        // With range type 5 stored, the bars must hold both outcomes, 30 + 80 = 110, from three
        // months back up to today.
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_RANGE_TYPE, 5);
        assertEquals(-110f, barOutcome(), 0.001f);
    }

    @Test
    public void afterTheRangeSheetOnePageChangeAsksForOneInterstitial() {
        saveTransaction(1, 80, "Food", LocalDate.now());
        Activity activity = launchHome("Ann");
        // The counter is taken after launch, and the assertion expects asked[0] to be 1 after the
        // sheet and one tab tap.
        int[] asked = Launcher.countInterstitials();
        RangeTest.ok(RangeTest.openSheet(activity, R.id.btn_tab_statistics));
        View screen = activity.findViewById(R.id.main_container);
        int page = ((ViewPager) screen.findViewById(R.id.pager_statistic)).getCurrentItem();
        // Taps the tab left of the current page, which needs the current page to be above 0 and
        // that tab to be laid out.
        Launcher.tap(((RecyclerView) screen.findViewById(R.id.tab_view)).findViewHolderForAdapterPosition(page - 1).itemView);
        assertEquals(1, asked[0]);
    }

    /** Opens Statistics from Home and sums the outcome of its page's bars. */
    private static float barOutcome() {
        Activity activity = launchHome("Ann");
        Launcher.openTab(activity, R.id.btn_tab_statistics);
        BarChart bars = currentPage(activity.findViewById(R.id.pager_statistic)).findViewById(R.id.barchart);
        waitFor(() -> bars.getData() != null);
        float sum = 0;
        // Index 1 of each stack is the outcome, so the sum is the page's outcome total and comes
        // out negative.
        for (BarEntry bar : bars.getData().getDataSetByIndex(0).getEntries())
            sum += bar.getYVals()[1];
        return sum;
    }

    private static double percentSum(List<String> legendTexts) {
        double sum = 0;
        for (String text : legendTexts) {
            if (text.endsWith("%"))
                sum += Double.parseDouble(text.substring(0, text.length() - 1));
        }
        return sum;
    }

    /** The page the user sees, once the main looper ran. */
    private static View currentPage(ViewPager pager) {
        // Runs queued main-looper work first, so the pager has made its current page.
        Launcher.idle();
        return Launcher.currentPage(pager);
    }
}
