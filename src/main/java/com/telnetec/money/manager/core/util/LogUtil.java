/*
 * Wraps android.util.Log, putting a fixed prefix before every caller tag; two info overloads
 * append a date, or a range's two dates, formatted day/month/year.
 */
package com.telnetec.money.manager.core.util;

import android.util.Log;

import com.telnetec.money.manager.core.util.calendar.RangeDate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    private static final String TAG = "Minato_";

    public static void i(String tag, String message) {
        Log.i(TAG + tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(TAG + tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(TAG + tag, message);
    }

    public static void i(String tag, String message, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Log.i(TAG + tag, message + ": " + sdf.format(date));
    }

    /**
     * Prints the minimum date, then the maximum, separated by a space; both must be set.
     */
    public static void i(String tag, String message, RangeDate rangeDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Log.i(TAG + tag, message + ": " + sdf.format(rangeDate.getMinDate()) + " " + sdf.format(rangeDate.getMaxDate()));
    }
}
