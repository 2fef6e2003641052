/*
 * Opens a SharedPreferences file on one daemon thread and returns the FutureTask, which the stores
 * block on through get. The optional listener runs on that thread before the future completes.
 */
package com.quatatec.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 在后台线程打开 SharedPreferences，各个 Store 共用返回的 Future。
 */
class PreferenceLoader {

    interface OnPreferencesLoadedListener {
        void onPreferencesLoaded(SharedPreferences prefs);
    }

    /**
     * A single thread, so loads run in the order they were submitted; a daemon, so it never keeps
     * the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "QuataTecStatisticPrefs");
        thread.setDaemon(true);
        return thread;
    });

    Future<SharedPreferences> loadPreferences(final Context context, final String name,
                                              final OnPreferencesLoadedListener listener) {
        FutureTask<SharedPreferences> task = new FutureTask<>(() -> {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // Runs before the task returns, so a caller blocked on get resumes only after the
            // listener finishes.
            if (listener != null) {
                listener.onPreferencesLoaded(prefs);
            }
            return prefs;
        });
        executor.execute(task);
        return task;
    }
}
