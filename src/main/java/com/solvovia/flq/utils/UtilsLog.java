/*
 * Writes debug lines to the Android log under "flq", unless a tag is given.
 */
package com.solvovia.flq.utils;

import android.util.Log;

/**
 * The app's debug log.
 */
public class UtilsLog {
    private static final String TAG = "flq";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // A null message is logged as the text "null" instead of failing.
        Log.d(tag, String.valueOf(msg));
    }
}
