/*
 * Both methods write SDK log lines to logcat at debug level under one shared tag.
 */
package unnamed;

import android.util.Log;

/**
 * 中间层日志
 */
public class AdLogger {
    private static final String TAG = "MidasAd";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * 策略流程日志
     */
    public static void logToFile(String message) {
        Log.d(TAG, message);
    }
}
