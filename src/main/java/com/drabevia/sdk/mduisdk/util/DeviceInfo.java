/*
 * Reads the device's ANDROID_ID from secure settings and never answers null.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null becomes "", so callers can store or join the value without a check.
        return id == null ? "" : id;
    }
}
