package com.fenneLin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fenneLin.a.AppConstants;

/** The device's identifiers and sizes, sent with requests and page headers ("" where not readable). */
public class DeviceId {

    private static Context context() {
        return AppConstants.getAppContext();
    }

    public static String getImei() {
        try {
            String imei = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            String imsi = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static long getTotalRam() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    public static long getTotalRom() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static Point getScreenSize() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static float getScreenInches() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return (float) Math.sqrt(w * w + h * h);
    }
}
