/*
 * Computes date ranges for weeks, months, quarters and years, steps a range forward or back by one
 * period, and compares or counts days while ignoring the time of day. Week and month starts come
 * from preferences read on every call, so SharedPreferenceUtil must be initialised first; quarters
 * and years follow the calendar. Ranges keep the time of day of the instant they are built from,
 * and every range method logs its result through LogUtil. The class is a lazily created singleton
 * with no state beyond a log formatter.
 */
package com.telnetec.money.manager.core.util.calendar;

import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CalendarUtil {
    private static CalendarUtil instance;

    private static final String TAG = "CalendarUtil";

    /**
     * Used only to print dates in log messages.
     */
    private DateTimeFormatter dtf = DateTimeFormat.forPattern(Constants.DB_FORMAT_DATE);

    private CalendarUtil() {
    }

    public static CalendarUtil getInstance() {
        if (instance == null) {
            instance = new CalendarUtil();
        }

        return instance;
    }

    /**
     * Keeps the span of the given range: period is the day count between its ends, so a range from
     * the 1st to the 7th gives 6 and a next range from the 8th to the 14th. The time of day comes
     * from the maximum date.
     */
    private RangeDate getNextPeriod(RangeDate rangeDate) {
        DateTime minDate = new DateTime(rangeDate.getMinDate());
        DateTime maxDate = new DateTime(rangeDate.getMaxDate());
        LocalDate from = minDate.toLocalDate();
        LocalDate to = maxDate.toLocalDate();
        int period = Days.daysBetween(from, to).getDays();

        LogUtil.i(TAG, "getNextPeriod: " + period);

        DateTime nextWeekMinDate = maxDate.plusDays(1);
        DateTime nextWeekMaxDate = maxDate.plusDays(period + 1);

        LogUtil.i(TAG, "getNextPeriod: " + dtf.print(nextWeekMinDate) + "  " + dtf.print(nextWeekMaxDate));
        return new RangeDate(nextWeekMinDate.toDate(), nextWeekMaxDate.toDate());
    }

    /**
     * Mirror of getNextPeriod: a range from the 8th to the 14th gives period 6, so the result ends
     * on the 7th and starts on the 1st.
     */
    private RangeDate getPreviousPeriod(RangeDate rangeDate) {
        DateTime minDate = new DateTime(rangeDate.getMinDate());
        DateTime maxDate = new DateTime(rangeDate.getMaxDate());
        LocalDate from = minDate.toLocalDate();
        LocalDate to = maxDate.toLocalDate();
        int period = Days.daysBetween(from, to).getDays();

        LogUtil.i(TAG, "getPreviousPeriod: " + period);

        DateTime previousWeekMaxDate = minDate.minusDays(1);
        DateTime previousWeekMinDate = minDate.minusDays(period + 1);

        LogUtil.i(TAG, "getPreviousPeriod: " + dtf.print(previousWeekMinDate) + "  " + dtf.print(previousWeekMaxDate));
        return new RangeDate(previousWeekMinDate.toDate(), previousWeekMaxDate.toDate());
    }

    public RangeDate getThisWeek() {
        // The preference holds a java.util.Calendar constant (Sunday 1 to Saturday 7), while Joda
        // numbers Monday 1 to Sunday 7; Sunday maps to 7 and every other day drops by one, so
        // Monday 2 becomes 1.
        int firstDayOfWeek = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_FIRST_DAY_OF_WEEK, Calendar.MONDAY);
        if (firstDayOfWeek == Calendar.SUNDAY) {
            firstDayOfWeek = DateTimeConstants.SUNDAY;
        } else {
            firstDayOfWeek = firstDayOfWeek - 1;
        }

        DateTime dateTime = new DateTime();
        DateTime weekDate;
        // When today falls before the first day in Joda numbering, the week began in the previous
        // calendar week: first day Saturday (6) and today Wednesday (3) steps back 7 - 3 = 4 days.
        // Otherwise, with Monday (1) and Thursday (4), it steps back 3.
        if (dateTime.getDayOfWeek() < firstDayOfWeek) {
            weekDate = dateTime.minusDays(7 - (firstDayOfWeek - dateTime.getDayOfWeek()));
        } else {
            weekDate = dateTime.minusDays(dateTime.getDayOfWeek() - firstDayOfWeek);
        }
        // The week always spans seven days, start plus six.
        DateTime lastDay = weekDate.plusDays(6);
        LogUtil.i(TAG, "getThisWeek: " + dtf.print(weekDate) + "  " + dtf.print(lastDay));
        return new RangeDate(weekDate.toDate(), lastDay.toDate());
    }

    /**
     * Same calculation as getThisWeek, anchored on the given date instead of now;
     * RangeDateListUtil uses it for the current week.
     */
    public RangeDate getWeekOfDate(Date date) {
        int firstDayOfWeek = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_FIRST_DAY_OF_WEEK, Calendar.MONDAY);
        if (firstDayOfWeek == Calendar.SUNDAY) {
            firstDayOfWeek = DateTimeConstants.SUNDAY;
        } else {
            firstDayOfWeek = firstDayOfWeek - 1;
        }
        DateTime dateTime = new DateTime(date);

        DateTime weekDate;
        if (dateTime.getDayOfWeek() < firstDayOfWeek) {
            weekDate = dateTime.minusDays(7 - (firstDayOfWeek - dateTime.getDayOfWeek()));
        } else {
            weekDate = dateTime.minusDays(dateTime.getDayOfWeek() - firstDayOfWeek);
        }

        DateTime lastDay = weekDate.plusDays(6);
        LogUtil.i(TAG, "getWeekOfDate: " + dtf.print(weekDate) + "  " + dtf.print(lastDay));
        return new RangeDate(weekDate.toDate(), lastDay.toDate());
    }

    /**
     * Both week steps reuse the span-preserving period helpers, so they also work for ranges of
     * any length.
     */
    public RangeDate getNextWeek(RangeDate rangeDate) {
        return getNextPeriod(rangeDate);
    }

    public RangeDate getPreviousWeek(RangeDate rangeDate) {
        return getPreviousPeriod(rangeDate);
    }

    public RangeDate getThisMonth() {
        // Day of the month on which a month period starts, default 1.
        int pay_day = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_FIRST_DAY_OF_MONTH, 1);

        LogUtil.i(TAG, "firstDayOfMonth: " + pay_day);

        DateTime date = new DateTime();

        DateTime start;
        DateTime end;

        // Before the start day, the period began last month: start day 25 and today the 10th moves
        // back a month, then forward 15 days to the 25th, and end is 14 days ahead, the 24th.
        if (date.getDayOfMonth() < pay_day) {
            start = date.minusMonths(1).plusDays(pay_day - date.getDayOfMonth());
            end = date.plusDays(pay_day - 1 - date.getDayOfMonth());
        } else {
            // With day 25 and today the 28th: start is 3 days back (the 25th), and end is a
            // month after start less a day (next month's 24th).
            start = date.minusDays(date.getDayOfMonth() - pay_day);
            end = start.plusMonths(1).minusDays(1);
        }

        LogUtil.i(TAG, "getThisMonth: " + dtf.print(start) + "  " + dtf.print(end));
        return new RangeDate(start.toDate(), end.toDate());
    }

    /**
     * Starts the day after the range's maximum and runs one month less a day, so a range ending on
     * the 24th gives the 25th to the next month's 24th.
     */
    public RangeDate getNextMonth(RangeDate rangeDate) {
        DateTime currentDate = new DateTime(rangeDate.getMaxDate());
        DateTime start = currentDate.plusDays(1);
        DateTime end = start.plusMonths(1).minusDays(1);
        LogUtil.i(TAG, "getNextMonth: " + dtf.print(start) + "  " + dtf.print(end));
        return new RangeDate(start.toDate(), end.toDate());
    }

    /**
     * Ends the day before the range starts and begins one month before the range starts. A range
     * starting on the 25th gives the 25th of the month before to the 24th.
     */
    public RangeDate getPreviousMonth(RangeDate rangeDate) {
        DateTime currentDate = new DateTime(rangeDate.getMinDate());
        DateTime end = currentDate.minusDays(1);
        DateTime start = currentDate.minusMonths(1);
        LogUtil.i(TAG, "getPreviousMonth: " + dtf.print(start) + "  " + dtf.print(end));
        return new RangeDate(start.toDate(), end.toDate());
    }

    /**
     * Same rules as getThisMonth, anchored on the given date; RangeDateListUtil starts its month
     * list from this.
     */
    public RangeDate getMonthOfDate(Date date) {
        int pay_day = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_FIRST_DAY_OF_MONTH, 1);

        LogUtil.i(TAG, "firstDayOfMonth: " + pay_day);

        DateTime dateTime = new DateTime(date);

        DateTime start;
        DateTime end;

        if (dateTime.getDayOfMonth() < pay_day) {
            start = dateTime.minusMonths(1).plusDays(pay_day - dateTime.getDayOfMonth());
            end = dateTime.plusDays(pay_day - 1 - dateTime.getDayOfMonth());
        } else {
            start = dateTime.minusDays(dateTime.getDayOfMonth() - pay_day);
            end = start.plusMonths(1).minusDays(1);
        }

        LogUtil.i(TAG, "getMonthOfDate: " + dtf.print(start) + "  " + dtf.print(end));
        return new RangeDate(start.toDate(), end.toDate());
    }

    /**
     * Steps back dayOfYear - 1 days to the 1st of January, then forward by the year's length less
     * dayOfYear; Joda's instant property yields 366 in a leap year. Day 100 of a 365-day year goes
     * forward 265 days to day 365.
     */
    public RangeDate getThisYear() {
        DateTime currentDate = new DateTime();
        DateTime first = currentDate.minusDays(currentDate.dayOfYear().get() - 1);
        DateTime last = currentDate.plusDays(currentDate.dayOfYear().getMaximumValue() - currentDate.dayOfYear().get());
        LogUtil.i(TAG, "getThisYear: " + dtf.print(first) + "  " + dtf.print(last));
        return new RangeDate(first.toDate(), last.toDate());
    }

    /**
     * Expects the range to end on the 31st of December: first is the next day, and last adds that
     * new year's length, so a 366-day year ends 366 days after the old maximum.
     */
    public RangeDate getNextYear(RangeDate rangeDate) {
        DateTime currentDate = new DateTime(rangeDate.getMaxDate());
        DateTime first = currentDate.plusDays(1);
        DateTime last = currentDate.plusDays(first.dayOfYear().getMaximumValue());
        LogUtil.i(TAG, "getNextYear: " + dtf.print(first) + "  " + dtf.print(last));
        return new RangeDate(first.toDate(), last.toDate());
    }

    /**
     * Expects the range to start on the 1st of January: last is the day before, and first goes
     * back that prior year's full length to its own 1st of January.
     */
    public RangeDate getPreviousYear(RangeDate rangeDate) {
        DateTime currentDate = new DateTime(rangeDate.getMinDate());
        DateTime last = currentDate.minusDays(1);
        DateTime first = currentDate.minusDays(last.dayOfYear().getMaximumValue());
        LogUtil.i(TAG, "getPreviousYear: " + dtf.print(first) + "  " + dtf.print(last));
        return new RangeDate(first.toDate(), last.toDate());
    }

    /**
     * Same as getThisYear for the given date; RangeDateListUtil uses it.
     */
    public RangeDate getYearOfDate(Date date) {
        DateTime currentDate = new DateTime(date);
        DateTime first = currentDate.minusDays(currentDate.dayOfYear().get() - 1);
        DateTime last = currentDate.plusDays(currentDate.dayOfYear().getMaximumValue() - currentDate.dayOfYear().get());
        LogUtil.i(TAG, "getYearOfDate: " + dtf.print(first) + "  " + dtf.print(last));
        return new RangeDate(first.toDate(), last.toDate());
    }

    public RangeDate getThisQuarter() {
        Date thisQuarterFirstDate = getFirstDayOfQuarter(new Date());
        Date thisQuarterLastDate = getLastDayOfQuarter(new Date());
        LogUtil.i(TAG, "getThisQuarter: " + dtf.print(new DateTime(thisQuarterFirstDate)) + "  " + dtf.print(new DateTime(thisQuarterLastDate)));
        return new RangeDate(thisQuarterFirstDate, thisQuarterLastDate);
    }

    /**
     * Moves one day past the range end and takes that day's quarter, so the result is a whole
     * calendar quarter even if the given range was not.
     */
    public RangeDate getNextQuarter(RangeDate rangeDate) {
        DateTime currentDate = new DateTime(rangeDate.getMaxDate());
        Date nextQuarterDate = currentDate.plusDays(1).toDate();
        Date nextQuarterFirstDate = getFirstDayOfQuarter(nextQuarterDate);
        Date nextQuarterLastDate = getLastDayOfQuarter(nextQuarterDate);
        LogUtil.i(TAG, "getNextQuarter: " + dtf.print(new DateTime(nextQuarterFirstDate)) + "  " + dtf.print(new DateTime(nextQuarterLastDate)));
        return new RangeDate(nextQuarterFirstDate, nextQuarterLastDate);
    }

    /**
     * Takes the quarter of the day before the range start.
     */
    public RangeDate getPreviousQuarter(RangeDate rangeDate) {
        DateTime currentDate = new DateTime(rangeDate.getMinDate());
        Date previousQuarterDate = currentDate.minusDays(1).toDate();
        Date previousQuarterFirstDate = getFirstDayOfQuarter(previousQuarterDate);
        Date previousQuarterLastDate = getLastDayOfQuarter(previousQuarterDate);
        LogUtil.i(TAG, "getPreviousQuarter: " + dtf.print(new DateTime(previousQuarterFirstDate)) + "  " + dtf.print(new DateTime(previousQuarterLastDate)));
        return new RangeDate(previousQuarterFirstDate, previousQuarterLastDate);
    }

    public RangeDate getQuarterOfDate(Date date) {
        Date thisQuarterFirstDate = getFirstDayOfQuarter(date);
        Date thisQuarterLastDate = getLastDayOfQuarter(date);
        LogUtil.i(TAG, "getQuarterOfDate: " + dtf.print(new DateTime(thisQuarterFirstDate)) + "  " + dtf.print(new DateTime(thisQuarterLastDate)));
        return new RangeDate(thisQuarterFirstDate, thisQuarterLastDate);
    }

    private Date getFirstDayOfQuarter(Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Integer division maps each month index to the quarter's first month: August (7) gives 7
        // / 3 * 3 = 6, July. The time of day is kept.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        return cal.getTime();
    }

    private Date getLastDayOfQuarter(Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // +2 gives the quarter's last month, so May (4) becomes June (5). The day is then set to
        // that month's length; the 1st first, so that a 31st does not run into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3 + 2);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));

        return cal.getTime();
    }

    /**
     * Formats each date with DB_FORMAT_DATE and parses it back, which drops the time of day, then
     * returns -1, 0 or 1 like a comparator on calendar days.
     */
    public int compareDate(Date date1, Date date2) {
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DB_FORMAT_DATE);
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(sdf.format(date1));
            d2 = sdf.parse(sdf.format(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d1.before(d2)) {
            return -1;
        } else if (d1.after(d2)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Inclusive count of calendar days: equal days give 1, and the 1st to the 7th gives 7. The
     * time of day is ignored because both ends become local dates.
     */
    public int daysOfRangeDate(RangeDate rangeDate) {
        DateTime minDate = new DateTime(rangeDate.getMinDate());
        DateTime maxDate = new DateTime(rangeDate.getMaxDate());
        LocalDate from = minDate.toLocalDate();
        LocalDate to = maxDate.toLocalDate();
        int period = Days.daysBetween(from, to).getDays();
        return period + 1;
    }
}
