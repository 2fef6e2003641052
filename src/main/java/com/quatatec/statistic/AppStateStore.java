/*
 * Persists the time the app went to the background in the shared preferences future. get returns 0
 * when nothing is stored or loading fails. save writes asynchronously through apply and only logs
 * a failure.
 */
package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的应用退到后台的时间（毫秒），LifecycleObserver 据此判断会话是否超时（热启动）。
 */
class AppStateStore {

    private static final String KEY = "app_paused_time";
    private final Future<SharedPreferences> prefs;

    AppStateStore(Future<SharedPreferences> prefs) {
        this.prefs = prefs;
    }

    /**
     * prefs.get() blocks until the preferences have finished loading on the loader thread.
     */
    long get() {
        try {
            return prefs.get().getLong(KEY, 0);
        } catch (Exception e) {
            SdkLogger.error(e);
            return 0;
        }
    }

    void save(long pausedTime) {
        try {
            prefs.get().edit().putLong(KEY, pausedTime).apply();
        } catch (Exception e) {
            SdkLogger.error(e);
        }
    }
}
