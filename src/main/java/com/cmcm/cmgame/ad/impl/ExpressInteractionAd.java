/*
 * Stand-in for the express interaction ad shown as a game loads, an ad of the ad network, which
 * serves none here: nothing loads or shows.
 */
package com.cmcm.cmgame.ad.impl;

import android.app.Activity;

import com.cmcm.cmgame.ad.InteractionAdListener;

public class ExpressInteractionAd {

    /**
     * The activity is not kept.
     */
    public ExpressInteractionAd(Activity activity) {
    }

    /**
     * Does nothing: the listener is never called, so its onAdDismiss never fires from here.
     */
    public void loadAndShow(String adId, InteractionAdListener listener) {
    }
}
