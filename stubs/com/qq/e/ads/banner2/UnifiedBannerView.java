/* Stand-in for the GDT ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

import com.qq.e.comm.util.AdError;

/** The banner view itself: once loaded it holds a placeholder that reports exposure, click and close. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub, so the banner never reloads itself; the real banner refreshes at this
     * interval.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> {
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), "GDT stand-in banner " + posId,
                    listener::onADExposure, listener::onADClicked, listener::onADClosed));
            listener.onADReceive();
        }, () -> listener.onNoAD(new AdError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MESSAGE)));
    }

    public void destroy() {
        removeAllViews();
    }
}
