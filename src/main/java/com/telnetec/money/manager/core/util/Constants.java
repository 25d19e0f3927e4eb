/*
 * Shared string keys and fixed values: intent extra names, SharedPreferences keys, the profile
 * image file name, date and time patterns, and the int modes for a pass code request.
 */
package com.telnetec.money.manager.core.util;

public class Constants {
    //  key for intent request
    public static final String EXTRA_PASSWORD_REQUEST = "password_request";
    public static final String EXTRA_CROP_IMAGE_PATH = "crop_image_path";
    public static final String EXTRA_ADD_TRANSACTION = "extra_add_transaction";
    public static final String EXTRA_EDIT_TRANSACTION = "extra_edit_transaction";

    //  key for shared preference
    public static final String PREF_CODE = "code";
    public static final String PREF_IS_SENT = "code_is_send";
    public static final String PREF_LAUNCH = "first_launch";
    public static final String PREF_CURRENCY = "currency";
    public static final String PREF_CURRENCY_STYLE = "currency_style";
    public static final String PREF_REMINDER = "reminder";
    public static final String PREF_VIP = "vip";
    public static final String PREF_USER_NAME = "user_name";
    public static final String PREF_RECOVERY_EMAIL = "recovery_mail";
    /**
     * Read by CalendarUtil: the week key holds a java.util.Calendar day constant, defaulting to
     * Calendar.MONDAY, and the month key holds a day of the month, defaulting to 1.
     */
    public static final String PREF_FIRST_DAY_OF_WEEK = "first_day_of_week";
    public static final String PREF_FIRST_DAY_OF_MONTH = "first_day_of_month";
    public static final String PREF_LAST_OUTCOME_DATE = "last_outcome_date";
    public static final String PREF_LAST_INCOME_DATE = "last_income_date";
    public static final String PREF_RANGE_TYPE = "range_type";
    /**
     * Both bounds of a custom range are stored as strings that RangeDateListUtil parses with
     * DB_FORMAT_DATE.
     */
    public static final String PREF_START_RANGE = "start_range";
    public static final String PREF_END_RANGE = "end_range";
    public static final String PREF_CURRENCY_RATE = "currency_rate";
    public static final String PREF_RESET_PIN = "reset_pin";

    //  profile image file name
    public static final String PROFILE_IMAGE = "profile.jpg";

    /**
     * Day-only pattern used to parse transaction days and stored ranges, to drop the time of day
     * in CalendarUtil.compareDate and to build RangeDate.toDBString.
     */
    public static final String DB_FORMAT_DATE = "yyyy-MM-dd";

    /**
     * A 12-hour clock with an AM/PM marker.
     */
    public static final String FORMAT_HOUR = "hh:mm a";

    //  reset pass code request mode
    public static final int CREATE_PASSWORD = 0;
    public static final int CHANGE_PASSWORD = 1;
    public static final int REMOVE_PASSWORD = 2;
    public static final int CHANGE_RECOVERY_EMAIL = 3;

    public static final String DISPLAY_FORMAT_DATE = "dd/MM/yyyy";
}
