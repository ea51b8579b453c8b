/*
 * Produces fixed relative-day labels and weekday names for dates offset from the device's current
 * time. Each method starts from the current moment, shifts it by a whole number of days through
 * Calendar in the default time zone, formats the result with an English "EEE MM dd" pattern and
 * takes the first space-separated token as the weekday abbreviation. The yesterday, today and
 * tomorrow methods return one constant each whatever the weekday. The offset weekday methods map
 * the abbreviation to one of seven escaped string constants. No state is kept between calls, and
 * each call reads the clock afresh.
 */
package com.android.comeback.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RelativeDayNames {
    /**
     * Returns the same escaped constant on every call; the shifted date only feeds the console
     * print and the weekday test above the return.
     */
    public static String getYesterdayLabel(){
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year boundaries, so on January 1 this lands
        // on December 31 of the previous year.
        c.add(Calendar.DAY_OF_YEAR, -1);
        Date day = c.getTime();
        System.out.println("today:    "+day);

        // Locale.ENGLISH keeps the EEE abbreviations as Sun through Sat whatever the device
        // language, which the string comparisons below depend on.
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MM dd", Locale.ENGLISH);
        String sday2 = sdf2.format(day);
        // For a Wednesday, March 5 the formatted text is "Wed 03 05", so the split gives three
        // tokens and index 0 holds the weekday.
        String[] d2 = sday2.split(" ");
        // the weekday is checked but the result is not used
        if(!d2[0].equals("Sun") && !d2[0].equals("Mon") && !d2[0].equals("Tue") && !d2[0].equals("Wed")
                && !d2[0].equals("Thu") && !d2[0].equals("Fri")){
            d2[0].equals("Sat");
        }
        return "\u062f\u06cc\u0631\u0648\u0632";
    }

    /**
     * Uses new Date() directly because no day shift is needed; the returned constant does not
     * depend on the date.
     */
    public static String getTodayLabel(){
        Date today = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("EEE MM dd", Locale.ENGLISH);
        String sday = sdf.format(today);
        String[] d = sday.split(" ");
        // the weekday is checked but the result is not used
        if(!d[0].equals("Sun") && !d[0].equals("Mon") && !d[0].equals("Tue") && !d[0].equals("Wed")
                && !d[0].equals("Thu") && !d[0].equals("Fri")){
            d[0].equals("Sat");
        }
        return "\u0627\u0645\u0631\u0648\u0632";
    }
    /**
     * Same steps as the yesterday method with the day shifted forward by one instead of back.
     */
    public static String getTomorrowLabel(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, +1);
        Date day = c.getTime();
        System.out.println("today:    "+day);

        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MM dd", Locale.ENGLISH);
        String sday2 = sdf2.format(day);
        String[] d2 = sday2.split(" ");
        // the weekday is checked but the result is not used
        if(!d2[0].equals("Sun") && !d2[0].equals("Mon") && !d2[0].equals("Tue") && !d2[0].equals("Wed")
                && !d2[0].equals("Thu") && !d2[0].equals("Fri")){
            d2[0].equals("Sat");
        }
        return "\u0641\u0631\u062f\u0627";
    }

    /**
     * Shifts back three days, then maps the English abbreviation to a label; called on a Thursday,
     * the date becomes Monday, d2[0] is "Mon" and the second constant is returned.
     */
    public static String getWeekdayThreeDaysAgo(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -3);
        Date day = c.getTime();
        System.out.println("today:    "+day);

        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MM dd", Locale.ENGLISH);
        String sday2 = sdf2.format(day);
        String[] d2 = sday2.split(" ");
        // The same seven-branch mapping is copied into all four offset methods, so a change to one
        // weekday label must be made in each of them.
        if(d2[0].equals("Sun"))return "\u064a\u06a9\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Mon"))return "\u062f\u0648\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Tue"))return "\u0633\u0647 \u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Wed"))return "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Thu"))return "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Fri"))return "\u062c\u0645\u0639\u0647";
        else if(d2[0].equals("Sat"))return "\u0634\u0646\u0628\u0647";
        // Reached only when the first token matches none of the seven compared abbreviations.
        return "";
    }
    /**
     * Two days back; called on a Monday this formats Saturday and returns the "Sat" constant.
     */
    public static String getWeekdayTwoDaysAgo(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -2);
        Date day = c.getTime();
        System.out.println("today:    "+day);

        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MM dd", Locale.ENGLISH);
        String sday2 = sdf2.format(day);
        String[] d2 = sday2.split(" ");
        if(d2[0].equals("Sun"))return "\u064a\u06a9\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Mon"))return "\u062f\u0648\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Tue"))return "\u0633\u0647 \u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Wed"))return "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Thu"))return "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Fri"))return "\u062c\u0645\u0639\u0647";
        else if(d2[0].equals("Sat"))return "\u0634\u0646\u0628\u0647";
        return "";
    }
    /**
     * Three days ahead; called on a Friday, the date passes the weekend and lands on Monday.
     */
    public static String getWeekdayThreeDaysAhead(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, +3);
        Date day = c.getTime();
        System.out.println("today:    "+day);

        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MM dd", Locale.ENGLISH);
        String sday2 = sdf2.format(day);
        String[] d2 = sday2.split(" ");
        if(d2[0].equals("Sun"))return "\u064a\u06a9\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Mon"))return "\u062f\u0648\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Tue"))return "\u0633\u0647 \u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Wed"))return "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Thu"))return "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Fri"))return "\u062c\u0645\u0639\u0647";
        else if(d2[0].equals("Sat"))return "\u0634\u0646\u0628\u0647";
        return "";
    }
    /**
     * Two days ahead; called on a Saturday this gives Monday, because the shift moves the real
     * date and not a position within the week.
     */
    public static String getWeekdayTwoDaysAhead(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, +2);
        Date day = c.getTime();
        System.out.println("today:    "+day);

        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MM dd", Locale.ENGLISH);
        String sday2 = sdf2.format(day);
        String[] d2 = sday2.split(" ");
        if(d2[0].equals("Sun"))return "\u064a\u06a9\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Mon"))return "\u062f\u0648\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Tue"))return "\u0633\u0647 \u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Wed"))return "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Thu"))return "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
        else if(d2[0].equals("Fri"))return "\u062c\u0645\u0639\u0647";
        else if(d2[0].equals("Sat"))return "\u0634\u0646\u0628\u0647";
        return "";
    }
}
