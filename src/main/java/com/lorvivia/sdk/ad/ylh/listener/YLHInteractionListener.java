/*
 * Forwards unified interstitial SDK events to AbsAdCallBack for the AdInfo supplied at
 * construction. Unlike the banner listener it keeps no once-only guards, so each SDK callback
 * produces a forwarded call every time it fires. Opened, left-application and video-cached events
 * are ignored.
 */
package com.lorvivia.sdk.ad.ylh.listener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import unnamed.AdErrorCode;

public class YLHInteractionListener extends CommonListenerIntercept implements UnifiedInterstitialADListener {

    public YLHInteractionListener(AdInfo adInfo, AbsAdCallBack callBack) {
        super(adInfo, callBack);
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        mAbsAdCallBack.onAdShow(mAdInfo);
    }

    @Override
    public void onADClicked() {
        mAbsAdCallBack.onAdClicked(mAdInfo);
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        mAbsAdCallBack.onAdClose(mAdInfo);
    }

    @Override
    public void onADReceive() {
        mAbsAdCallBack.onAdLoadSuccess(mAdInfo);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        // When the inherited isToShowStatus flag is set, the SDK error is replaced by
        // AD_SHOW_FAILED; otherwise its own code and message pass through.
        if (isToShowStatus) {
            mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
        } else {
            mAbsAdCallBack.onAdError(mAdInfo, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
