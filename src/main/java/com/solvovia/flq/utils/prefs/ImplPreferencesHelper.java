/*
 * Wraps one private preferences file with the signed-in user's profile strings and a first-video
 * flag. Every injected instance opens the same file from the application object, so all of them
 * see the same values. Strings default to empty and the flag to true when nothing is stored. clear
 * wipes only this file, not the one NoClearSPHelper uses.
 */
package com.solvovia.flq.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovia.flq.app.AppApplication;

import javax.inject.Inject;

/**
 * The logged-in user's data, kept in shared preferences and cleared on logout.
 */
public class ImplPreferencesHelper {
    private static final String PREFS_NAME = "flq_user";
    private static final String KEY_CUSTOMER_ID = "customerId";
    private static final String KEY_PHONE_NUM = "phoneNum";
    private static final String KEY_NICK_NAME = "nickName";
    private static final String KEY_AVATER_URL = "avaterUrl";
    private static final String KEY_FRIST_TO_VIDEO = "fristToVideo";
    private static final String KEY_LOGIN_TYPE = "loginType";

    private final SharedPreferences mPrefs;

    @Inject
    public ImplPreferencesHelper() {
        // Uses the application context rather than a screen's, so the helper can outlive any
        // activity; AppApplication must already exist when this is injected.
        mPrefs = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getCustomerId() {
        return mPrefs.getString(KEY_CUSTOMER_ID, "");
    }

    public void setCustomerId(String customerId) {
        // Each setter uses apply: readers see the new value at once, while the disk write happens
        // in the background.
        mPrefs.edit().putString(KEY_CUSTOMER_ID, customerId).apply();
    }

    public String getPhoneNum() {
        return mPrefs.getString(KEY_PHONE_NUM, "");
    }

    public void setPhoneNum(String phoneNum) {
        mPrefs.edit().putString(KEY_PHONE_NUM, phoneNum).apply();
    }

    public String getNickName() {
        return mPrefs.getString(KEY_NICK_NAME, "");
    }

    public void setNickName(String nickName) {
        mPrefs.edit().putString(KEY_NICK_NAME, nickName).apply();
    }

    public String getAvaterUrl() {
        return mPrefs.getString(KEY_AVATER_URL, "");
    }

    public void setAvaterUrl(String avaterUrl) {
        mPrefs.edit().putString(KEY_AVATER_URL, avaterUrl).apply();
    }

    /** How the user logged in: "1" is WeChat. */
    public String getLoginType() {
        return mPrefs.getString(KEY_LOGIN_TYPE, "");
    }

    public void setLoginType(String loginType) {
        mPrefs.edit().putString(KEY_LOGIN_TYPE, loginType).apply();
    }

    public boolean getFristToVideo() {
        // Defaults to true, so a user with no stored value counts as reaching the video page for
        // the first time.
        return mPrefs.getBoolean(KEY_FRIST_TO_VIDEO, true);
    }

    public void setFristToVideo(boolean fristToVideo) {
        mPrefs.edit().putBoolean(KEY_FRIST_TO_VIDEO, fristToVideo).apply();
    }

    public void clear() {
        // After clear, every getter returns its default again: empty strings, and true for the
        // flag.
        mPrefs.edit().clear().apply();
    }
}
