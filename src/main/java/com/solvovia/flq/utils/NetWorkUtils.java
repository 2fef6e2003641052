/*
 * Reports whether the active network is connected, using the application's ConnectivityManager, so
 * callers need no context.
 */
package com.solvovia.flq.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvovia.flq.app.AppApplication;

/**
 * The device's network state.
 */
public class NetWorkUtils {

    public static boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing manager or no active network counts as offline.
        return info != null && info.isConnected();
    }
}
