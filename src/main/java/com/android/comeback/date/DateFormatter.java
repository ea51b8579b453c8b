package com.android.comeback.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a day as the text that goes into the server's paths, e.g. 2024-03-09.
 */
public class DateFormatter {
    /**
     * Locale.US keeps the digits and separators fixed whatever language the device uses.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public String format(Date date) {
        return format.format(date);
    }
}
