/*
 * Reads and writes the SDK's small values in one private SharedPreferences file named
 * "cmgame_sdk", reached through SdkConfig's application context, so SdkConfig.init must run before
 * any call. All keys share one space; callers build them from a prefix and a game id, as AdConfig
 * does.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game centre's small stored values: the online counts shown per game, start times and
 * played flags.
 */
public class OnlineNumCache {

    private static SharedPreferences prefs() {
        return SdkConfig.getAppContext().getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE);
    }

    public static int getOnlineNum(String gameId, int defaultValue) {
        // Stored under online_num_<gameId>; a game with no stored count gets defaultValue.
        return prefs().getInt("online_num_" + gameId, defaultValue);
    }

    public static void putOnlineNum(String gameId, int num) {
        // apply updates memory at once and writes to disk later, so a read right after the write
        // already sees the new value.
        prefs().edit().putInt("online_num_" + gameId, num).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
