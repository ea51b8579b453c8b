/*
 * Plain JUnit checks of the date helpers: DateFormatter must print a day as year-month-day, the
 * relative days in DateUtils must match the device calendar shifted by whole days, and
 * RelativeDayNames must give the weekday label for each day. Expected values are computed from
 * Calendar at run time.
 */
package com.android.comeback.date;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DatesTest {
    /**
     * Seven labels in Calendar.DAY_OF_WEEK order, Sunday first, so index DAY_OF_WEEK - 1 picks a
     * day's label.
     */
    private static final String[] WEEKDAYS = {"\u064a\u06a9\u0634\u0646\u0628\u0647", "\u062f\u0648\u0634\u0646\u0628\u0647",
            "\u0633\u0647 \u0634\u0646\u0628\u0647", "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647",
            "\u067e\u0646\u062c \u0634\u0646\u0628\u0647", "\u062c\u0645\u0639\u0647", "\u0634\u0646\u0628\u0647"};

    private static String daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so adding 1 to 31 December gives 1
        // January.
        c.add(Calendar.DAY_OF_YEAR, days);
        return new DateFormatter().format(c.getTime());
    }

    @Test
    public void formatsTheDayAsTheServerPathExpects() {
        // One minute before midnight still formats as the 9th, so the time of day is left out.
        Date date = new GregorianCalendar(2024, Calendar.MARCH, 9, 23, 59).getTime();
        assertEquals("2024-03-09", new DateFormatter().format(date));
    }

    @Test
    public void daysAroundTodayAreEachOneDayApart() {
        DateFormatter f = new DateFormatter();
        assertEquals(daysFromNow(0), f.format(DateUtils.today()));
        assertEquals(daysFromNow(1), f.format(DateUtils.tomorrow()));
        assertEquals(daysFromNow(2), f.format(DateUtils.twoDaysAhead()));
        assertEquals(daysFromNow(3), f.format(DateUtils.threeDaysAhead()));
        assertEquals(daysFromNow(-1), f.format(DateUtils.yesterday()));
        assertEquals(daysFromNow(-2), f.format(DateUtils.twoDaysAgo()));
        assertEquals(daysFromNow(-3), f.format(DateUtils.threeDaysAgo()));
    }

    @Test
    public void weekdayLabelsNameTheWeekdayOfEachDay() {
        assertEquals(weekday(-3), RelativeDayNames.getWeekdayThreeDaysAgo());
        assertEquals(weekday(-2), RelativeDayNames.getWeekdayTwoDaysAgo());
        assertEquals(weekday(2), RelativeDayNames.getWeekdayTwoDaysAhead());
        assertEquals(weekday(3), RelativeDayNames.getWeekdayThreeDaysAhead());
        assertEquals("\u0627\u0645\u0631\u0648\u0632", RelativeDayNames.getTodayLabel());
    }

    private static String weekday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        // DAY_OF_WEEK runs 1 to 7; Saturday, 7, gives index 6.
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
