/*
 * Reads one string from a named private preferences file, going through the application context so
 * that any Context works.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;

public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    public static String getString(Context context, String file, String key, String def) {
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }
}
