/*
 * Supplies a ViewPager with one StatisticPager fragment per RangeDate and logs each range as its
 * fragment is built. Titles come from the saved range_type preference. Day, week and month ranges
 * get relative labels for the current or previous period, and other ranges show formatted dates.
 * getItemPosition reports every existing fragment as gone, so notifyDataSetChanged makes the pager
 * drop and rebuild all pages from the current list.
 */
package com.telnetec.money.manager.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.type.RangeType;
import com.telnetec.money.manager.ui.fragment.StatisticPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class StatisticPagerAdapter extends FragmentStatePagerAdapter {

    private final String TAG = getClass().getSimpleName();

    /**
     * The constructor's list replaces this empty one and is kept by reference, so edits the caller
     * makes to it appear after the adapter is notified.
     */
    private ArrayList<RangeDate> mRangeDates = new ArrayList<>();
    private Context mContext;

    public StatisticPagerAdapter(Context context, FragmentManager fm, ArrayList<RangeDate> rangeDates) {
        super(fm);
        mContext = context;
        mRangeDates = rangeDates;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.i(TAG, "getItem", mRangeDates.get(position));
        return StatisticPager.newInstance(mRangeDates.get(position));
    }

    @Override
    public int getCount() {
        return this.mRangeDates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";

        RangeDate rangeDate = mRangeDates.get(position);
        // Read on each call, with MONTH as the default. A value outside 0..6 matches no case
        // and returns "".
        int type = SharedPreferenceUtil.getInstance().getInt("range_type", RangeType.DEFAULT);
        switch (type) {
            case RangeType.DAY:
                SimpleDateFormat ddSdf = new SimpleDateFormat("dd/MM/yyyy");
                Date nowPeriodDay = new Date();
                Date yesterDay = new DateTime(nowPeriodDay).minusDays(1).toDate();
                // Day pages are matched on their min date only. Today's date gives the today
                // label, today minus one day gives yesterday, and any other start is shown as
                // dd/MM/yyyy.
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
                // The previous week is probed with the date seven days back, checked against both
                // bounds of the range. A page holding neither date shows its start and end as
                // dd/MM, without the year.
                Date lastNowPeriod = new DateTime(nowPeriod).minusDays(7).toDate();
                if (CalendarUtil.getInstance().compareDate(nowPeriod,rangeDate.getMinDate())>=0 &&
                        CalendarUtil.getInstance().compareDate(nowPeriod,rangeDate.getMaxDate())<=0) {
                    title = mContext.getString(R.string.this_week);
                } else if (CalendarUtil.getInstance().compareDate(lastNowPeriod,rangeDate.getMinDate())>=0 &&
                        CalendarUtil.getInstance().compareDate(lastNowPeriod,rangeDate.getMaxDate())<=0) {
                    title = mContext.getString(R.string.last_week);
                } else {
                    title = weekSDF.format(rangeDate.getMinDate()) + " - " + weekSDF.format(rangeDate.getMaxDate());
                }
                break;
            case RangeType.MONTH:
                Date nowPeriodMonth = new Date();
                // Joda's minusMonths clamps to the last valid day of the month. For example, 31
                // March becomes the last day of February, so the February page is still labelled
                // last month.
                Date lastMonthPeriod = new DateTime(nowPeriodMonth).minusMonths(1).toDate();
                if (CalendarUtil.getInstance().compareDate(nowPeriodMonth,rangeDate.getMinDate())>=0 &&
                        CalendarUtil.getInstance().compareDate(nowPeriodMonth,rangeDate.getMaxDate())<=0) {
                    title = mContext.getString(R.string.this_month);
                } else if (CalendarUtil.getInstance().compareDate(lastMonthPeriod,rangeDate.getMinDate())>=0 &&
                        CalendarUtil.getInstance().compareDate(lastMonthPeriod,rangeDate.getMaxDate())<=0) {
                    title = mContext.getString(R.string.last_month);
                } else {
                    // MMM uses the default locale, so the month abbreviation varies with the
                    // device language.
                    SimpleDateFormat monthSdf = new SimpleDateFormat("MMM yyyy");
                    title = monthSdf.format(rangeDate.getMinDate());
                }
                break;
            case RangeType.QUATER:
                Date date = rangeDate.getMinDate();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar.MONTH runs from 0 to 11. A start in November (10) gives 10 / 3 + 1 = 4,
                // so the title is Q4 followed by the year.
                int quarter = cal.get(Calendar.MONTH) / 3 + 1;
                title = "Q"+quarter+" "+cal.get(Calendar.YEAR);
                break;
            case RangeType.YEAR:
                SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");
                // Only the start date's year appears, so a range crossing a year boundary is
                // titled by its first year.
                title = yearSdf.format(rangeDate.getMinDate());
                break;
            // ALL_TIME and RANGE are formatted identically as a dated span.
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

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default is POSITION_UNCHANGED, which would let existing fragments keep
        // their old range after the list changes. Returning POSITION_NONE forces every page to be
        // rebuilt.
        return POSITION_NONE;
    }
}
