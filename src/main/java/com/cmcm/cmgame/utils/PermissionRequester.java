/*
 * Asks the user for permissions from an activity, tagging the request with code 1001 so that the
 * result can be matched in onRequestPermissionsResult.
 */
package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class PermissionRequester {
    private static final int REQUEST_CODE = 1001;

    /** Asks for the permissions from the page the game runs in. */
    public static void request(Context context, List<String> permissions) {
        // A context that is not an activity, such as the application context, gets no request and
        // no error.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
