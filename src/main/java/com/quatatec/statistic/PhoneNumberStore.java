/*
 * StringStore for the phone number, kept under key phone_num.
 */
package com.quatatec.statistic;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 持久化的用户手机号，save(null) 清除。
 */
class PhoneNumberStore extends StringStore {

    PhoneNumberStore(Future<SharedPreferences> prefs) {
        super(prefs, "phone_num");
    }
}
