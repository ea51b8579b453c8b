package com.android.comeback.date;

import java.util.Calendar;
import java.util.Date;

/**
 * Today and the three days on either side of it, in the device's time zone.
 */
public class DateUtils {
    public static Date today() { return daysFromToday(0); }
    public static Date tomorrow() { return daysFromToday(1); }
    public static Date twoDaysAhead() { return daysFromToday(2); }
    public static Date threeDaysAhead() { return daysFromToday(3); }
    public static Date yesterday() { return daysFromToday(-1); }
    public static Date twoDaysAgo() { return daysFromToday(-2); }
    public static Date threeDaysAgo() { return daysFromToday(-3); }

    /**
     * The time of day is kept and only the date moves. Adding to DAY_OF_YEAR carries over month
     * and year bounds, e.g. three days after December 30 gives January 2 of the next year.
     */
    private static Date daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }
}
