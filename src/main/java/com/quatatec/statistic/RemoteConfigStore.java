/*
 * StringStore for the remote config JSON text, kept under key remote_config.
 */
package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的远程配置（JSON），save(null) 清除。
 */
class RemoteConfigStore extends StringStore {

    RemoteConfigStore(Future<SharedPreferences> prefs) {
        super(prefs, "remote_config");
    }
}
