/*
 * Reads and writes one string under a fixed key in SharedPreferences reached through a Future. Any
 * failure, including the wait on the Future, is logged: a read then returns null and a write is
 * skipped.
 */
package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的一个字符串值，save(null) 清除；各个 Store 只是各自的键。
 */
class StringStore {

    private final Future<SharedPreferences> prefs;
    private final String key;

    StringStore(Future<SharedPreferences> prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    String get() {
        try {
            // prefs.get() blocks until the preferences are loaded; a missing key reads as null.
            return prefs.get().getString(key, null);
        } catch (Exception e) {
            SdkLogger.error(e);
            return null;
        }
    }

    void save(String value) {
        try {
            SharedPreferences.Editor editor = prefs.get().edit();
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            // apply() writes to disk in the background, but the next get() sees the new value at
            // once.
            editor.apply();
        } catch (Exception e) {
            SdkLogger.error(e);
        }
    }
}
