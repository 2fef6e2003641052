/*
 * Keeps a running total of ad rows across the lists and asks one of two feed-ad managers to load
 * that many. The express manager is used when the gamedata AdConfig, not the one in this package,
 * names an express feed id.
 */
package com.cmcm.cmgame.utils;

import android.text.TextUtils;

import com.cmcm.cmgame.feedad.ExpressFeedAdManager;
import com.cmcm.cmgame.feedad.FeedAdManager;
import com.cmcm.cmgame.gamedata.AdConfig;

/**
 * Counts the ad rows the game lists hold and has the ad pool load that many; releases the pool
 * when a list goes.
 */
public class ListAdNotifier {
    private static int adCount;

    /**
     * Adds count to the total rather than setting it: calls with 3 and then 2 request 5. A
     * negative count lowers the total, and at 0 or below nothing is requested.
     */
    public static void setAdCount(int count) {
        adCount += count;
        if (adCount <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(AdConfig.getGameListExpressFeedId())) {
            ExpressFeedAdManager.getInstance().requestAds(adCount);
        } else {
            FeedAdManager.getInstance().requestAds(adCount);
        }
    }

    /**
     * Only resets the total; unlike release, it leaves the ad managers and their ads in place.
     */
    public static void clearAdCount() {
        adCount = 0;
    }

    public static void release() {
        adCount = 0;
        FeedAdManager.getInstance().destroy();
        ExpressFeedAdManager.getInstance().destroy();
    }
}
