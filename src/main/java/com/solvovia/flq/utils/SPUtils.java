/*
 * Keeps one boolean flag in a private preferences file; reads default to true, so a fresh install
 * counts as not yet done until false is stored.
 */
package com.solvovia.flq.utils;

import android.content.Context;

/**
 * Flags kept in shared preferences.
 */
public class SPUtils {
    private static final String PREFS_NAME = "flq_flags";
    private static final String KEY_FIRST_IMEI_ONE = "firstImeiOne";

    /** True until the device id has been given to statistics once. */
    public static boolean getFirstImeiOne(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_IMEI_ONE, true);
    }

    public static void setFirstImeiOne(Context context, boolean firstImeiOne) {
        // apply updates the in-memory value at once and writes to disk in the background.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FIRST_IMEI_ONE, firstImeiOne).apply();
    }
}
