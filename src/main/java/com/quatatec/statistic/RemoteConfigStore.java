package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的远程配置（JSON），save(null) 清除。
 */
class RemoteConfigStore {

    private static final String KEY = "remote_config";
    private final Future<SharedPreferences> prefs;

    RemoteConfigStore(Future<SharedPreferences> prefs) {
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
