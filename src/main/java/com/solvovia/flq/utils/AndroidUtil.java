/*
 * Static helpers that read user and device identity from stored preferences, the application and
 * the package manager. Each lookup falls back to an empty string or false instead of throwing, and
 * getXnData bundles the ids into one JSON string. The only shared state is the last-click time
 * behind isFastDoubleClick.
 */
package com.solvovia.flq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's and the device's identity as the app and its servers use them.
 */
public class AndroidUtil {

    public static boolean isLogin() {
        // Logged in simply means a non-empty customer id is stored; null and empty both count as
        // logged out.
        return !TextUtils.isEmpty(getCustomerId());
    }

    /** Logged in through WeChat (login type "1"). */
    public static boolean isWxLogin() {
        // A new ImplPreferencesHelper is built on each call, as getCustomerId also does.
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
        // Never returns null: OAID first, then the Android id, then an empty string.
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
            // A null TelephonyManager and any exception, such as the SecurityException thrown
            // without phone-state permission, all give an empty string.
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
            // metaData is null when the manifest has no meta-data, and either absence gives an
            // empty string.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf covers a channel that the manifest stores as a number rather than
                // text.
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

    /** The user and the device as the H5 pages need them: the same ids the API requests carry. */
    public static String getXnData() {
        // put throws only for values such as NaN, so the catch is not expected to run; the object
        // is still returned with whatever was added.
        JSONObject data = new JSONObject();
        try {
            data.put("customerId", getCustomerId());
            data.put("deviceId", getDeviceID());
            data.put("appVersion", getAppVersionName());
            data.put("channel", getMarketId());
        } catch (JSONException ignored) {
        }
        return data.toString();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Any package the manager can resolve counts as installed; a name it cannot find gives
            // false.
            AppApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * One timestamp shared by every caller, so taps on different buttons are timed against each
     * other.
     */
    private static long sLastClickTime;

    /** True when called again within the given milliseconds of the last call. */
    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < interval;
        // Updated even when the call is judged fast: with interval 500 and calls at 0, 400 and 800
        // ms after the first, the results are false, true, true.
        sLastClickTime = now;
        return fast;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
