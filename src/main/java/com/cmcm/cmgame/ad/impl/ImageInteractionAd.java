/*
 * Stand-in for the game page's image interaction ad, an ad of the ad network, which serves none
 * here: nothing loads or shows, and the back key is left to the page.
 */
package com.cmcm.cmgame.ad.impl;

import android.app.Activity;
import android.view.ViewGroup;

public class ImageInteractionAd {

    /**
     * The root view is not kept.
     */
    public ImageInteractionAd(ViewGroup root) {
    }

    public void load(String adId, String gameName, String gameId) {
    }

    /**
     * Returns false: nothing is shown over the activity.
     */
    public boolean show(Activity activity) {
        return false;
    }

    /**
     * Returns false on every call, whatever state the object is in.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public void destroy() {
    }
}
