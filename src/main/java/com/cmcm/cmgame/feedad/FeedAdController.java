/*
 * A singleton that chooses the end-of-game feed ad and forwards load, show and dismiss to it. The
 * template ad wins whenever a template id is configured, and the banner ad is used only when that
 * id is empty. Both loadAd and showAd first read the remote switch "game_end_feed_ad_switch",
 * which defaults to true, and do nothing while it is off. Each ad object is created once and then
 * reused.
 */
package com.cmcm.cmgame.feedad;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.cmcm.cmgame.utils.CommonUtils;

/**
 *  游戏结束信息流广告
 */
public class FeedAdController {

    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    private static FeedAdController instance;

    private ExpressFeedAd expressAd;
    private BannerFeedAd fallbackAd;

    public static FeedAdController getInstance() {
        if (instance == null) {
            synchronized (FeedAdController.class) {
                if (instance == null) {
                    instance = new FeedAdController();
                }
            }
        }
        return instance;
    }

    private FeedAdController() {}

    /**
     * Preloads only; nothing is shown until showAd is called.
     */
    public void loadAd() {
        boolean switchOn = CommonUtils.getConfigValue("", "game_end_feed_ad_switch", true, boolean.class);
        if (!switchOn) {
            Log.i("gamesdk_ttFeedAdM", "loadAd switch is off");
            return;
        }
        String expressFeedId = com.cmcm.cmgame.gamedata.AdConfig.getGameEndExpressFeedId();
        if (!TextUtils.isEmpty(expressFeedId)){
            if (expressAd == null) {
                expressAd = new ExpressFeedAd(expressFeedId);
            }
            expressAd.preload();
        } else {
            String bannerFeedId = com.cmcm.cmgame.gamedata.AdConfig.getGameEndFeedId();
            if (!TextUtils.isEmpty(bannerFeedId)) {
                if (fallbackAd == null) {
                    fallbackAd = new BannerFeedAd(bannerFeedId);
                }
                fallbackAd.preload();
            }
        }
    }

    /**
     * An existing template ad object is always used first, even if config has since cleared its
     * id. When no object exists yet, one is created and loadAndShowAd is called, and true is
     * returned although the ad appears only after loading. The result is false when the switch is
     * off or both ids are empty.
     */
    public boolean showAd(ViewGroup parent, String source, String trackTag) {
        boolean switchOn = CommonUtils.getConfigValue("", "game_end_feed_ad_switch", true, boolean.class);
        if (!switchOn) {
            Log.i("gamesdk_ttFeedAdM", "showAd switch is off");
            return false;
        }
        if (expressAd != null) {
            return expressAd.showAd(parent, source, trackTag);
        } else {
            String expressFeedId = com.cmcm.cmgame.gamedata.AdConfig.getGameEndExpressFeedId();
            if (!TextUtils.isEmpty(expressFeedId)) {
                expressAd = new ExpressFeedAd(expressFeedId);
                expressAd.loadAndShowAd(parent, source, trackTag);
                // Here true means a load that will show on arrival has started, not that an ad is
                // visible.
                return true;
            }
            if (fallbackAd != null) {
                return fallbackAd.showAd(parent, source, trackTag);
            } else {
                String bannerFeedId = com.cmcm.cmgame.gamedata.AdConfig.getGameEndFeedId();
                if (!TextUtils.isEmpty(bannerFeedId)) {
                    fallbackAd = new BannerFeedAd(bannerFeedId);
                    fallbackAd.loadAndShowAd(parent, source, trackTag);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dismisses whichever ad objects exist; calling it when neither was created does nothing.
     */
    public void dismissAd() {
        if (expressAd != null) {
            expressAd.dismissAd();
        }
        if (fallbackAd != null) {
            fallbackAd.dismissAd();
        }
    }
}
