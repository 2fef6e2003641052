/* Stand-in for the GDT ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdStandIn;

import com.qq.e.comm.util.AdError;

/** Shows a placeholder pop-up over the activity. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private View popup;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> {
            listener.onADReceive();
            listener.onVideoCached();
        }, () -> listener.onNoAD(new AdError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MESSAGE)));
    }

    public void showAsPopupWindow(Activity activity) {
        popup = AdStandIn.placeholder(activity, "GDT stand-in interstitial " + posId, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
        AdStandIn.showOver(activity, popup);
    }

    /** Takes down a pop-up that is showing. */
    public void close() {
        if (popup != null && popup.getParent() instanceof ViewGroup) {
            ((ViewGroup) popup.getParent()).removeView(popup);
            listener.onADClosed();
        }
    }
}
