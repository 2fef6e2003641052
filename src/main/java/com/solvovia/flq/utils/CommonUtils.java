package com.solvovia.flq.utils;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {

    /**
     * Android P warns with a dialog when an app uses hidden APIs; this sets the flag that the
     * system checks so that dialog is not shown.
     */
    public static void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> thread = Class.forName("android.app.ActivityThread");
            Method current = thread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object activityThread = current.invoke(null);
            Field warned = thread.getDeclaredField("mHiddenApiWarningShown");
            warned.setAccessible(true);
            warned.setBoolean(activityThread, true);
        } catch (Exception e) {
            UtilsLog.d("closeAndroidPDialog: " + e);
        }
    }

    public static boolean isFastDoubleClick() {
        return DeviceUtils.isFastDoubleClick();
    }
}
