/*
 * Holds the module's identity values and the application context in static fields. init must run
 * before AppSettings is used, because AppSettings reads its preferences through getAppContext.
 * init gives all four ids the same appId, saves that id, and loads the user agent and city from
 * settings. restoreState runs init again with the saved id when the process was restarted.
 */
package com.fenneLin.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.fenneLin.b.AppSettings;

/** The module's fixed values, filled once by YmConfig.initNovel. */
public class AppConstants {
    public static String productId;
    public static String partnerId;
    public static String product;
    public static String adProduct;
    public static String version;
    public static String packageName;
    public static String city;
    public static String userAgent;

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context, String appId) {
        appContext = context.getApplicationContext();
        // All four ids take the same appId.
        productId = partnerId = product = adProduct = appId;
        packageName = appContext.getPackageName();
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (Exception e) {
            // Any lookup failure leaves version as "" rather than null.
            version = "";
        }
        // The id is saved so that restoreState can run init again without the caller's value.
        AppSettings.putString("product_id", appId);
        userAgent = AppSettings.getString("user_agent", null);
        city = AppSettings.getString("local_city", "");
    }

    /** Fills the values again when the process was restarted under a restored screen. */
    public static void restoreState(Activity activity, Object unused1, Object unused2, boolean force) {
        // When already set up and not forced, nothing changes; the two Object parameters are never
        // read.
        if (appContext != null && !force) {
            return;
        }
        // The context is set first because AppSettings.getString on the next line needs it;
        // without this step, a restarted process would read preferences through a null context.
        appContext = activity.getApplicationContext();
        init(appContext, AppSettings.getString("product_id", productId));
    }
}
