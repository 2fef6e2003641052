/*
 * Drives a template native ad from load through render and reports the outcome to AbsAdCallBack.
 * onADLoaded does not report success itself: it renders the first view, and only onRenderSuccess
 * stores that view in AdInfo and signals load success. The flow is therefore onADLoaded, then
 * render, then onRenderSuccess or onRenderFail. Exposure, click and close are forwarded as they
 * arrive.
 */
package com.lorvivia.sdk.ad.ylh.listener;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import java.util.List;

import unnamed.AdErrorCode;

public class YLHNativeTemplateListener extends CommonListenerIntercept implements NativeExpressAD.NativeExpressADListener {

    public YLHNativeTemplateListener(AdInfo adInfo, AbsAdCallBack callBack) {
        super(adInfo, callBack);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (isToShowStatus) {
            mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
        } else {
            mAbsAdCallBack.onAdError(mAdInfo, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // A null or empty list, or a null first entry, is routed through onNoAD with
        // YLH_AD_DATA_EMPTY, so it follows the same isToShowStatus rule as SDK errors. Entries
        // after index 0 are never rendered.
        if (adList == null || adList.size() == 0 || adList.get(0) == null) {
            onNoAD(new AdError(AdErrorCode.YLH_AD_DATA_EMPTY.code, AdErrorCode.YLH_AD_DATA_EMPTY.message));
            return;
        }
        adList.get(0).render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // Render failure always reports AD_RENDER_FAILED, whatever the isToShowStatus flag holds.
        mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_RENDER_FAILED.code, AdErrorCode.AD_RENDER_FAILED.message);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // The rendered view and this listener are cached on AdInfo before onAdLoadSuccess runs, so
        // the callback receives an AdInfo that already carries them.
        mAdInfo.mCacheObject = nativeExpressADView;
        mAdInfo.mCacheListener = this;
        mAbsAdCallBack.onAdLoadSuccess(mAdInfo);
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        mAbsAdCallBack.onAdShow(mAdInfo);
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        mAbsAdCallBack.onAdClicked(mAdInfo);
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        mAbsAdCallBack.onAdClose(mAdInfo);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

}
