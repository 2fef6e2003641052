/*
 * Answers the ad ids and switches for the game lists and the game-end feed; the two feed ids come
 * from the host's AdIds, and the rest are fixed here.
 */
package com.cmcm.cmgame.gamedata;

import android.util.SizeF;

import com.cmcm.cmgame.utils.SdkConfig;

/**
 * The ad ids and switches of the game lists and the game-end feed, from the host's config. Ids
 * the host cannot set are empty, which turns their ads off.
 */
public class AdConfig {

    /**
     * Falls back to an empty AdIds when the host set none, so the getters here and in AdIdConfig
     * never dereference null; the ids they return are then null.
     */
    static CmGameConfig.AdIds ids() {
        CmGameConfig.AdIds ids = SdkConfig.getConfig().getAdConfig();
        return ids != null ? ids : new CmGameConfig.AdIds();
    }

    public static String getGameListInterAdId() {
        return "";
    }

    public static String getGameEndExpressFeedId() {
        return "";
    }

    public static String getGameEndFeedId() {
        return ids().getGameEndFeedId();
    }

    public static String getGameListFeedId() {
        return ids().getGameListFeedId();
    }

    /**
     * ExpressFeedAdManager reads this id and does not load while it is empty.
     */
    public static String getGameListExpressFeedId() {
        return "";
    }

    public static String getGameListBackupFeedId() {
        return "";
    }

    /** The size asked of express ads; none set, so their default is used. */
    public static SizeF getExpressViewSize() {
        return null;
    }

    /**
     * All three list switches are always on.
     */
    public static boolean isHotGameListAdEnabled() {
        return true;
    }

    public static boolean isNewGameListAdEnabled() {
        return true;
    }

    public static boolean isMoreGameListAdEnabled() {
        return true;
    }

    /** One ad row per this many rows of three games in the "more" section. */
    public static int getMoreGameListAdInterval() {
        return 2;
    }
}
