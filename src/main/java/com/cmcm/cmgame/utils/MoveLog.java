/*
 * Writes a debug-level message to the platform log under the given tag.
 */
package com.cmcm.cmgame.utils;

import android.util.Log;

/**
 * The log of the host's view moved over the games.
 */
public class MoveLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
