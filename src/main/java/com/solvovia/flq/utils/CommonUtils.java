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

    /** Whether the platform's app (WeChat, com.tencent.mm) is installed. */
    public static boolean isInstall(Context context, SHARE_MEDIA media) {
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

    /** A name in Chinese characters, at least two, parts joined by "·" (as in 阿依·买买提). */
    public static boolean validateChineseName(String name) {
        return name != null && name.length() >= 2 && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
