/*
 * Lists which permissions the app's manifest declares that the running app has not been granted
 * yet, by checking each one in turn.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /** The permissions the app's manifest asks for that are not granted yet. */
    public static List<String> getMissingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        try {
            // GET_PERMISSIONS is needed, or requestedPermissions is left null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // The array is null when the manifest declares no permissions.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the error is printed and an empty list comes back, the
            // same as when every permission is granted.
            e.printStackTrace();
        }
        return missing;
    }
}
