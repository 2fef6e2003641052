/*
 * Stand-in for the AndPermission library under its obfuscated names, which no registry serves:
 * b = with, a(String...) = permission, a(Rationale), a(Action) = onGranted, b(Action) = onDenied,
 * a() = start; a(Activity, List) = hasAlwaysDeniedPermission; a(Activity).a() = open the app's
 * settings. Requests run through AndPermission's.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.List;

public class b_2 {

    public static Request b(Context context) {
        return new Request(AndPermission.with(context));
    }

    /** True when a permission is denied and the system would no longer explain it: only settings can grant it. */
    public static boolean a(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static Setting a(Activity activity) {
        return new Setting(activity);
    }

    public interface Executor {
        /** execute */
        void b();
    }

    public interface Rationale {
        void a(Context context, List<String> permissions, Executor executor);
    }

    public static class Request {
        private final AndPermission.Request request;

        Request(AndPermission.Request request) {
            this.request = request;
        }

        public Request a(String... permissions) {
            request.permission(permissions);
            return this;
        }

        /** No system dialog is shown, so there is never a rationale to give. */
        public Request a(Rationale rationale) {
            return this;
        }

        public Request a(Action granted) {
            request.onGranted(granted);
            return this;
        }

        public Request b(Action denied) {
            request.onDenied(denied);
            return this;
        }

        public void a() {
            request.start();
        }
    }

    public static class Setting {
        private final Activity activity;

        Setting(Activity activity) {
            this.activity = activity;
        }

        /** execute */
        public void a() {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
