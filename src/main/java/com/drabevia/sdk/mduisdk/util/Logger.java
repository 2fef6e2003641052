/*
 * Sends module log lines to Logcat and copies each one to at most one listener. Debug lines go out
 * only while TaskManager.debugEnabled is set; info and error lines always go out.
 */
package com.drabevia.sdk.mduisdk.util;

import android.util.Log;

import com.drabevia.sdk.mduisdk.TaskManager;

/** The module's log: Logcat, and every line handed on to the listener (TaskManager.initSdk collects them). */
public final class Logger {
    /**
     * A single public slot: setting it replaces any earlier listener, and null stops the
     * forwarding.
     */
    public static LogListener listener;

    public interface LogListener {
        void onLog(String tag, String message);
    }

    private Logger() {
    }

    /** Only with TaskManager.setDebugEnabled(true). */
    public static void debug(String tag, String message) {
        if (TaskManager.debugEnabled) {
            Log.d(tag, message);
            notify(tag, message);
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        notify(tag, message);
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
        notify(tag, message);
    }

    private static void notify(String tag, String message) {
        // The listener is read once into a local, so another thread clearing it between the check
        // and the call cannot cause a NullPointerException.
        LogListener l = listener;
        if (l != null) {
            l.onLog(tag, message);
        }
    }
}
