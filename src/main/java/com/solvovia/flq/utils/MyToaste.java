/*
 * Keeps one Toast reference in a lazily created single instance, so each new message cancels the
 * one on screen before it shows.
 */
package com.solvovia.flq.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, one at a time: a new one replaces the one showing.
 */
public class MyToaste {
    private static MyToaste sInstance;
    private final Context mContext;
    private Toast mToast;

    private MyToaste(Context context) {
        // Only the application context is kept, so the instance holds on to no screen; a context
        // passed to later getInstance calls is ignored.
        mContext = context.getApplicationContext();
    }

    public static synchronized MyToaste getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MyToaste(context);
        }
        return sInstance;
    }

    public void toastShort(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
