/*
 * Sets window flags and system UI visibility in one call. The visibility value is rebuilt each
 * time from the stable-layout flag, so each call replaces what an earlier call set.
 */
package com.solvovia.flq.widget.statusbarcompat;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen draw under a transparent status bar, with dark or light status bar icons.
 */
public class StatusBarCompat {

    /**
     * @param hideStatusBarBackground the status bar becomes transparent and the content goes under it
     * @param darkIcons the status bar's icons are drawn dark, for a light image behind them
     */
    public static void translucentStatusBarForImage(Activity activity, boolean hideStatusBarBackground, boolean darkIcons) {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (hideStatusBarBackground) {
            // The translucent flag must be off, and system bar backgrounds drawn, for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Combined with LAYOUT_STABLE, content extends under the status bar without the insets
            // jumping.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkIcons) {
            // LIGHT_STATUS_BAR draws dark icons and only has an effect from API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
