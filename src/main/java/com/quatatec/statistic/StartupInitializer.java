/*
 * Registers a connectivity-change receiver on the application context; whenever a change arrives
 * and a network is connected, it flushes the SDK's queue, and a failed registration is only
 * logged.
 */
package com.quatatec.statistic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.quatatec.statistic.util.NetworkUtils;

/**
 * 启动时登记网络变化监听：断网时事件留在队列里，网络恢复后立即补发。
 */
class StartupInitializer {

    void start(Context context) {
        // The receiver captures the application context, which outlives any activity passed in,
        // and the receiver is never unregistered.
        final Context appContext = context.getApplicationContext();
        try {
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // The broadcast also arrives when the connection is lost, so connectivity is
                    // checked before flushing.
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        StatisticSdk.getInstance(appContext).flush();
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            SdkLogger.error(e);
        }
    }
}
