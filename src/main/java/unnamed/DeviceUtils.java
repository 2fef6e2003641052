/*
 * Keeps the application context for static use and converts between px and dp with the display
 * density. init must run before any other method.
 */
package unnamed;

import android.content.Context;

/**
 * 应用上下文与屏幕尺寸
 */
public class DeviceUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 屏幕宽度，单位px
     */
    public static int getScreenWidth() {
        return sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static float pxToDp(int px) {
        // No rounding: 100 px at density 3 gives 33.33 dp.
        return px / sContext.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28.
        return (int) (dp * sContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
