/* Stand-in for the Pangle ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /**
     * Only keeps the config, unlike the SDK's setup.
     */
    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }
}
