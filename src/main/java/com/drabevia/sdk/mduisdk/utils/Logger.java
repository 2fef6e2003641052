/*
 * Maps e, i and d onto util.Logger's error, info and debug, so d lines still depend on
 * TaskManager.debugEnabled.
 */
package com.drabevia.sdk.mduisdk.utils;

/** The web pages' short log names for util.Logger. */
public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String message) {
        com.drabevia.sdk.mduisdk.util.Logger.error(tag, message);
    }

    public static void i(String tag, String message) {
        com.drabevia.sdk.mduisdk.util.Logger.info(tag, message);
    }

    public static void d(String tag, String message) {
        com.drabevia.sdk.mduisdk.util.Logger.debug(tag, message);
    }
}
