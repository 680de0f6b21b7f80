package com.galsalia.didi.calendar;

import java.util.Calendar;

/**
 * A calendar day. toString gives "yyyy-MM-dd" (month and day with two digits), the form the
 * server uses for dates.
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    CustomDate(int year, int month, int day) {
        // month may run past 12 or below 1 while paging; it is carried into the year.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
    }

    static CustomDate today() {
        Calendar c = Calendar.getInstance();
        return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public String toString() {
        return year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day);
    }
}
