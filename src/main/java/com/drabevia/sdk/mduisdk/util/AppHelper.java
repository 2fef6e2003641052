/*
 * Wraps the platform calls the module makes about other apps. It checks and offers usage access,
 * tests whether a package is installed, starts an app's launcher screen and hands a downloaded apk
 * to the system installer. Every method is static and keeps no state, so each call works only from
 * the Context it is given. The two methods that start activities add FLAG_ACTIVITY_NEW_TASK, so a
 * service or application context can start them as well as an activity can.
 */
package com.drabevia.sdk.mduisdk.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

public final class AppHelper {
    private AppHelper() {
    }

    /** Whether this app may read other apps' usage (the task timer needs it). */
    public static boolean isUsageAccessGranted(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // getSystemService may answer null; the method then reports no access instead of failing.
        if (ops == null) {
            return false;
        }
        // checkOpNoThrow answers a mode instead of throwing, and every mode other than
        // MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, counts as not granted.
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether the device has a settings page where usage access can be given. */
    public static boolean isUsageAccessSupported(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // MATCH_DEFAULT_ONLY keeps only activities an implicit startActivity could reach, so an
        // empty list means opening that settings page would fail.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name answers false without asking PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage answers null both for a package that is not installed and for
        // one with no launcher activity, and either case is only logged.
        if (intent == null) {
            Logger.info("mdsdk", "no launcher for " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the system installer on the apk, shared through the module's FileProvider. */
    public static void installApk(Context context, String path) {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under a path that provider exposes, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".mdtec.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, because it cannot read the app's
        // private file directly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
