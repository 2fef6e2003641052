/*
 * Formats a date as year-month-day text for the profile.
 */
package com.solvovia.flq.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the profile shows and sends them.
 */
public class DateUtils {

    /** The day of the date, e.g. "1990-05-20". */
    public static String getTime(Date date) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
