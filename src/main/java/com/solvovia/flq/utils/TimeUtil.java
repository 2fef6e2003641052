/*
 * Formats the current moment with a given SimpleDateFormat pattern, such as dateFormatYMDHMS, in
 * the default locale and time zone.
 */
package com.solvovia.flq.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class TimeUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
