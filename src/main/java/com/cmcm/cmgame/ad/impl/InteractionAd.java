/*
 * Stand-in for the game page's interaction ad, an ad of the ad network, which serves none here:
 * nothing loads or shows.
 */
package com.cmcm.cmgame.ad.impl;

import android.app.Activity;

import com.cmcm.cmgame.ad.InteractionAdListener;

public class InteractionAd {

    /**
     * The activity is not kept; load and destroy also do nothing.
     */
    public InteractionAd(Activity activity) {
    }

    public void load(String adId, String gameName, String gameId) {
    }

    /**
     * Does nothing; this class never calls the listener's onAdDismiss.
     */
    public void show(InteractionAdListener listener) {
    }

    public void destroy() {
    }
}
