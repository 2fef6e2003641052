/*
 * Stand-in for the game centre's loading-screen card ad, an ad of the ad network. The host sets
 * no card ad id, so none is ever loaded or shown.
 */
package com.cmcm.cmgame.activity;

import android.widget.FrameLayout;

public class LoadingAdManager {
    /**
     * One shared instance for the whole process; getInstance always returns it.
     */
    private static final LoadingAdManager instance = new LoadingAdManager();

    public static LoadingAdManager getInstance() {
        return instance;
    }

    /**
     * Does nothing; there is no ad to fetch.
     */
    public void preload() {
    }

    /** Whether a card ad shows in the container while the game loads. */
    public boolean loadAndShow(FrameLayout container, String gameName, String gameId) {
        // Returns false on every call and adds nothing to the container.
        return false;
    }

    public void destroy() {
    }
}
