/*
 * Wraps one private SharedPreferences file, midas_ad_prefs, with int and string getters and
 * setters. The file is opened through DeviceUtils.getContext on every call, so DeviceUtils.init
 * must run first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 中间层的本地存储（频控计数、联盟初始化记录）
 */
public class AdPrefs {

    private static SharedPreferences prefs() {
        return DeviceUtils.getContext().getSharedPreferences("midas_ad_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
