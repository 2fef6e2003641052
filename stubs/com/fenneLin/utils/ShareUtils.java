/*
 * Stand-in for the module's WeChat share wrapper (the WeChat open SDK is served by no registry here).
 * It reports WeChat as not supported, so the page shows its "not supported" message; nothing is shared.
 */
package com.fenneLin.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ShareUtils {

    private static String invokeParam;

    public static void setInvokeParam(String param) {
        invokeParam = param;
    }

    public static boolean isWeixinSupported(Context context) {
        return false;
    }

    public static void shareWebPage(Context context, String link, String title, String content, Bitmap thumb, boolean timeline) {
    }
}
