/*
 * Stand-in for the game list's interstitial ad, an ad of the ad network, which serves none here:
 * nothing loads or shows.
 */
package com.cmcm.cmgame.common.ad;

import android.app.Activity;

public class InterstitialAdLoader {

    /**
     * Keeps neither the activity nor, in load, the ad id; nothing is requested.
     */
    public InterstitialAdLoader(Activity activity) {
    }

    public void load(String adId) {
    }
}
