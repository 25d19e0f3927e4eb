/*
 * Holds a minimum and a maximum Date used as one period, with chaining setters, conversion to a
 * pair of DB_FORMAT_DATE strings, and Parcelable support that writes each bound as a millisecond
 * long. Nothing here checks that minDate precedes maxDate, and either bound may be null.
 */
package com.telnetec.money.manager.core.util.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnetec.money.manager.core.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RangeDate implements Parcelable {
    private Date minDate;
    private Date maxDate;

    public RangeDate() {
    }

    public RangeDate(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public RangeDate setMinDate(Date minDate) {
        this.minDate = minDate;
        return this;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public RangeDate setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    /**
     * Element 0 is the minimum and element 1 the maximum; both dates must be set.
     */
    public String[] toDBString() {
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DB_FORMAT_DATE);
        String minString = sdf.format(minDate);
        String maxString = sdf.format(maxDate);

        return new String[]{minString, maxString};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1.
        dest.writeLong(minDate != null ? minDate.getTime() : -1);
        dest.writeLong(maxDate != null ? maxDate.getTime() : -1);
    }


    /**
     * Reads the two longs in the order writeToParcel wrote them, turning -1 back into null.
     */
    protected RangeDate(Parcel in) {
        long min = in.readLong();
        long max = in.readLong();
        minDate = min != -1 ? new Date(min) : null;
        maxDate = max != -1 ? new Date(max) : null;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RangeDate> CREATOR = new Parcelable.Creator<RangeDate>() {
        @Override
        public RangeDate createFromParcel(Parcel source) {
            return new RangeDate(source);
        }

        @Override
        public RangeDate[] newArray(int size) {
            return new RangeDate[size];
        }
    };
}
