/*
 * Static server addresses the app reads, filled in by applyEnvironment from system properties
 * whose keys depend on the stored environment. switchEnvironment only stores the choice, and the
 * fields change only when applyEnvironment runs again.
 */
package com.solvovia.flq.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The servers the app talks to. The environment (test or production) is chosen on the debug
 * screen and takes effect at the next start; each environment's addresses are settings, read from
 * the system properties flq.api_url and flq.data_url (flq.test.api_url and flq.test.data_url for
 * the test environment), and default to this machine. The H5 pages' host (flq.web_url) and the
 * game centre's server (flq.game_url) default to the API's.
 */
public class EnvironmentConfig {
    public static final int ENV_TEST = 1;
    public static final int ENV_PROD = 2;

    private static final String PREFS_NAME = "environment_config";
    private static final String KEY_ENV = "env";

    /** Bugly app id. */
    public static String PROBE_KEY = "";
    /** The backend that ApiService calls; ends with "/". */
    public static String API_BASE_URL = "http://localhost/";
    /** The data server of the statistics and ad SDKs. */
    public static String DATA_PROBE_URL = "http://localhost";
    /** The host of the app's H5 pages (WebUrls); ends with "/". */
    public static String WEB_BASE_URL = "http://localhost/";
    /** The game centre's server (its game list and reports); no "/" at the end. */
    public static String GAME_BASE_URL = "http://localhost";

    public static void applyEnvironment(Context context) {
        // Any stored value other than ENV_TEST, including none, uses the production keys.
        String prefix = getEnvironment(context) == ENV_TEST ? "flq.test." : "flq.";
        // The current field value is the fallback, so a missing property keeps the previous
        // address.
        API_BASE_URL = System.getProperty(prefix + "api_url", API_BASE_URL);
        DATA_PROBE_URL = System.getProperty(prefix + "data_url", DATA_PROBE_URL);
        // Falls back to the API address just read, not to the field's own value, so setting only
        // the API property moves the web host with it.
        WEB_BASE_URL = System.getProperty(prefix + "web_url", API_BASE_URL);
        // The regex strips every trailing slash, so an API base ending in one or more "/" becomes
        // a game base with none.
        GAME_BASE_URL = System.getProperty(prefix + "game_url", API_BASE_URL.replaceAll("/+$", ""));
    }

    public static void switchEnvironment(Context context, int env) {
        // commit writes synchronously, so the choice is on disk before this returns, even if the
        // process ends right after.
        prefs(context).edit().putInt(KEY_ENV, env).commit();
    }

    public static int getEnvironment(Context context) {
        // Production is the default when nothing has been stored.
        return prefs(context).getInt(KEY_ENV, ENV_PROD);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
