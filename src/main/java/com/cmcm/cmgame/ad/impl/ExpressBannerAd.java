/*
 * Stand-in for the game page's express banner ad, an ad of the ad network, which serves none
 * here: it loads nothing and its container stays hidden.
 */
package com.cmcm.cmgame.ad.impl;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class ExpressBannerAd {
    private RelativeLayout container;

    /**
     * The activity is not kept.
     */
    public ExpressBannerAd(Activity activity) {
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    /**
     * Ignores its arguments and requests nothing, so show has nothing to display.
     */
    public void load(String adId, String gameName, String gameId) {
    }

    public void show() {
    }

    public void hide() {
        // The null check lets hide run before setContainer or after destroy without effect.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the container reference, so later hide calls do nothing.
     */
    public void destroy() {
        container = null;
    }
}
