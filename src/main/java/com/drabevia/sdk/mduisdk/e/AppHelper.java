/*
 * Small helpers for the dialogs. The install and network checks delegate to util.AppHelper and
 * HttpClient; the rest format dates, debounce taps and draw this app's icon into a bitmap. Only
 * isFastClick keeps state, the time of the last counted tap.
 */
package com.drabevia.sdk.mduisdk.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.drabevia.sdk.mduisdk.util.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The dialogs' helpers. */
public final class AppHelper {
    private static long lastClickTime;

    private AppHelper() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return com.drabevia.sdk.mduisdk.util.AppHelper.isAppInstalled(context, packageName);
    }

    public static boolean isNetworkAvailable(Context context) {
        return HttpClient.isNetworkAvailable(context);
    }

    public static String formatDate(long millis, String pattern) {
        // Builds a new formatter on each call in the default locale, so callers share no formatter
        // between threads.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** True for a second tap within half a second of the last one counted. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Taps at t, t+300 ms and t+600 ms return false, true and false: a rejected tap does not
        // move lastClickTime, so the third is 600 ms after the last counted one.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** This app's own icon. */
    public static Bitmap getIconBitmap(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // An icon without an intrinsic size reports -1, so each side is clamped to at least 1
        // pixel before the bitmap is created.
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }
}
