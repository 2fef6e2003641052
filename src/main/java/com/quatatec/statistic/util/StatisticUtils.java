/*
 * Stateless helpers for statistic events. They read device and process facts (location, process
 * name, Android id, IMEI, SIM operator, network type), derive a uuid, turn screen sizes into
 * portrait sizes, parse the opt-out config and format times. Most of the readers catch exceptions
 * and return an empty string, null or a fixed label instead of throwing.
 */
package com.quatatec.statistic.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;

import com.quatatec.statistic.OptOutConfig;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 埋点用到的设备、进程和格式工具。
 */
public class StatisticUtils {

    private StatisticUtils() {
    }

    // 最近一次定位 {纬度, 经度}，没有权限或没有定位时返回 null
    public static Double[] getLocation(Context context) {
        // Either fine or coarse location permission is enough; only when both are missing does it
        // return null.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers, and the last known fix with the latest
        // time wins; a GPS fix taken at 10:00 loses to a network fix taken at 10:05.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null : new Double[]{best.getLatitude(), best.getLongitude()};
    }

    // 清单里声明的主进程名（默认为包名）
    public static String getMainProcessName(Context context) {
        return context.getApplicationInfo().processName;
    }

    public static boolean isMainProcess(Context context, String mainProcessName) {
        // An empty or null main process name counts as main, so work limited to the main process
        // still runs.
        if (TextUtils.isEmpty(mainProcessName)) {
            return true;
        }
        // A null current name, when no matching process is found, never equals, so that case is
        // not main.
        return mainProcessName.equals(currentProcessName(context));
    }

    private static String currentProcessName(Context context) {
        // From Android 9 the name comes straight from Application; before that, it is looked up
        // among the running processes by this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null id becomes an empty string, so callers never see null.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    // 没有 READ_PHONE_STATE 权限或系统不给（Android 10 起）时返回空串
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From Android 8 getImei is used instead of the deprecated getDeviceId; a
            // SecurityException or a missing TelephonyManager still ends in the catch with an
            // empty string.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    // 由 androidId 和 oaid 导出的稳定 uuid；两者都为空时随机生成
    public static String computeUuid(String androidId, String oaid) {
        // Nulls become empty and the two ids are joined with no separator, so the seed is just
        // their concatenation.
        String seed = (androidId == null ? "" : androidId) + (oaid == null ? "" : oaid);
        if (seed.isEmpty()) {
            // With neither id the uuid is random and differs on every call.
            return UUID.randomUUID().toString();
        }
        // nameUUIDFromBytes builds a name-based (version 3, MD5) UUID, so the same ids always give
        // the same uuid.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    // SIM 卡运营商代码（MCC+MNC）
    public static String getMpc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager or a null operator both give an empty string.
            String operator = tm == null ? null : tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    // 竖屏方向下的宽
    public static int screenWidth(int rotation, int width, int height) {
        // Rotation by 90 or 270 degrees swaps the sides: ROTATION_90 with width 2340 and height
        // 1080 returns 1080, while ROTATION_0 or ROTATION_180 returns the width unchanged.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    // 竖屏方向下的高
    public static int screenHeight(int rotation, int width, int height) {
        // The same swap for height: ROTATION_90 with 2340 by 1080 returns 2340.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }

    // 远程配置 {"disable": true} 关闭埋点；空或无法解析时返回 null
    public static OptOutConfig parseOptOutConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // A missing "disable" key gives OptOutConfig(false); text that is not a JSON object
            // makes the JSONObject constructor throw and yields null.
            return new OptOutConfig(new JSONObject(config).optBoolean("disable", false));
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatTime(long time) {
        // A new SimpleDateFormat per call because the class is not thread-safe; it formats in the
        // device's default time zone, to the millisecond.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(time));
    }

    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No manager, no active network or no connection all give NONE.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Connection types other than Wi-Fi and mobile, such as Ethernet, give UNKNOWN.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "UNKNOWN";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                // Only LTE maps to 4G and only NR to 5G.
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // Every other mobile subtype, including UMTS, HSPA and unknown ones, is reported
                // as 3G.
                default:
                    return "3G";
            }
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }
}
