/*
 * Reads the current screen width in dp from the context's configuration, so the value changes when
 * the orientation changes.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;

public class ScreenUtils {

    /** The screen's width in dp, 0 without a context. */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getConfiguration().screenWidthDp;
    }
}
