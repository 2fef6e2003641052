/*
 * Keeps the first-start flag in its own preferences file, apart from the user file that
 * ImplPreferencesHelper.clear wipes, so a logout leaves it untouched.
 */
package com.solvovia.flq.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovia.flq.app.AppApplication;

import javax.inject.Inject;

/**
 * Flags about the install that outlive a logout.
 */
public class NoClearSPHelper {
    private static final String PREFS_NAME = "flq_no_clear";
    private static final String KEY_FRIST_START = "fristStart";

    private final SharedPreferences mPrefs;

    @Inject
    public NoClearSPHelper() {
        mPrefs = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** True until the first start has been left. */
    public boolean getFristStart() {
        // Unset reads as true, so a fresh install counts as a first start.
        return mPrefs.getBoolean(KEY_FRIST_START, true);
    }

    public void setFristStart(boolean fristStart) {
        mPrefs.edit().putBoolean(KEY_FRIST_START, fristStart).apply();
    }
}
