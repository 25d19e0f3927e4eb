/*
 * A row of seven weekday labels, Monday to Sunday, that shows the locale's short day names and
 * lets the user pick one day. A tap on a label highlights it, reports the matching Calendar day
 * constant to the registered listener, and then stores that day as the selected day.
 * setSelectedDay changes the highlight and the stored day without notifying the listener. The
 * stored day starts as Calendar.MONDAY, but no label is highlighted until a tap or a
 * setSelectedDay call. The listener has to be set before the first tap, because each tap calls it.
 */
package com.telnetec.money.manager.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetec.money.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WeekView extends LinearLayout {
    private Context mContext;
    private final String TAG = getClass().getSimpleName();
    private TextView tvMon;
    private TextView tvTue;
    private TextView tvWed;
    private TextView tvThu;
    private TextView tvFri;
    private TextView tvSat;
    private TextView tvSun;
    /**
     * Labels in display order, Monday to Sunday; setTextViewColor walks this array to move the
     * highlight.
     */
    private  TextView[] tvGroups;

    private OnDayOfWeekSelectListener mListener;
    /**
     * Holds a Calendar day constant, which runs from SUNDAY as 1 to SATURDAY as 7; it is not an
     * index into tvGroups.
     */
    private int selectedDay =  Calendar.MONDAY;

    public void setOnDayOfWeekSelectListener(OnDayOfWeekSelectListener listener) {
        mListener = listener;
    }

    public interface OnDayOfWeekSelectListener {
        void OnDayOfWeekSelected(int day);
    }

    /**
     * Keeps the context before init, which uses mContext to get the inflater.
     */
    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context,
                            AttributeSet attrs, int defStyle) {
        this(context, null);
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.week_view, this, true);
        tvMon = view.findViewById(R.id.tv_mon);
        tvTue = view.findViewById(R.id.tv_tue);
        tvWed = view.findViewById(R.id.tv_wed);
        tvThu = view.findViewById(R.id.tv_thu);
        tvFri = view.findViewById(R.id.tv_fri);
        tvSat = view.findViewById(R.id.tv_sat);
        tvSun = view.findViewById(R.id.tv_sun);
        tvGroups = new TextView[7];
        this.tvGroups[0] = tvMon;
        this.tvGroups[1] = tvTue;
        this.tvGroups[2] = tvWed;
        this.tvGroups[3] = tvThu;
        this.tvGroups[4] = tvFri;
        this.tvGroups[5] = tvSat;
        this.tvGroups[6] = tvSun;

        // Entries follow Calendar constants, so MONDAY, which is 2, takes entry 2, while Saturday,
        // whose constant 7 falls outside the array, takes entry 0.
        tvMon.setText(getNameOfDays()[2]);
        tvTue.setText(getNameOfDays()[3]);
        tvWed.setText(getNameOfDays()[4]);
        tvThu.setText(getNameOfDays()[5]);
        tvFri.setText(getNameOfDays()[6]);
        tvSat.setText(getNameOfDays()[0]);
        tvSun.setText(getNameOfDays()[1]);

        tvMon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewColor(tvMon);
                // The listener runs before selectedDay is updated, so getSelectedDay called inside
                // the callback still returns the previously selected day.
                mListener.OnDayOfWeekSelected(Calendar.MONDAY);
                selectedDay = Calendar.MONDAY;
            }
        });

        tvTue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewColor(tvTue);
                mListener.OnDayOfWeekSelected(Calendar.TUESDAY);
                selectedDay = Calendar.TUESDAY;
            }
        });

        tvWed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewColor(tvWed);
                mListener.OnDayOfWeekSelected(Calendar.WEDNESDAY);
                selectedDay = Calendar.WEDNESDAY;
            }
        });

        tvThu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewColor(tvThu);
                mListener.OnDayOfWeekSelected(Calendar.THURSDAY);
                selectedDay = Calendar.THURSDAY;
            }
        });

        tvFri.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewColor(tvFri);
                mListener.OnDayOfWeekSelected(Calendar.FRIDAY);
                selectedDay = Calendar.FRIDAY;
            }
        });

        tvSat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewColor(tvSat);
                mListener.OnDayOfWeekSelected(Calendar.SATURDAY);
                selectedDay = Calendar.SATURDAY;
            }
        });

        tvSun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewColor(tvSun);
                mListener.OnDayOfWeekSelected(Calendar.SUNDAY);
                selectedDay = Calendar.SUNDAY;
            }
        });
    }

    /**
     * Formats with the pattern EEE, the short day name in the default locale, on a Calendar for
     * the current week. For i from 1 to 6, result[i] is the day whose Calendar constant is i; for
     * example, result[2] is Monday, shown as Mon in an English locale.
     */
    public String[] getNameOfDays(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        String[] result = new String[7];
        Calendar cal = Calendar.getInstance();

        // Day 0 rolls back to Saturday, so index 0 is Saturday and index 1 is Sunday
        for(int i=0; i<7; i++){
            cal.set(Calendar.DAY_OF_WEEK, i);
            result[i] = dateFormat.format(cal.getTime());
        }

        return result;
    }

    private void setTextViewColor(TextView textView) {
        for (TextView tv : tvGroups) {
            // Labels are matched by view id, so the seven labels need distinct ids; the chosen
            // label gets the highlight colour and every other label is reset to the default text
            // colour.
            if (tv.getId() == textView.getId()) {
                tv.setTextColor(getResources().getColor(R.color.colorMainOrange));
            } else {
                tv.setTextColor(getResources().getColor(R.color.colorTextBlack));
            }
        }
    }

    /**
     * Returns the last day picked by a tap or by setSelectedDay, or Calendar.MONDAY if neither has
     * happened yet.
     */
    public int getSelectedDay() {
        return selectedDay;
    }

    /**
     * Accepts Calendar day constants only; any other value, such as 0 or 8, leaves the highlight
     * and the stored day unchanged. Unlike a tap, it does not call the listener.
     */
    public void setSelectedDay(int selectedDay) {
        switch (selectedDay) {
            case Calendar.MONDAY:
                setTextViewColor(tvMon);
                this.selectedDay = Calendar.MONDAY;
                break;
            case Calendar.TUESDAY:
                setTextViewColor(tvTue);
                this.selectedDay = Calendar.TUESDAY;
                break;
            case Calendar.WEDNESDAY:
                setTextViewColor(tvWed);
                this.selectedDay = Calendar.WEDNESDAY;
                break;
            case Calendar.THURSDAY:
                setTextViewColor(tvThu);
                this.selectedDay = Calendar.THURSDAY;
                break;
            case Calendar.FRIDAY:
                setTextViewColor(tvFri);
                this.selectedDay = Calendar.FRIDAY;
                break;
            case Calendar.SATURDAY:
                setTextViewColor(tvSat);
                this.selectedDay = Calendar.SATURDAY;
                break;
            case Calendar.SUNDAY:
                setTextViewColor(tvSun);
                this.selectedDay = Calendar.SUNDAY;
                break;
            default:
                break;
        }
    }
}
