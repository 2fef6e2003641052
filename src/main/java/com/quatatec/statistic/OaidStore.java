/*
 * StringStore for the oaid, kept under key oaid in the shared preferences.
 */
package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的oaid，save(null) 清除。
 */
class OaidStore extends StringStore {

    OaidStore(Future<SharedPreferences> prefs) {
        super(prefs, "oaid");
    }
}
