/*
 * Feeds a ViewPager one HistoryPager fragment per RangeDate in the list it is given, so the page
 * count equals the list size. Page titles depend on the saved range_type preference. Day, week and
 * month ranges get relative labels such as today, this week or last month when they hold the
 * current or previous period. Every other case formats the range's min date, or its min and max
 * dates.
 */
package com.telnetec.money.manager.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.type.RangeType;
import com.telnetec.money.manager.ui.fragment.HistoryPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

    private final String TAG = getClass().getSimpleName();

    /**
     * The empty list is replaced by the constructor argument, which is stored by reference.
     * Changes the caller later makes to that list therefore reach the pager once it is notified.
     */
    private ArrayList<RangeDate> mRangeDates = new ArrayList<>();
    private Context mContext;

    public HistoryPagerAdapter(Context context, FragmentManager fm, ArrayList<RangeDate> rangeDates) {
        super(fm);
        mContext = context;
        mRangeDates = rangeDates;
    }

    @Override
    public Fragment getItem(int position) {
        return HistoryPager.newInstance(mRangeDates.get(position));
    }

    @Override
    public int getCount() {
        return this.mRangeDates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";

        RangeDate rangeDate = mRangeDates.get(position);
        // The preference is read on every call and defaults to MONTH. Any value outside 0..6
        // leaves the title empty.
        int type = SharedPreferenceUtil.getInstance().getInt("range_type", RangeType.DEFAULT);
        switch (type) {
            case RangeType.DAY:
                SimpleDateFormat ddSdf = new SimpleDateFormat("dd/MM/yyyy");
                Date nowPeriodDay = new Date();
                // Both checks use only the range's min date, so a day page is labelled by its
                // start. A start matching today gives today, one matching the day before gives
                // yesterday, and any other start is shown in full.
                Date yesterDay = new DateTime(nowPeriodDay).minusDays(1).toDate();
                if (CalendarUtil.getInstance().compareDate(nowPeriodDay,rangeDate.getMinDate())==0) {
                    title = mContext.getString(R.string.today);
                } else if (CalendarUtil.getInstance().compareDate(yesterDay,rangeDate.getMinDate())==0) {
                    title = mContext.getString(R.string.yesterday);
                } else {
                    title = ddSdf.format(rangeDate.getMinDate());
                }
                break;
            case RangeType.WEEK:
                SimpleDateFormat weekSDF = new SimpleDateFormat("dd/MM");
                Date nowPeriod = new Date();
                // The previous week is found by stepping the current date back seven days and
                // testing that date against both bounds of each range. For example, the page whose
                // range holds the date a week ago is titled last week.
                Date lastNowPeriod = new DateTime(nowPeriod).minusDays(7).toDate();
                if (CalendarUtil.getInstance().compareDate(nowPeriod,rangeDate.getMinDate())>=0 &&
                        CalendarUtil.getInstance().compareDate(nowPeriod,rangeDate.getMaxDate())<=0) {
                    title = mContext.getString(R.string.this_week);
                } else if (CalendarUtil.getInstance().compareDate(lastNowPeriod,rangeDate.getMinDate())>=0 &&
                        CalendarUtil.getInstance().compareDate(lastNowPeriod,rangeDate.getMaxDate())<=0) {
                    title = mContext.getString(R.string.last_week);
                } else {
                    // A page holding neither probe date shows its start and end as day/month only,
                    // without the year.
                    title = weekSDF.format(rangeDate.getMinDate()) + " - " + weekSDF.format(rangeDate.getMaxDate());
                }
                break;
            case RangeType.MONTH:
                Date nowPeriodMonth = new Date();
                // Joda's minusMonths clamps the day to the end of a shorter month. On 31 March the
                // probe therefore lands on the last day of February, which still falls inside
                // February's range.
                Date lastMonthPeriod = new DateTime(nowPeriodMonth).minusMonths(1).toDate();
                if (CalendarUtil.getInstance().compareDate(nowPeriodMonth,rangeDate.getMinDate())>=0 &&
                        CalendarUtil.getInstance().compareDate(nowPeriodMonth,rangeDate.getMaxDate())<=0) {
                    title = mContext.getString(R.string.this_month);
                } else if (CalendarUtil.getInstance().compareDate(lastMonthPeriod,rangeDate.getMinDate())>=0 &&
                        CalendarUtil.getInstance().compareDate(lastMonthPeriod,rangeDate.getMaxDate())<=0) {
                    title = mContext.getString(R.string.last_month);
                } else {
                    // MMM follows the default locale, so the short month name changes with the
                    // device language.
                    SimpleDateFormat monthSdf = new SimpleDateFormat("MMM yyyy");
                    title = monthSdf.format(rangeDate.getMinDate());
                }
                break;
            case RangeType.QUATER:
                Date date = rangeDate.getMinDate();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar.MONTH is zero-based. A range starting in August (7) gives 7 / 3 + 1 =
                // 3, so the title is Q3 followed by the year.
                int quarter = cal.get(Calendar.MONTH) / 3 + 1;
                title = "Q"+quarter+" "+cal.get(Calendar.YEAR);
                break;
            case RangeType.YEAR:
                // Only the start's year is shown, so a range that crosses a year boundary is
                // titled by its first year.
                SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");
                title = yearSdf.format(rangeDate.getMinDate());
                break;
            // ALL_TIME and RANGE produce the same full "dd/MM/yyyy - dd/MM/yyyy" span.
            case RangeType.ALL_TIME:
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                title = dateFormat.format(rangeDate.getMinDate()) + " - " +dateFormat.format(rangeDate.getMaxDate());
                break;
            case RangeType.RANGE:
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                title = dateFormat1.format(rangeDate.getMinDate()) + " - " +dateFormat1.format(rangeDate.getMaxDate());
                break;
        }
        return title;
    }
}
