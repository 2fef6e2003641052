/*
 * Tells whether a service class is running by scanning the list that ActivityManager returns.
 */
package com.drabevia.sdk.mduisdk.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** Whether a service of that class is among the first maxNum running services. */
    public static boolean isServiceRunning(Context context, String className, int maxNum) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // The list is capped at maxNum entries, so a matching service past the cap answers false;
        // on recent Android versions it holds only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(maxNum);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact, so className must be the fully qualified name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
