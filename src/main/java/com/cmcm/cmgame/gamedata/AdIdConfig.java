/*
 * Maps each game-page ad slot to the id the host set, through AdConfig.ids(); a slot the host left
 * unset yields null.
 */
package com.cmcm.cmgame.gamedata;

/**
 * The ad ids of the game page, from the host's config. Ids the host cannot set are empty, which
 * turns their ads off.
 */
public class AdIdConfig {

    public static String getRewardVideoAdId() {
        return AdConfig.ids().getRewardVideoId();
    }

    public static String getFullScreenAdId() {
        return AdConfig.ids().getFullVideoId();
    }

    public static String getExpressBannerAdId() {
        return AdConfig.ids().getExpressBannerId();
    }

    /**
     * The four slots that return a constant have no matching field in AdIds to read.
     */
    public static String getNativeBannerAdId() {
        return "";
    }

    public static String getInteractionAdId() {
        return AdConfig.ids().getExpressInteractionId();
    }

    public static String getImageInteractionAdId() {
        return "";
    }

    public static String getLoadingCardAdId() {
        return "";
    }

    public static String getLoadingInteractionAdId() {
        return "";
    }
}
