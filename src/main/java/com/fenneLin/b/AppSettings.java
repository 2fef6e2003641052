/*
 * Reads and writes the module's state in the "ym_settings" preferences file: the user account, the
 * cached task list, the setup config JSON and free keys. Every call goes through prefs(), so
 * AppConstants.init must have run, or getAppContext() is null and the call throws. Writes use
 * apply(), so a new value is visible at once and reaches disk later. The task list is one Gson
 * JSON string, so saveTaskItem reads, changes and rewrites the whole list.
 */
package com.fenneLin.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.fenneLin.a.AppConstants;
import com.fenneLin.adMgr.MTaskItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The module's settings and state, kept in its own SharedPreferences. */
public class AppSettings {

    /**
     * Has no fields; the instance only serves getUserId, and every other method is static.
     */
    private static final AppSettings instance = new AppSettings();
    private static final Gson GSON = new Gson();

    /** The module's user: an account id, its token and whether it signed in. */
    public static class User {
        private final long userId;
        private final String token;
        private final boolean login;

        /**
         * Package-private, so only getUser builds users here, from the stored values.
         */
        User(long userId, String token, boolean login) {
            this.userId = userId;
            this.token = token;
            this.login = login;
        }

        public long getUserId() { return userId; }
        public String getToken() { return token; }
        public boolean isLogin() { return login; }
        public boolean isLoggedIn() { return login; }
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public long getUserId() {
        return getLong("user_id", 0);
    }

    public static User getUser() {
        // Defaults are 0, "" and false when nothing has been saved, so a fresh install has user id
        // 0 and is not signed in.
        return new User(getLong("user_id", 0), getString("user_token", ""), getBoolean("user_login", false));
    }

    public static void saveUser(long userId, String name, String phone, String avatar, String token, boolean login) {
        // One editor applies all six values together; name, phone and avatar are stored but
        // getUser does not read them.
        prefs().edit().putLong("user_id", userId).putString("user_name", name).putString("user_phone", phone)
                .putString("user_avatar", avatar).putString("user_token", token).putBoolean("user_login", login).apply();
    }

    public static void saveTaskList(List<MTaskItem> tasks) {
        putString("task_list", GSON.toJson(tasks));
    }

    private static List<MTaskItem> taskList() {
        // The "[]" default gives an empty list; Gson answers null for an empty or "null" string,
        // which becomes a new empty list.
        List<MTaskItem> tasks = GSON.fromJson(getString("task_list", "[]"), new TypeToken<List<MTaskItem>>() {}.getType());
        return tasks == null ? new ArrayList<MTaskItem>() : tasks;
    }

    /** Stores a changed task in place of the one with its id. */
    public static void saveTaskItem(MTaskItem item) {
        List<MTaskItem> tasks = taskList();
        // The loop does not stop at the first match, so every entry with that id is replaced; with
        // no match, the unchanged list is still written back.
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getTaskId() == item.getTaskId()) {
                tasks.set(i, item);
            }
        }
        saveTaskList(tasks);
    }

    /** The first task of this kind (skipType) not yet complete, or null. */
    public static MTaskItem getTaskItem(int skipType) {
        for (MTaskItem task : taskList()) {
            // Stored list order decides, and the first match wins.
            if (task.getSkipType() == skipType && task.getComplete() == 0) {
                return task;
            }
        }
        return null;
    }

    public static void saveConfigJson(String json) {
        putString("setup_config_json", json);
    }

    public static String getSetupConfig() {
        return getString("setup_config_json", "");
    }

    public static String getDownloadPath() {
        Context context = AppConstants.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Uses the app-specific external downloads folder, or files/download in internal storage
        // when external storage is unavailable; neither folder is created here.
        return (dir != null ? dir : new File(context.getFilesDir(), "download")).getAbsolutePath();
    }

    private static SharedPreferences prefs() {
        // Every getter and setter opens the file by this fixed name.
        return AppConstants.getAppContext().getSharedPreferences("ym_settings", Context.MODE_PRIVATE);
    }

    /**
     * A value stored under the key with another type makes a getter throw ClassCastException.
     */
    public static String getString(String key, String def) { return prefs().getString(key, def); }
    public static int getInt(String key, int def) { return prefs().getInt(key, def); }
    public static long getLong(String key, long def) { return prefs().getLong(key, def); }
    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }
    public static float getFloat(String key, float def) { return prefs().getFloat(key, def); }
    public static void putString(String key, String v) { prefs().edit().putString(key, v).apply(); }
    public static void putInt(String key, int v) { prefs().edit().putInt(key, v).apply(); }
    public static void putLong(String key, long v) { prefs().edit().putLong(key, v).apply(); }
    public static void putBoolean(String key, boolean v) { prefs().edit().putBoolean(key, v).apply(); }
    public static void putFloat(String key, float v) { prefs().edit().putFloat(key, v).apply(); }

    public static void remove(String[] keys) {
        SharedPreferences.Editor editor = prefs().edit();
        // All removals go into one editor, applied once.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void removeKeys(String[] keys) {
        remove(keys);
    }
}
