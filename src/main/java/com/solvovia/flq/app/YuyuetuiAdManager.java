/*
 * Singleton front for the task module's TaskManager. Opening the CPA wall initialises the module
 * once per process, with the client settings and the market id, then opens the page; the
 * mini-program wall opens directly.
 */
package com.solvovia.flq.app;

import android.app.Activity;

import com.drabevia.sdk.mduisdk.TaskManager;
import com.solvovia.flq.utils.AndroidUtil;

/**
 * The task walls, pages of the download-task module: the CPA wall (下载赚金币) and the mini-program
 * wall (微信任务). The app's client id, key and secret for the module are settings, read from the
 * system properties mdtec.client.id, mdtec.client.key and mdtec.client.secret.
 */
public class YuyuetuiAdManager {
    private static final YuyuetuiAdManager INSTANCE = new YuyuetuiAdManager();
    private boolean initialized;

    public static YuyuetuiAdManager getInstance() {
        return INSTANCE;
    }

    public void showCpaWall(Activity activity) {
        TaskManager manager = TaskManager.getInstance(activity);
        if (!initialized) {
            // The flag is set before initSdk, so if that call throws it is not retried on later
            // opens; a missing property is passed as an empty string.
            initialized = true;
            manager.initSdk(activity, System.getProperty("mdtec.client.id", ""), System.getProperty("mdtec.client.key", ""),
                    System.getProperty("mdtec.client.secret", ""), AndroidUtil.getMarketId());
        }
        manager.openCpaPage(activity);
    }

    public void showMiniProgramWall(Activity activity) {
        // No initSdk call is made on this path.
        TaskManager.getInstance(activity).openWechatTask(activity);
    }
}
