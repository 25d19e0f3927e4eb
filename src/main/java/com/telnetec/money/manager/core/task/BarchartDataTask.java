/*
 * Builds the axis labels and stacked income/outcome bars for a chart of the current range, then
 * gives both lists to the Listener from the worker thread. The range type stored under
 * "range_type" picks a case method. That method splits mRangeDate into days, weeks, months,
 * quarters or years. Each piece becomes one ColumnBarchart from a get...Entry method, which labels
 * the piece and totals its transactions through DBProxy. Labels and entries are appended in step,
 * so label i names the bar at x index i. The lists are never cleared, and an AsyncTask can only be
 * executed once.
 */
package com.telnetec.money.manager.core.task;

import android.content.Context;
import android.os.AsyncTask;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.ColumnBarchart;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.type.RangeType;
import com.telnetec.money.manager.type.TransactionType;
import com.github.mikephil.charting.data.BarEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class BarchartDataTask extends AsyncTask {
    private Listener mListener;
    private Context mContext;
    private ArrayList<BarEntry> entries;
    private ArrayList<String> labels;
    /**
     * Every case method reads mRangeDate's min date, so the range must not be null whenever the
     * stored type matches a case.
     */
    private RangeDate mRangeDate;

    public BarchartDataTask(Context context, RangeDate rangeDate, Listener listener) {
        mContext = context;
        mListener = listener;
        mRangeDate = rangeDate;
        labels = new ArrayList<>();
        entries = new ArrayList<>();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The stored preference decides how the range is split, not the range itself. An unknown
        // type falls through to default, and the listener then gets two empty lists.
        int type = SharedPreferenceUtil.getInstance().getInt("range_type", RangeType.DEFAULT);
        switch (type) {
            case RangeType.DAY:
                caseDay();
                break;
            case RangeType.WEEK:
                caseWeek();
                break;
            case RangeType.MONTH:
                caseMonth();
                break;
            case RangeType.QUATER:
                caseQuarter();
                break;
            case RangeType.YEAR:
                caseYear();
                break;
            case RangeType.ALL_TIME:
                caseAllTime();
                break;
            case RangeType.RANGE:
                caseRange();
                break;
            default:
                break;
        }

        // The listener is null-checked here, unlike in BalanceTask, and it runs on the worker
        // thread.
        if (mListener != null) {
            mListener.OnLoadBarChartData(labels, entries);
        }
        return null;
    }

    /**
     * The label is Today or Yesterday when compareDate returns 0 against now or against one day
     * earlier. Otherwise it is "dd/MM", for example 05/03. The totals come from a one-day
     * RangeDate with the date at both ends.
     */
    private ColumnBarchart getDayEntry(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
        Date today = new Date();
        Date yesterday = new DateTime(today).minusDays(1).toDate();
        String label;
        if (CalendarUtil.getInstance().compareDate(today, date) == 0)
            label = mContext.getString(R.string.today);
        else if (CalendarUtil.getInstance().compareDate(yesterday, date) == 0) {
            label = mContext.getString(R.string.yesterday);
        } else {
            label = dateFormat.format(date);
        }
        ArrayList<Transaction> transactionList = DBProxy.getInstance()
                .getTransactionListInRange(new RangeDate(date, date).toDBString());
        return new ColumnBarchart(label, calculateBalance(transactionList));
    }

    private ColumnBarchart getWeekEntry(RangeDate date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
        Date today = new Date();
        Date lastWeek = new DateTime(today).minusDays(7).toDate();
        String label;
        // "This week" applies when now falls inside the range, with compareDate inclusive at both
        // ends. "Last week" applies when the moment seven days earlier falls inside it. Otherwise
        // the label is "dd/MM - dd/MM".
        if (CalendarUtil.getInstance().compareDate(today, date.getMinDate()) >= 0 && CalendarUtil.getInstance().compareDate(today, date.getMaxDate()) <= 0)
            label = mContext.getString(R.string.this_week);
        else if (CalendarUtil.getInstance().compareDate(lastWeek, date.getMinDate()) >= 0 && CalendarUtil.getInstance().compareDate(lastWeek, date.getMaxDate()) <= 0) {
            label = mContext.getString(R.string.last_week);
        } else {
            label = dateFormat.format(date.getMinDate()) + " - " + dateFormat.format(date.getMaxDate());
        }
        ArrayList<Transaction> transactionList = DBProxy.getInstance()
                .getTransactionListInRange(date.toDBString());
        return new ColumnBarchart(label, calculateBalance(transactionList));
    }

    private ColumnBarchart getMonthEntry(RangeDate date) {
        Date today = new Date();
        // Joda's minusMonths clamps to the end of the shorter month, so March 31 becomes the last
        // day of February and the check still lands in the previous month.
        Date lastMonth = new DateTime(today).minusMonths(1).toDate();
        String label;
        if (CalendarUtil.getInstance().compareDate(today, date.getMinDate()) >= 0 && CalendarUtil.getInstance().compareDate(today, date.getMaxDate()) <= 0)
            label = mContext.getString(R.string.this_month);
        else if (CalendarUtil.getInstance().compareDate(lastMonth, date.getMinDate()) >= 0 && CalendarUtil.getInstance().compareDate(lastMonth, date.getMaxDate()) <= 0) {
            label = mContext.getString(R.string.last_month);
        } else {
            // The format uses the default locale, so the month abbreviation follows the device
            // language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy");
            label = dateFormat.format(date.getMinDate());
        }
        ArrayList<Transaction> transactionList = DBProxy.getInstance()
                .getTransactionListInRange(date.toDBString());
        return new ColumnBarchart(label, calculateBalance(transactionList));
    }

    private ColumnBarchart getQuarterEntry(RangeDate date) {
        String label;
        Date minDate = date.getMinDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(minDate);
        // Calendar.MONTH counts from zero. August is 7, 7 / 3 is 2, and adding 1 gives "Q3". The
        // year is taken from the same min date.
        label = "Q" +  ((cal.get(Calendar.MONTH) / 3) + 1) + " " + cal.get(Calendar.YEAR);
        ArrayList<Transaction> transactionList = DBProxy.getInstance()
                .getTransactionListInRange(date.toDBString());
        return new ColumnBarchart(label, calculateBalance(transactionList));
    }

    private ColumnBarchart getRangeEntry(RangeDate date) {
        String label;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        label = dateFormat.format(date.getMinDate()) + " - " + dateFormat.format(date.getMaxDate());
        ArrayList<Transaction> transactionList = DBProxy.getInstance()
                .getTransactionListInRange(date.toDBString());
        return new ColumnBarchart(label, calculateBalance(transactionList));
    }

    private ColumnBarchart getYearEntry(RangeDate date) {
        String label;
        // The bar is labelled with the year of the range start only.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        label = dateFormat.format(date.getMinDate());
        ArrayList<Transaction> transactionList = DBProxy.getInstance()
                .getTransactionListInRange(date.toDBString());
        return new ColumnBarchart(label, calculateBalance(transactionList));
    }

    private void caseDay() {
        // Only the range start is charted here, as a single bar at x 0. The range end is not used.
        labels.add(getDayEntry(mRangeDate.getMinDate()).getLabel());
        entries.add(new BarEntry(0, getDayEntry(mRangeDate.getMinDate()).getStackValues()));
    }

    private void caseWeek() {
        // Always seven consecutive day bars from the range start, whatever the range end is. A
        // start on the 3rd gives bars for the 3rd through the 9th.
        DateTime fistTime = new DateTime(mRangeDate.getMinDate());
        for (int i = 0; i < 7; i++) {
            DateTime plus = fistTime.plusDays(i);
            labels.add(getDayEntry(plus.toDate()).getLabel());
            entries.add(new BarEntry(i, getDayEntry(plus.toDate()).getStackValues()));
        }
    }

    private void caseMonth() {
        Date date = mRangeDate.getMinDate();
        // Four week bars. Each week follows the one before it, starting with the week that holds
        // the range start; the first bar starts at the range start.
        RangeDate firstWeek = CalendarUtil.getInstance().getWeekOfDate(date);
        ColumnBarchart entry = getWeekEntry(new RangeDate(date, firstWeek.getMaxDate()));
        labels.add(entry.getLabel());
        entries.add(new BarEntry(0, entry.getStackValues()));

        // Each week after the first comes from the week before it, so the middle two bars are
        // whole weeks.
        RangeDate secondWeek = CalendarUtil.getInstance().getNextWeek(firstWeek);
        ColumnBarchart entry2 = getWeekEntry(secondWeek);
        labels.add(entry2.getLabel());
        entries.add(new BarEntry(1, entry2.getStackValues()));

        RangeDate thirdWeek = CalendarUtil.getInstance().getNextWeek(secondWeek);
        ColumnBarchart entry3 = getWeekEntry(thirdWeek);
        labels.add(entry3.getLabel());
        entries.add(new BarEntry(2, entry3.getStackValues()));

        RangeDate fourthWeek = CalendarUtil.getInstance().getNextWeek(thirdWeek);
        // The last bar is stretched or cut to end exactly at the range end, so days after the
        // fourth week's natural end are still counted. A month therefore always shows exactly four
        // bars.
        fourthWeek.setMaxDate(mRangeDate.getMaxDate());
        ColumnBarchart entry4 = getWeekEntry(fourthWeek);
        labels.add(entry4.getLabel());
        entries.add(new BarEntry(3, entry4.getStackValues()));
    }


    /**
     * Month bars from the range start's month: three, or on to the range end for all time.
     */
    private void caseQuarter() {

        Date date = mRangeDate.getMinDate();
        // months shown when the range is one quarter
        RangeDate firstMonth = CalendarUtil.getInstance().getMonthOfDate(date);
        ColumnBarchart entry = getMonthEntry(firstMonth);
        labels.add(entry.getLabel());
        entries.add(new BarEntry(0, entry.getStackValues()));

        RangeDate secondMonth = CalendarUtil.getInstance().getNextMonth(firstMonth);
        ColumnBarchart entry2 = getMonthEntry(secondMonth);
        labels.add(entry2.getLabel());
        entries.add(new BarEntry(1, entry2.getStackValues()));

        RangeDate thirdMonth = CalendarUtil.getInstance().getNextMonth(secondMonth);
        ColumnBarchart entry3 = getMonthEntry(thirdMonth);
        labels.add(entry3.getLabel());
        entries.add(new BarEntry(2, entry3.getStackValues()));
        // all time can run on: one more bar a month until the range end
        for (int i = 3; CalendarUtil.getInstance().compareDate((thirdMonth = CalendarUtil.getInstance().getNextMonth(thirdMonth)).getMinDate(), mRangeDate.getMaxDate()) <= 0; i++) {
            ColumnBarchart more = getMonthEntry(thirdMonth);
            labels.add(more.getLabel());
            entries.add(new BarEntry(i, more.getStackValues()));
        }
    }

    private void caseYear() {
        Date date = mRangeDate.getMinDate();
        // quarters shown when the range is one year
        RangeDate firstQuarter = CalendarUtil.getInstance().getQuarterOfDate(date);
        ColumnBarchart entry = getQuarterEntry(firstQuarter);
        labels.add(entry.getLabel());
        entries.add(new BarEntry(0, entry.getStackValues()));
        RangeDate secondQuarter = CalendarUtil.getInstance().getNextQuarter(firstQuarter);
        ColumnBarchart entry2 = getQuarterEntry(secondQuarter);
        labels.add(entry2.getLabel());
        entries.add(new BarEntry(1, entry2.getStackValues()));
        RangeDate thirdQuarter = CalendarUtil.getInstance().getNextQuarter(secondQuarter);
        ColumnBarchart entry3 = getQuarterEntry(thirdQuarter);
        labels.add(entry3.getLabel());
        entries.add(new BarEntry(2, entry3.getStackValues()));
        RangeDate fourthQuarter = CalendarUtil.getInstance().getNextQuarter(thirdQuarter);
        ColumnBarchart entry4 = getQuarterEntry(fourthQuarter);
        labels.add(entry4.getLabel());
        entries.add(new BarEntry(3, entry4.getStackValues()));
        // all time can run on: one more bar a quarter until the range end
        for (int i = 4; CalendarUtil.getInstance().compareDate((fourthQuarter = CalendarUtil.getInstance().getNextQuarter(fourthQuarter)).getMinDate(), mRangeDate.getMaxDate()) <= 0; i++) {
            ColumnBarchart more = getQuarterEntry(fourthQuarter);
            labels.add(more.getLabel());
            entries.add(new BarEntry(i, more.getStackValues()));
        }
    }

    private void caseRange() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // getRangeEntry builds the same label again. Only its stack values are used here.
        String label = dateFormat.format(mRangeDate.getMinDate()) + " - " + dateFormat.format(mRangeDate.getMaxDate());
        labels.add(label);
        entries.add(new BarEntry(0, getRangeEntry(mRangeDate).getStackValues()));
    }

    private void caseAllTime() {
        // The range length picks the bar size. Up to 7 days gives days, up to 31 gives weeks, up
        // to 125 gives months, up to 365 gives quarters, and anything longer gives years. A
        // 200-day range, for example, goes to caseYear.
        int distance = CalendarUtil.getInstance().daysOfRangeDate(mRangeDate);
        if (distance <= 7) {
            caseWeek();
        } else if (distance <= 31) {
            caseMonth();
        } else if (distance <= 125) {
            caseQuarter();
        } else if (distance <= 365) {
            caseYear();
        } else {
            // One bar per year from the range start's year to the range end's year.
            int numOfBar = new DateTime(mRangeDate.getMaxDate()).getYear() - new DateTime(mRangeDate.getMinDate()).getYear() + 1;
            DateTime fistTime = new DateTime(mRangeDate.getMinDate());
            for (int i = 0; i < numOfBar; i++) {
                DateTime plus = fistTime.plusYears(i);
                RangeDate year = CalendarUtil.getInstance().getYearOfDate(plus.toDate());
                labels.add(getYearEntry(year).getLabel());
                // The label and the values come from two separate getYearEntry calls for the same
                // year.
                entries.add(new BarEntry(i, getYearEntry(year).getStackValues()));
            }
        }

    }


    /**
     * Returns {income, -outcome} as floats. An empty list gives 0 and -0.
     */
    private float[] calculateBalance(ArrayList<Transaction> transactions) {
        float[] incomeOutcome = new float[]{0, 0};
        for (Transaction transaction : transactions) {
            // INCOME is the first value and any other type the second, the same rule BalanceTask
            // uses.
            if (transaction.getType() == TransactionType.INCOME) {
                incomeOutcome[0] += transaction.getAmount();
            } else {
                incomeOutcome[1] += transaction.getAmount();
            }
        }
        // the second stack value is drawn below the axis
        incomeOutcome[1] = - incomeOutcome[1];
        return incomeOutcome;
    }

    public interface Listener {
        /**
         * Both lists have the same length, and label i belongs to the entry with x value i.
         */
        void OnLoadBarChartData(ArrayList<String> label, ArrayList<BarEntry> entry);
    }
}
