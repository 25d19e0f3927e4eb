/*
 * A small working replacement of the SingleDateAndTimePicker library's dialog, written here from
 * its callers because no registry serves that library.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Asks for a date, or for a time of today when only hours and minutes are shown, starting from
 * now, and hands the chosen moment to the listener.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    private final Builder builder;

    private SingleDateAndTimePickerDialog(Builder builder) {
        this.builder = builder;
    }

    /**
     * A time dialog, with an AM/PM choice when displayAmPm is set, when hours or minutes are shown
     * and none of days, days of month, months or years; a date dialog otherwise.
     */
    public void display() {
        final Calendar now = Calendar.getInstance();
        boolean showsDate = builder.displayDays || builder.displayDaysOfMonth
                || builder.displayMonth || builder.displayYears;
        boolean showsTime = builder.displayHours || builder.displayMinutes;
        AlertDialog dialog;
        // The library shows day, hour and minute wheels together in one dialog. This stub shows
        // either a date dialog or a time dialog. With the default flags (days, hours and minutes
        // shown), it therefore asks only for the date, and the chosen moment keeps the current
        // time of day.
        if (showsDate || !showsTime) {
            dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // the chosen day at the current time of day
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(year, month, dayOfMonth);
                    select(chosen.getTime());
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        } else {
            dialog = new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    chosen.set(Calendar.MINUTE, minute);
                    chosen.set(Calendar.SECOND, 0);
                    chosen.set(Calendar.MILLISECOND, 0);
                    select(chosen.getTime());
                }
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), !builder.displayAmPm);
        }
        if (builder.mainColor != null) {
            final int color = builder.mainColor;
            final AlertDialog shown = dialog;
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    tint(shown.getButton(DialogInterface.BUTTON_POSITIVE), color);
                    tint(shown.getButton(DialogInterface.BUTTON_NEGATIVE), color);
                }
            });
        }
        dialog.show();
    }

    private void select(Date date) {
        if (builder.listener != null)
            builder.listener.onDateSelected(date);
    }

    private static void tint(Button button, int color) {
        if (button != null)
            button.setTextColor(color);
    }

    public static class Builder {
        private final Context context;
        private boolean displayDays = true;
        private boolean displayDaysOfMonth = false;
        private boolean displayMonth = false;
        private boolean displayYears = false;
        private boolean displayHours = true;
        private boolean displayMinutes = true;
        private boolean displayAmPm = false;
        private Integer mainColor;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder displayDays(boolean display) {
            displayDays = display;
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            displayDaysOfMonth = display;
            return this;
        }

        public Builder displayMonth(boolean display) {
            displayMonth = display;
            return this;
        }

        public Builder displayYears(boolean display) {
            displayYears = display;
            return this;
        }

        public Builder displayHours(boolean display) {
            displayHours = display;
            return this;
        }

        public Builder displayMinutes(boolean display) {
            displayMinutes = display;
            return this;
        }

        public Builder displayAmPm(boolean display) {
            displayAmPm = display;
            return this;
        }

        /**
         * Colour of the dialog's buttons.
         */
        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            new SingleDateAndTimePickerDialog(this).display();
        }
    }
}
