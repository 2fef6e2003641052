/*
 * StringStore for the login id, kept under key login_id in the shared preferences.
 */
package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的用户登录Id，save(null) 清除。
 */
class LoginIdStore extends StringStore {

    LoginIdStore(Future<SharedPreferences> prefs) {
        super(prefs, "login_id");
    }
}
