/*
 * Forwards debug messages unchanged to util.Logger.
 */
package com.drabevia.sdk.mduisdk.e;

/** The dialogs' name for util.Logger. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        com.drabevia.sdk.mduisdk.util.Logger.debug(tag, message);
    }
}
