/*
 * Forwards to util.PreferenceUtil.getString with the same arguments, so the read goes through the
 * application context in MODE_PRIVATE.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;

public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    public static String getString(Context context, String file, String key, String def) {
        return com.drabevia.sdk.mduisdk.util.PreferenceUtil.getString(context, file, key, def);
    }
}
