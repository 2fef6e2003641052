package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的oaid，save(null) 清除。
 */
class OaidStore {

    private static final String KEY = "oaid";
    private final Future<SharedPreferences> prefs;

    OaidStore(Future<SharedPreferences> prefs) {
        this.prefs = prefs;
    }

    String get() {
        try {
            return prefs.get().getString(KEY, null);
        } catch (Exception e) {
            SdkLogger.error(e);
            return null;
        }
    }

    void save(String value) {
        try {
            SharedPreferences.Editor editor = prefs.get().edit();
            if (value == null) {
                editor.remove(KEY);
            } else {
                editor.putString(KEY, value);
            }
            editor.apply();
        } catch (Exception e) {
            SdkLogger.error(e);
        }
    }
}
