/* Stand-in for the Pangle ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import adstandin.AdStandIn;

public class TTDrawFeedAd extends TTFeedAd {
    private final View adView;

    TTDrawFeedAd(android.content.Context context, String codeId) {
        super(codeId);
        adView = AdStandIn.placeholder(context, "Pangle stand-in video " + codeId, () -> { }, () -> { }, () -> { });
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Ignored here: the placeholder has no video to pause.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }
}
