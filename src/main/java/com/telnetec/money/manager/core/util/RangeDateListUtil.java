package com.telnetec.money.manager.core.util;

import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.joda.time.DateTime;

public class RangeDateListUtil {

    /**
     * Builds the periods to show for the stored range type, oldest first, ending with the period
     * that contains today. The list is empty when there are no transaction days, for an unknown
     * range type, or when a custom bound fails to parse.
     */
    public static ArrayList<RangeDate> getRangeDateList() {
        int rangeType = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_RANGE_TYPE, 2);
        ArrayList<String> daysHaveTransaction = DBProxy.getInstance().getDaysHaveTransaction();
        SimpleDateFormat format = new SimpleDateFormat(Constants.DB_FORMAT_DATE);
        ArrayList<RangeDate> listRangeDate = new ArrayList<>();

        if (daysHaveTransaction.size() > 0) {
            Date firstTransactionDate = null;
            try {
                // Index 0 is taken as the earliest day, so the DB list is expected in ascending
                // order.
                firstTransactionDate = format.parse(daysHaveTransaction.get(0));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            switch (rangeType) {
                case 0:
                    //  days, at most 30
                    DateTime date = new DateTime();
                    listRangeDate.add(new RangeDate(date.toDate(), date.toDate()));
                    int daysOfRangeDate = CalendarUtil.getInstance().daysOfRangeDate(new RangeDate(firstTransactionDate, new Date()));
                    // The count includes today and is capped at 30. For example, a first
                    // transaction 10 days ago gives 11 entries: today and the 10 days before it.
                    daysOfRangeDate = Math.min(daysOfRangeDate, 30);
                    for (int i = 1; i < daysOfRangeDate; i++) {
                        DateTime now = date.minusDays(i);
                        listRangeDate.add(new RangeDate(now.toDate(), now.toDate()));
                    }
                    // Entries are added newest first, so reversing puts them in chronological
                    // order.
                    Collections.reverse(listRangeDate);
                    break;
                case 1:
                    //  get this week
                    RangeDate rangeDate = CalendarUtil.getInstance().getWeekOfDate(new Date());
                    listRangeDate.add(rangeDate);
                    // The previous week is always added, so there are at least two entries even
                    // when the first transaction is today. Earlier weeks go back to the one that
                    // holds the first transaction, at most 30 before this one.

                    RangeDate previousWeek = CalendarUtil.getInstance().getPreviousWeek(rangeDate);
                    listRangeDate.add(previousWeek);

                    for (int i = 1; i < 30 && CalendarUtil.getInstance().compareDate(previousWeek.getMinDate(), firstTransactionDate) > 0; i++) {
                        previousWeek = CalendarUtil.getInstance().getPreviousWeek(previousWeek);
                        listRangeDate.add(previousWeek);
                    }
                    Collections.reverse(listRangeDate);
                    break;
                case 2:
                    //  get this month
                    RangeDate rangeDate1 = CalendarUtil.getInstance().getMonthOfDate(new Date());
                    listRangeDate.add(rangeDate1);
                    RangeDate previousMonth = CalendarUtil.getInstance().getPreviousMonth(rangeDate1);
                    listRangeDate.add(previousMonth);
                    for (int i = 1; i < 30 && CalendarUtil.getInstance().compareDate(previousMonth.getMinDate(), firstTransactionDate) > 0; i++) {
                        previousMonth = CalendarUtil.getInstance().getPreviousMonth(previousMonth);
                        listRangeDate.add(previousMonth);
                    }
                    Collections.reverse(listRangeDate);
                    break;
                case 3:
                    //  get this quarter
                    RangeDate rangeDate2 = CalendarUtil.getInstance().getQuarterOfDate(new Date());
                    listRangeDate.add(rangeDate2);

                    RangeDate nextQuarter = CalendarUtil.getInstance().getPreviousQuarter(rangeDate2);
                    listRangeDate.add(nextQuarter);

                    for (int i = 1; i < 30 && CalendarUtil.getInstance().compareDate(nextQuarter.getMinDate(), firstTransactionDate) > 0; i++) {
                        nextQuarter = CalendarUtil.getInstance().getPreviousQuarter(nextQuarter);
                        listRangeDate.add(nextQuarter);
                    }
                    Collections.reverse(listRangeDate);
                    break;
                case 4:
                    //  get this year
                    RangeDate rangeDate3 = CalendarUtil.getInstance().getYearOfDate(new Date());
                    listRangeDate.add(rangeDate3);
                    RangeDate previousYear = CalendarUtil.getInstance().getPreviousYear(rangeDate3);
                    listRangeDate.add(previousYear);
                    for (int i = 1; i < 30 && CalendarUtil.getInstance().compareDate(previousYear.getMinDate(), firstTransactionDate) > 0; i++) {
                        previousYear = CalendarUtil.getInstance().getPreviousYear(previousYear);
                        listRangeDate.add(previousYear);
                    }
                    Collections.reverse(listRangeDate);
                    break;
                case 5:
                    //  from the first transaction until today
                    listRangeDate.add(new RangeDate(firstTransactionDate, new Date()));
                    break;
                case 6:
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
