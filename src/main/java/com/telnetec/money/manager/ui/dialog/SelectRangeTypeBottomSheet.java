/*
 * Bottom sheet that lets the user pick how dates are grouped (day, week, month, quarter, year, all
 * time or a custom range); it also edits the first day of the week, the first day of the month and
 * the custom range bounds. onCreateView inflates the layout, binds the views and forces the sheet
 * fully open when shown. It then calls initViews, which reads the saved settings into the views
 * and attaches listeners. Picking a row only changes the in-memory type and the tick marks, and
 * that type reaches the caller through OnRangeTypeSelectListener when OK calls saveSetting. The
 * week day, month day and range dates are written to SharedPreferenceUtil the moment they change,
 * so Cancel does not undo them.
 */
package com.telnetec.money.manager.ui.dialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.calendar.CalendarUtil;
import com.telnetec.money.manager.core.util.calendar.RangeDate;
import com.telnetec.money.manager.type.RangeType;
import com.telnetec.money.manager.ui.helper.WeekView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectRangeTypeBottomSheet extends BottomSheetDialogFragment {
    private final String TAG = getClass().getSimpleName();

    WeekView weekView;
    Spinner spinnerFirstDayOfMonth;
    RelativeLayout rowDay;
    RelativeLayout rowYear;
    RelativeLayout rowWeek;
    RelativeLayout rowMonth;
    RelativeLayout rowQuarter;
    RelativeLayout rowAllTime;
    RelativeLayout rowRange;
    ImageView tickDay;
    ImageView tickWeek;
    ImageView tickMonth;
    ImageView tickQuarter;
    ImageView tickYear;
    ImageView tickAllTime;
    ImageView tickRange;
    TextView tvStartRange;
    TextView tvEndRange;

    /**
     * Every tick image in the fixed order day, week, month, quarter, year, all time, range;
     * toggleItem walks this array to leave exactly one tick visible.
     */
    private ImageView[] tickGroups;

    /**
     * The range type currently chosen in the sheet, a RangeType constant: initViews starts it from
     * the saved value, each row click changes it, and only saveSetting passes it on.
     */
    private int type;

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private OnRangeTypeSelectListener mListener;

    public SelectRangeTypeBottomSheet(OnRangeTypeSelectListener listener) {
        mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public SelectRangeTypeBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    /**
     * Reports the chosen type to the caller, then closes; this method does not itself write the
     * type to preferences.
     */
    public void saveSetting() {
        mListener.OnRangeTypeSelected(type);
        dismiss();
    }

    /**
     * Closes without calling the listener; settings already saved by the listeners in initViews
     * stay saved.
     */
    public void cancel() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_range_type_bottom_sheet, container, false);
        ButterKnife.bind(this, view);

        // The sheet's container is found in the shown dialog by the Material id
        // design_bottom_sheet, and STATE_EXPANDED opens it at full height instead of the peek
        // height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                View bottomSheet = d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // tick marks in range type order
        tickGroups = new ImageView[]{tickDay, tickWeek, tickMonth, tickQuarter, tickYear, tickAllTime, tickRange};

        // Must run after ButterKnife.bind, since it reads and configures the bound views.
        initViews();

        // Each row sets type and shows only its own tick; nothing is stored until OK.
        rowDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = RangeType.DAY;
                toggleItem(tickDay);
            }
        });

        rowWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = RangeType.WEEK;
                toggleItem(tickWeek);
            }
        });

        rowMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = RangeType.MONTH;
                toggleItem(tickMonth);
            }
        });

        rowQuarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = RangeType.QUATER;
                toggleItem(tickQuarter);
            }
        });

        rowYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = RangeType.YEAR;
                toggleItem(tickYear);
            }
        });

        rowAllTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = RangeType.ALL_TIME;
                toggleItem(tickAllTime);
            }
        });

        rowRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = RangeType.RANGE;
                toggleItem(tickRange);
            }
        });

        return view;
    }

    /**
     * Matches by view id rather than by reference, so each tick needs a distinct id; for
     * tickMonth, the third entry becomes VISIBLE and the other six GONE.
     */
    private void toggleItem(ImageView img) {
        for (ImageView tick : tickGroups) {
            if (tick.getId() == img.getId()) {
                tick.setVisibility(View.VISIBLE);
            } else {
                tick.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads each setting from SharedPreferenceUtil into its view and attaches the listeners that
     * save later changes.
     */
    private void initViews() {
        // get value from shared preference
        type = SharedPreferenceUtil.getInstance().getInt("range_type", RangeType.DEFAULT);

        // Only the saved type's tick is made visible, and the others keep the visibility the
        // layout gives them; a stored value that matches no case shows no tick.
        switch (type) {
            case RangeType.DAY:
                tickDay.setVisibility(View.VISIBLE);
                break;
            case RangeType.WEEK:
                tickWeek.setVisibility(View.VISIBLE);
                break;
            case RangeType.MONTH:
                tickMonth.setVisibility(View.VISIBLE);
                break;
            case RangeType.QUATER:
                tickQuarter.setVisibility(View.VISIBLE);
                break;
            case RangeType.YEAR:
                tickYear.setVisibility(View.VISIBLE);
                break;
            case RangeType.ALL_TIME:
                tickAllTime.setVisibility(View.VISIBLE);
                break;
            case RangeType.RANGE:
                tickRange.setVisibility(View.VISIBLE);
                break;
        }

        // Defaults to Monday when nothing is stored. Every day picked in WeekView is saved
        // immediately.
        int firstDayOfWeek = SharedPreferenceUtil.getInstance().getInt("first_day_of_week", Calendar.MONDAY);
        // The day is set before the listener is attached, so this initial selection cannot reach
        // the save below.
        weekView.setSelectedDay(firstDayOfWeek);
        weekView.setOnDayOfWeekSelectListener(new WeekView.OnDayOfWeekSelectListener() {
            @Override
            public void OnDayOfWeekSelected(int dayOfWeek) {
                SharedPreferenceUtil.getInstance().putInt("first_day_of_week", dayOfWeek);
            }
        });

        // Builds 30 labels for days 1 to 30, because the loop stops before 31, each with an
        // English ordinal suffix: 1 gives "1 st", 22 gives "22 nd", and 13 gives "13 th" because
        // 11, 12 and 13 are excluded from st, nd and rd.
        final ArrayList<String> dates = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            if (i % 10 == 1 && i != 11) dates.add(i + " st");
            else if (i % 10 == 2 && i != 12) dates.add(i + " nd");
            else if (i % 10 == 3 && i != 13) dates.add(i + " rd");
            else dates.add(i + " th");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                dates);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFirstDayOfMonth.setAdapter(dataAdapter);

        // Stored days are 1-based and spinner positions are 0-based: a stored 1 selects position
        // 0, and a pick at position 4 saves 5.
        int firstDayOfMonth = SharedPreferenceUtil.getInstance().getInt("first_day_of_month", 1);
        spinnerFirstDayOfMonth.setSelection(firstDayOfMonth-1);
        spinnerFirstDayOfMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                SharedPreferenceUtil.getInstance().putInt("first_day_of_month", position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // dd/MM/yyyy is what the text views show, and yyyy-MM-dd is what preferences store; each
        // picker reads the other bound back from the displayed text.
        final SimpleDateFormat displaySdf = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // When no bounds are saved, this month's min and max dates from CalendarUtil are the
        // defaults, stored so that the range shown is the range used.
        RangeDate thisMonth = CalendarUtil.getInstance().getThisMonth();
        String rangeStart = SharedPreferenceUtil.getInstance().getString("start_range", sdf.format(thisMonth.getMinDate()));
        String rangeEnd = SharedPreferenceUtil.getInstance().getString("end_range", sdf.format(thisMonth.getMaxDate()));
        // Writing the values back, even unchanged, stores the defaults on the first open.
        SharedPreferenceUtil.getInstance().putString("start_range", rangeStart);
        SharedPreferenceUtil.getInstance().putString("end_range", rangeEnd);
        // If a stored string does not parse as yyyy-MM-dd, the exception is printed and any text
        // view not yet set keeps its layout text.
        try {
            tvStartRange.setText(displaySdf.format(sdf.parse(rangeStart)));
            tvEndRange.setText(displaySdf.format(sdf.parse(rangeEnd)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvStartRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, not on the start date shown.
                final Calendar c = Calendar.getInstance();
                int y = c.get(Calendar.YEAR);
                int m = c.get(Calendar.MONTH);
                int d = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.CustomDialog90PercentWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Calendar.getInstance keeps the current time of day, and only year, month
                        // (0-based, as the picker passes it) and day are replaced; both formats
                        // then drop the time.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String date = displaySdf.format(c.getTime());
                        tvStartRange.setText(date);

                        SharedPreferenceUtil.getInstance().putString("start_range", sdf.format(c.getTime()));
                    }
                }, y, m, d);

                // The end date shown becomes the latest date this picker allows, so the start
                // cannot be picked after the end.
                Date maxDate = null;
                try {
                    maxDate = displaySdf.parse(tvEndRange.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dialog.getDatePicker().setMaxDate(maxDate.getTime());
                dialog.show();
            }
        });

        tvEndRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int y = c.get(Calendar.YEAR);
                int m = c.get(Calendar.MONTH);
                int d = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.CustomDialog90PercentWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String date = displaySdf.format(c.getTime());
                        tvEndRange.setText(date);

                        SharedPreferenceUtil.getInstance().putString("end_range", sdf.format(c.getTime()));
                    }
                }, y, m, d);

                // Mirrors the start picker: the start date shown becomes the earliest date
                // allowed, so the end cannot precede it.
                Date minDate = null;
                try {
                    minDate = displaySdf.parse(tvStartRange.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dialog.getDatePicker().setMinDate(minDate.getTime());
                dialog.show();
            }
        });
    }

    /**
     * Callback through which saveSetting hands the chosen RangeType value to whoever opened the
     * sheet.
     */
    public interface OnRangeTypeSelectListener {
        void OnRangeTypeSelected(int type);
    }
}
