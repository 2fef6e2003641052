/*
 * Shows short toasts from any thread by posting them to the main looper, using a stored
 * application context when init has run.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts from any thread, on the main looper. */
public final class ToastUtil {
    private static Context appContext;

    private ToastUtil() {
    }

    public static void init(Context context) {
        // Only the application context is kept, so no activity is held after init.
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, final String text) {
        // The context is chosen on the caller's thread before posting; without init the argument's
        // application context is used.
        final Context c = appContext != null ? appContext : context.getApplicationContext();
        // Posting even from the main thread delays the toast until the current message has
        // finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
