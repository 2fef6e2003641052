/*
 * Writes each error as one error-level log line giving the module, the code and the message.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

/**
 * Logs the game centre's errors.
 */
public class ErrorReport {

    public void report(int module, int code, String message) {
        Log.e("gamesdk_error", "module: " + module + " code: " + code + " message: " + message);
    }
}
