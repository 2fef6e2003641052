/*
 * Forwards config reads to ConfigUtil, and passes ad actions on to the host's GameAdCallback held
 * in SdkConfig.
 */
package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.GameAdCallback;

/**
 * Config reads and the ad actions handed on to the host.
 */
public class CommonUtils {

    public static <T> T getConfigValue(String gameId, String key, T defaultValue, Class<T> type) {
        return ConfigUtil.getValue(gameId, key, defaultValue, type);
    }

    /** Tells the host of an ad shown (1) or clicked (2). */
    public static void reportAdAction(String gameId, int adType, int adAction) {
        // The callback is looked up on every call, so one set later still hears later actions;
        // with none set, the action is dropped.
        GameAdCallback callback = SdkConfig.getGameAdCallback();
        if (callback != null) {
            callback.onGameAdAction(gameId, adType, adAction);
        }
    }
}
