/*
 * Posts a report of one task step to AppConfig.getMonitorUrl as a form-encoded body, blocking the
 * calling thread, so it is run through TaskDispatcher. The form carries the task id, step code,
 * source, package, extra flag, stored CID, device id and current time. The server's reply, or the
 * failure, is only logged.
 */
package com.drabevia.sdk.mduisdk;

import android.content.Context;

import com.drabevia.sdk.mduisdk.util.HttpClient;
import com.drabevia.sdk.mduisdk.util.Logger;
import com.drabevia.sdk.mduisdk.utils.DeviceInfo;

import java.io.IOException;
import java.net.URLEncoder;

/** Reports one step of a task (AppConfig.KEY_DOWNLOAD, KEY_INSTALL) to the task server. */
class MonitorRequest implements Runnable {
    private final Context context;
    private final String id;
    private final String code;
    private final String from;
    private final String packageName;
    /**
     * Sent as the extra= field; the five-argument constructor passes 0.
     */
    private final int hasExtra;

    MonitorRequest(Context context, String id, String code, String from, String packageName) {
        this(context, id, code, from, packageName, 0);
    }

    MonitorRequest(Context context, String id, String code, String from, String packageName, int hasExtra) {
        this.context = context.getApplicationContext();
        this.id = id;
        this.code = code;
        this.from = from;
        this.packageName = packageName;
        this.hasExtra = hasExtra;
    }

    @Override
    public void run() {
        TaskManager manager = TaskManager.getInstance(context);
        // Only from is URL-encoded, and a null from becomes an empty value.
        String form = "id=" + id + "&code=" + code + "&from=" + (from == null ? "" : URLEncoder.encode(from))
                + "&package=" + packageName + "&extra=" + hasExtra + "&cid=" + manager.getPrefString(AppConfig.KEY_CID)
                + "&imei=" + DeviceInfo.getImei(context) + "&time=" + System.currentTimeMillis();
        try {
            Logger.info("mdsdk", "monitor " + code + " " + packageName + ": " + HttpClient.send(AppConfig.getMonitorUrl(), form,
                    "application/x-www-form-urlencoded"));
        } catch (IOException e) {
            Logger.error("mdsdk", "monitor " + code + " " + packageName + " failed: " + e);
        }
    }
}
