/*
 * Builds the one-key login page's settings: every call returns a new ShanYanUIConfig with its
 * default settings.
 */
package com.solvovia.flq.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.ShanYanUIConfig;

/**
 * The one-key login page's look.
 */
public class ConfigUtils {
    public static ShanYanUIConfig getCJSConfig(Context context) {
        return new ShanYanUIConfig();
    }
}
