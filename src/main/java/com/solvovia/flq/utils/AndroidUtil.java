package com.solvovia.flq.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

/**
 * The user's and the device's identity as the app and its servers use them.
 */
public class AndroidUtil {

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getCustomerId());
    }

    /** Logged in through WeChat (login type "1"). */
    public static boolean isWxLogin() {
        return "1".equals(new ImplPreferencesHelper().getLoginType());
    }

    public static String getCustomerId() {
        return new ImplPreferencesHelper().getCustomerId();
    }

    public static int getScreenWidth() {
        return DeviceUtils.getScreenWidth();
    }

    /** The device id: the OAID where the device gave one, else the Android id. */
    public static String getDeviceID() {
        String oaid = AppApplication.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String androidId = Settings.Secure.getString(AppApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The channel the app was published on (manifest meta-data UMENG_CHANNEL). */
    public static String getMarketId() {
        try {
            Context context = AppApplication.getInstance();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getAppVersionName() {
        Context context = AppApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
