/*
 * Forwards the SDK's unified banner events to the shared AbsAdCallBack, tagging each call with the
 * AdInfo given at construction. Load success, exposure and error are each forwarded at most once
 * per listener instance, guarded by the public singleControl flags. Click and close are forwarded
 * every time. Errors keep the SDK's code and message, or become AD_SHOW_FAILED when the inherited
 * isToShowStatus flag is set.
 */
package com.lorvivia.sdk.ad.ylh.listener;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import unnamed.AdErrorCode;

public class YLHBannerListener extends CommonListenerIntercept implements UnifiedBannerADListener {

    /**
     * Once-only guards for receive, exposure and error. Nothing in this class resets them, so a
     * second request on the same instance would have its load, exposure and error reports
     * suppressed.
     */
    public boolean singleControlReceive  = false;
    public boolean singleControlExposure = false;
    public boolean singleControlError    = false;

    public YLHBannerListener(AdInfo adInfo, AbsAdCallBack callBack) {
        super(adInfo, callBack);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (!singleControlError) {
            if (isToShowStatus) {
                mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
            } else {
                mAbsAdCallBack.onAdError(mAdInfo, adError.getErrorCode(), adError.getErrorMsg());
            }
            singleControlError = true;
        }
    }

    @Override
    public void onADClicked() {
        mAbsAdCallBack.onAdClicked(mAdInfo);
    }

    @Override
    public void onADClosed() {
        mAbsAdCallBack.onAdClose(mAdInfo);
    }

    @Override
    public void onADExposure() {
        if (!singleControlExposure) {
            mAbsAdCallBack.onAdShow(mAdInfo);
            singleControlExposure = true;
        }
    }

    @Override
    public void onADReceive() {
        if (!singleControlReceive) {
            mAbsAdCallBack.onAdLoadSuccess(mAdInfo);
            singleControlReceive = true;
        }
    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }
}
