/*
 * Sends the SDK's errors, info and warnings to Logcat, but only after register has stored an
 * instance and while StatisticSdk.logEnabled is TRUE; errors use the fixed tag, the others use the
 * caller's tag.
 */
package com.quatatec.statistic;

import android.util.Log;

/**
 * SDK日志，Configuration.logClose() 之后不再输出。
 */
class SdkLogger {

    private static final String TAG = "Sample.Statistic";
    private static StatisticSdk sdk;

    private SdkLogger() {
    }

    static void register(StatisticSdk instance) {
        sdk = instance;
    }

    private static boolean enabled() {
        // Boolean.TRUE.equals treats a null flag as off.
        return sdk != null && Boolean.TRUE.equals(StatisticSdk.logEnabled);
    }

    static void error(Throwable e) {
        if (enabled()) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    static void info(String tag, String message) {
        if (enabled()) {
            Log.i(tag, message);
        }
    }

    static void warn(String tag, String message) {
        if (enabled()) {
            Log.w(tag, message);
        }
    }
}
