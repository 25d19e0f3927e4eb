package com.telnetec.money.manager.core.util.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RangeDateParse {
    public static String toString(RangeDate rangeDate){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String min = simpleDateFormat.format(rangeDate.getMinDate());
        String max = simpleDateFormat.format(rangeDate.getMaxDate());
        // Dates are joined as "yyyy-MM-dd@yyyy-MM-dd". fromString splits on the same "@", so the
        // two methods must change together.
        return min+"@"+max;
    }

    /**
     * Only day precision survives the round trip. Text without "@" fails on parts[1], and parts
     * after the second are ignored.
     */
    public static RangeDate fromString(String text) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] parts = text.split("@");
        Date min = simpleDateFormat.parse(parts[0]);
        Date max = simpleDateFormat.parse(parts[1]);
        return new RangeDate(min,max);
    }
}
