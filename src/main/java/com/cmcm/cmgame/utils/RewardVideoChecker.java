/*
 * Between start and stop, listens for the system's close-system-dialogs broadcast and calls the
 * callback when the broadcast's reason is the home key. The receiver is registered on the given
 * activity, so stop must run before that activity is destroyed. stop also clears the callback, so
 * setCallback is needed again before a later start.
 */
package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches for the home key while the game page lives, so a reward video left that way is
 * treated as cleared rather than watched.
 */
public class RewardVideoChecker {
    private final Activity activity;
    private RewardCheckCallback callback;
    private BroadcastReceiver receiver;

    public interface RewardCheckCallback {
        void onCheck();
    }

    public RewardVideoChecker(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(RewardCheckCallback callback) {
        this.callback = callback;
    }

    public void start() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The callback is read when the broadcast arrives, so one set after start is still
                // used; with none set, the broadcast is ignored.
                if ("homekey".equals(intent.getStringExtra("reason")) && callback != null) {
                    callback.onCheck();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The overload with the flag exists from API 33 on; older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public void stop() {
        // The null check lets stop run twice, or without start, with no error from
        // unregisterReceiver.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        callback = null;
    }
}
