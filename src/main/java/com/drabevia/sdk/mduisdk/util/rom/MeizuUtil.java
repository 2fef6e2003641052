/*
 * Tells from Build.MANUFACTURER whether the device comes from one manufacturer, and on that basis
 * whether the launch after an install is skipped.
 */
package com.drabevia.sdk.mduisdk.util.rom;

import android.os.Build;

public final class MeizuUtil {
    private MeizuUtil() {
    }

    public static boolean isMeizu() {
        // Case-insensitive, with the constant first, so a null MANUFACTURER gives false.
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Meizu's installer offers its own "open" step, so the app is not launched after an install there. */
    public static boolean isSkipInstall() {
        return isMeizu();
    }
}
