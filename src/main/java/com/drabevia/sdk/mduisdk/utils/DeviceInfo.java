/*
 * Supplies a device identifier cached in the module's preferences, and opens a chat through a URI
 * scheme. getImei tries the cached value first, then the telephony id when READ_PHONE_STATE is
 * held, then ANDROID_ID. Whatever it picks is stored, so later calls answer the same value.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AppConfig;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * The phone's IMEI where it may be read, else the Android id; kept under "mdtec_imei" in the module's
     * preferences, where the feedback form reads it.
     */
    public static String getImei(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE);
        // A stored value wins, so the identifier stays fixed after the first call even if
        // permissions change later.
        String imei = sp.getString("mdtec_imei", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // The permission is checked first; the catch also covers a SecurityException thrown by
        // getDeviceId even though the permission is held.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm == null ? null : tm.getDeviceId();
            } catch (SecurityException e) {
                imei = null;
            }
        }
        if (TextUtils.isEmpty(imei)) {
            // This fallback may itself be "", which is stored but, being empty, is worked out
            // again on the next call.
            imei = com.drabevia.sdk.mduisdk.util.DeviceInfo.getDeviceId(context);
        }
        sp.edit().putString("mdtec_imei", imei).apply();
        return imei;
    }

    /** Opens a QQ chat with the given number, if QQ is there. */
    public static void openQqChat(Activity activity, String from, String qq) {
        try {
            // uin and src_type are put in as given with no encoding, so qq and from must already
            // be URL-safe.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&src_type=" + from)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, a toast asks the user to install the chat app.
            com.drabevia.sdk.mduisdk.util.ToastUtil.show(activity, "请先安装QQ");
        }
    }
}
