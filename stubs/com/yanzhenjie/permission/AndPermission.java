/*
 * Stand-in for the AndPermission library, which no registry serves. It shows no system dialog: a
 * request answers on the main looper from the permissions' real state, granted when all are
 * granted, else denied with the ones that are not.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Context context) {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private String[] permissions = new String[0];
        private Action granted;
        private Action denied;

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request onGranted(Action granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            // Permissions are only checked, never requested, so a denied one stays denied until
            // granted in settings.
            new Handler(Looper.getMainLooper()).post(() -> {
                List<String> refused = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        refused.add(permission);
                    }
                }
                if (refused.isEmpty()) {
                    if (granted != null) {
                        granted.onAction(Arrays.asList(permissions));
                    }
                } else if (denied != null) {
                    denied.onAction(refused);
                }
            });
        }
    }
}
