/* Stand-in for the GDT ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdStandIn;

import com.qq.e.comm.util.AdError;

/** fetchAndShowIn loads, then shows a placeholder splash: its close button or AdStandIn.SPLASH_MS dismisses it. */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * timeoutMs is ignored here; the real SDK gives up fetching after it.
     */
    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int timeoutMs) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The preload view is ignored here.
     */
    public void setPreloadView(ViewGroup view) {
    }

    /** Nothing to fetch ahead: the stand-in's material is local. */
    public void preLoad() {
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdStandIn.load(posId, () -> {
            final View[] view = new View[1];
            view[0] = AdStandIn.placeholder(activity, "GDT stand-in splash " + posId, () -> {
                listener.onADPresent();
                listener.onADExposure();
                AdStandIn.endSplashLater(view[0], listener::onADDismissed);
            }, listener::onADClicked, listener::onADDismissed);
            container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }, () -> listener.onNoAD(new AdError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MESSAGE)));
    }
}
