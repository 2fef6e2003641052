/*
 * Forwards network and install checks to the util package's HttpClient and AppHelper unchanged,
 * including false for a null or empty package name.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;

import com.drabevia.sdk.mduisdk.util.HttpClient;

public final class AppHelper {
    private AppHelper() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return HttpClient.isNetworkAvailable(context);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return com.drabevia.sdk.mduisdk.util.AppHelper.isAppInstalled(context, packageName);
    }
}
