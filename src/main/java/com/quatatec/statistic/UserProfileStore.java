/*
 * Stores a UserProfile as two string keys in SharedPreferences reached through a Future. Each read
 * fills a fresh UserProfile, and each write sets or removes both keys in one editor.
 */
package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的用户画像。get() 从不返回 null：没有保存过（或 save(null) 清除后）返回空画像。
 */
class UserProfileStore {

    private static final String KEY_AGE = "profile_age";
    private static final String KEY_GENDER = "profile_gender";
    private final Future<SharedPreferences> prefs;

    UserProfileStore(Future<SharedPreferences> prefs) {
        this.prefs = prefs;
    }

    UserProfile get() {
        UserProfile profile = new UserProfile();
        try {
            SharedPreferences sp = prefs.get();
            profile.setAge(sp.getString(KEY_AGE, null));
            profile.setGender(sp.getString(KEY_GENDER, null));
        } catch (Exception e) {
            SdkLogger.error(e);
        }
        return profile;
    }

    void save(UserProfile profile) {
        try {
            SharedPreferences.Editor editor = prefs.get().edit();
            if (profile == null) {
                // A null profile clears both keys, so the next get() returns a profile with both
                // fields null.
                editor.remove(KEY_AGE).remove(KEY_GENDER);
            } else {
                // A null age or gender passed to putString removes that key, so it reads back as
                // null.
                editor.putString(KEY_AGE, profile.getAge()).putString(KEY_GENDER, profile.getGender());
            }
            editor.apply();
        } catch (Exception e) {
            SdkLogger.error(e);
        }
    }
}
