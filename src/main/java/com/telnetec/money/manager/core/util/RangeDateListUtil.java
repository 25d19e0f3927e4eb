/*
 * Builds the list of periods a user can browse, oldest first, according to the range type saved in
 * preferences. It reads the days that have transactions from DBProxy and takes the first entry as
 * the first transaction date. Day, week, month, quarter and year periods come from CalendarUtil
 * and are stepped backward from the one holding today, while all-time and custom ranges give a
 * single entry. SharedPreferenceUtil must be initialised before the call.
 */
package com.telnetec.money.manager.core.util;

import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.type.RangeType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.joda.time.DateTime;

public class RangeDateListUtil {

    public static ArrayList<RangeDate> getRangeDateList() {
        // Falls back to RangeType.DEFAULT when no type has been saved; a value matching no case
        // leaves the list empty.
        int rangeType = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_RANGE_TYPE, RangeType.DEFAULT);
        ArrayList<String> daysHaveTransaction = DBProxy.getInstance().getDaysHaveTransaction();
        SimpleDateFormat format = new SimpleDateFormat(Constants.DB_FORMAT_DATE);
        ArrayList<RangeDate> listRangeDate = new ArrayList<>();

        // With no transaction days the result is an empty list, whatever the range type.
        if (daysHaveTransaction.size() > 0) {
            Date firstTransactionDate = null;
            try {
                // Day strings are parsed with DB_FORMAT_DATE; on failure the date stays null.
                firstTransactionDate = format.parse(daysHaveTransaction.get(0));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            switch (rangeType) {
                case RangeType.DAY:
                    //  days, at most 30
                    DateTime date = new DateTime();
                    // Each day entry uses the same instant as both bounds, carrying the current
                    // time of day.
                    listRangeDate.add(new RangeDate(date.toDate(), date.toDate()));
                    // Inclusive day count from the first transaction to today: a first transaction
                    // three days ago gives 4, so the loop adds the three days before today. A
                    // first transaction later than today gives a count below 1 and leaves only
                    // today.
                    int daysOfRangeDate = CalendarUtil.getInstance().daysOfRangeDate(new RangeDate(firstTransactionDate, new Date()));
                    // Caps the list at 30 days, today included.
                    daysOfRangeDate = Math.min(daysOfRangeDate, 30);
                    for (int i = 1; i < daysOfRangeDate; i++) {
                        DateTime day = date.minusDays(i);
                        listRangeDate.add(new RangeDate(day.toDate(), day.toDate()));
                    }
                    // The list was built newest first; reversing puts the oldest period at index
                    // 0, and the other stepped cases reverse for the same reason.
                    Collections.reverse(listRangeDate);
                    break;
                case RangeType.WEEK:
                    //  get this week
                    RangeDate thisWeek = CalendarUtil.getInstance().getWeekOfDate(new Date());
                    listRangeDate.add(thisWeek);
                    // The previous week is always added, so there are at least two entries even
                    // when the first transaction is today. Earlier weeks go back to the one that
                    // holds the first transaction, at most 30 before this one.

                    RangeDate previousWeek = CalendarUtil.getInstance().getPreviousWeek(thisWeek);
                    listRangeDate.add(previousWeek);

                    // Stops as soon as the last added week starts on or before the first
                    // transaction's day, compared by calendar day only.
                    for (int i = 1; i < 30 && CalendarUtil.getInstance().compareDate(previousWeek.getMinDate(), firstTransactionDate) > 0; i++) {
                        previousWeek = CalendarUtil.getInstance().getPreviousWeek(previousWeek);
                        listRangeDate.add(previousWeek);
                    }
                    Collections.reverse(listRangeDate);
                    break;
                case RangeType.MONTH:
                    //  get this month
                    RangeDate thisMonth = CalendarUtil.getInstance().getMonthOfDate(new Date());
                    listRangeDate.add(thisMonth);
                    RangeDate previousMonth = CalendarUtil.getInstance().getPreviousMonth(thisMonth);
                    listRangeDate.add(previousMonth);
                    for (int i = 1; i < 30 && CalendarUtil.getInstance().compareDate(previousMonth.getMinDate(), firstTransactionDate) > 0; i++) {
                        previousMonth = CalendarUtil.getInstance().getPreviousMonth(previousMonth);
                        listRangeDate.add(previousMonth);
                    }
                    Collections.reverse(listRangeDate);
                    break;
                case RangeType.QUATER:
                    //  get this quarter
                    RangeDate thisQuarter = CalendarUtil.getInstance().getQuarterOfDate(new Date());
                    listRangeDate.add(thisQuarter);

                    RangeDate previousQuarter = CalendarUtil.getInstance().getPreviousQuarter(thisQuarter);
                    listRangeDate.add(previousQuarter);

                    for (int i = 1; i < 30 && CalendarUtil.getInstance().compareDate(previousQuarter.getMinDate(), firstTransactionDate) > 0; i++) {
                        previousQuarter = CalendarUtil.getInstance().getPreviousQuarter(previousQuarter);
                        listRangeDate.add(previousQuarter);
                    }
                    Collections.reverse(listRangeDate);
                    break;
                case RangeType.YEAR:
                    //  get this year
                    RangeDate thisYear = CalendarUtil.getInstance().getYearOfDate(new Date());
                    listRangeDate.add(thisYear);
                    RangeDate previousYear = CalendarUtil.getInstance().getPreviousYear(thisYear);
                    listRangeDate.add(previousYear);
                    for (int i = 1; i < 30 && CalendarUtil.getInstance().compareDate(previousYear.getMinDate(), firstTransactionDate) > 0; i++) {
                        previousYear = CalendarUtil.getInstance().getPreviousYear(previousYear);
                        listRangeDate.add(previousYear);
                    }
                    Collections.reverse(listRangeDate);
                    break;
                case RangeType.ALL_TIME:
                    //  from the first transaction until today
                    listRangeDate.add(new RangeDate(firstTransactionDate, new Date()));
                    break;
                case RangeType.RANGE:
                    //  custom range stored in preferences
                    String startRangeStr = SharedPreferenceUtil.getInstance().getString(Constants.PREF_START_RANGE);
                    String endRangeStr = SharedPreferenceUtil.getInstance().getString(Constants.PREF_END_RANGE);
                    try {
                        listRangeDate.add(new RangeDate(format.parse(startRangeStr), format.parse(endRangeStr)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return listRangeDate;
    }
}
