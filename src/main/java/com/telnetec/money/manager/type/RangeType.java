/*
 * Integer codes for time ranges, DAY through RANGE numbered 0 to 6; DEFAULT reuses MONTH's code,
 * 2.
 */
package com.telnetec.money.manager.type;

public class RangeType {
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int QUATER = 3;
    public static final int YEAR = 4;
    public static final int ALL_TIME = 5;
    public static final int RANGE = 6;

    public static final int DEFAULT = MONTH;
}
