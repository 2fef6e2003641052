/*
 * Stand-in for the game page's full-screen video ad, an ad of the ad network, which serves none
 * here: nothing loads, so show reports that no ad was shown.
 */
package com.cmcm.cmgame.ad.impl;

import android.app.Activity;

import com.cmcm.cmgame.ad.FullScreenAdCallback;

public class FullScreenAd {

    public FullScreenAd(Activity activity) {
    }

    public void load(String adId, String gameName, String gameId) {
    }

    /**
     * Always returns false and never calls the callback, so onSuccess never runs from here;
     * hasReward has no effect.
     */
    public boolean show(boolean hasReward, FullScreenAdCallback callback) {
        return false;
    }

    public void destroy() {
    }
}
