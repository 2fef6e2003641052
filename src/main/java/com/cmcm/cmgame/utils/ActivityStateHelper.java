/*
 * Helpers for the game screen: one converts dp to pixels using the context's display density, and
 * one puts the activity's window back into sticky immersive full screen.
 */
package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public class ActivityStateHelper {

    /**
     * Scales dp by the display density, so at density 2.0 an input of 10 gives 20.0 pixels; the
     * float result is not rounded.
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Hides the system bars again, so the game keeps the whole screen. */
    public static void refresh(Activity activity) {
        // The flags replace the decor view's whole flag set rather than adding to it.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
