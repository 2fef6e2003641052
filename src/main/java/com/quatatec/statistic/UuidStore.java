/*
 * A StringStore fixed to the "uuid" key, so get and save follow StringStore's null and failure
 * rules.
 */
package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的设备uuid，save(null) 清除。
 */
class UuidStore extends StringStore {

    UuidStore(Future<SharedPreferences> prefs) {
        super(prefs, "uuid");
    }
}
