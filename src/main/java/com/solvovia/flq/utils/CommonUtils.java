/*
 * Gathers stateless checks and formatters that the screens call directly, plus two click guards.
 * isFastDoubleClick defers to DeviceUtils, while isFastOperate keeps its own last-time field, so
 * neither guard affects the other.
 */
package com.solvovia.flq.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {
    /**
     * Time of the last isFastOperate call that returned false, in ms since the epoch; all callers
     * share it.
     */
    private static long sLastOperateTime;

    /**
     * Android P warns with a dialog when an app uses hidden APIs; this sets the flag that the
     * system checks so that dialog is not shown.
     */
    public static void closeAndroidPDialog() {
        // Only API 28 gets the change; every other version returns untouched.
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
            // A failed lookup is only logged, and the app carries on.
            UtilsLog.d("closeAndroidPDialog: " + e);
        }
    }

    /** Whether the platform's app (WeChat, com.tencent.mm) is installed. */
    public static boolean isInstall(Context context, SHARE_MEDIA media) {
        // Every platform other than WEIXIN reports false without any package lookup.
        if (media != SHARE_MEDIA.WEIXIN) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isFastDoubleClick() {
        return DeviceUtils.isFastDoubleClick();
    }

    /** True when called again within ms of the last operation that went through. */
    public static boolean isFastOperate(long ms) {
        long now = System.currentTimeMillis();
        // The time is stored only when a call passes, so a burst is measured from its first call:
        // with ms 1000, calls at 0, 600 and 1100 give false, true, false, because 1100 is compared
        // with 0 and not with 600.
        if (now - sLastOperateTime < ms) {
            return true;
        }
        sLastOperateTime = now;
        return false;
    }

    /** A view count as shown: up to 9999 as is, then in 万 with one decimal (12345: "1.2万"). */
    public static String formatViewNumber(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // For example, 99999 gives 9.9999, which "%.1f" rounds to "10.0万"; Locale.US keeps the
        // decimal mark a dot.
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
    }

    /** A name in Chinese characters, at least two, parts joined by "·" (as in 阿依·买买提). */
    public static boolean validateChineseName(String name) {
        // The length check rejects a single character; a dot needs characters on both sides, so a
        // "·" at either end fails.
        return name != null && name.length() >= 2 && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    public static boolean checkEmail(String email) {
        // The local part allows word characters, dots, plus and hyphen; then come dot-separated
        // domain labels, ending in a letters-only part of at least two letters.
        return email != null && email.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
