/* Stand-in for the Pangle ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(String codeId) {
        super(codeId);
    }
}
