package com.fenneLin.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.fenneLin.a.AppConstants;
import com.fenneLin.b.AppSettings;

import java.util.Calendar;
import java.util.UUID;

/** Device, time and drawing helpers of the module. */
public class DeviceInfo {

    private static Context context() {
        return AppConstants.getAppContext();
    }

    public static int dipToPx(int dip) {
        return Math.round(dip * context().getResources().getDisplayMetrics().density);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable d = drawable.mutate();
        d.setTint(color);
        return d;
    }

    /** A key made once for this install and kept. */
    public static String getDeviceKey() {
        String key = AppSettings.getString("device_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            AppSettings.putString("device_key", key);
        }
        return key;
    }

    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** A time of a day before today. */
    public static boolean isTimeExpired(long time) {
        return !isToday(time);
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** The ConnectivityManager type of the active network, -1 without one. */
    public static int getNetworkCode() {
        NetworkInfo info = activeNetwork();
        return info == null ? -1 : info.getType();
    }

    /** 0 no network, 1 WIFI, 2 other. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** The decoded fields of an encoded query string. */
    public static Bundle parseQuery(String query) {
        Bundle b = new Bundle();
        if (StringUtils.isEmpty(query)) {
            return b;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = Uri.decode(i < 0 ? pair : pair.substring(0, i));
            b.putString(key, i < 0 ? "" : Uri.decode(pair.substring(i + 1)));
        }
        return b;
    }

    /** The app's icon as a bitmap. */
    public static Bitmap getDefaultThumbnail(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        int w = Math.max(1, icon.getIntrinsicWidth()), h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Decodes a file, scaled down by powers of two to about width x height when both are positive. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
