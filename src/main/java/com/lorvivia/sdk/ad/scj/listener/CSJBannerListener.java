/*
 * Forwards the SDK's template-rendered ad events to the shared AbsAdCallBack, passing the stored
 * AdInfo with each one. Clicks are forwarded every time. Show, render failure and render success
 * each have a public flag, so only the first of each reaches the callback while its flag stays
 * true.
 */
package com.lorvivia.sdk.ad.scj.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import unnamed.AdErrorCode;

/**
 * 穿山甲 模板渲染广告事件监听
 */
public class CSJBannerListener extends CommonListenerIntercept implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * Each flag is set only after its callback returns. If the callback throws, the flag stays
     * false and the next event of that kind is forwarded again.
     */
    public boolean singleControlReceive = false;
    public boolean singleControlExposure = false;
    public boolean singleControlError = false;

    public CSJBannerListener(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        super(adInfo, absAdCallBack);
    }

    @Override
    public void onAdClicked(View view, int type) {
        this.mAbsAdCallBack.onAdClicked(this.mAdInfo);
    }


    @Override
    public void onAdShow(View view, int type) {
        if (!singleControlExposure){
            this.mAbsAdCallBack.onAdShow(this.mAdInfo);
            singleControlExposure = true;
        }

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (!singleControlError) {
            // When the inherited isToShowStatus is set, the SDK's own code and message are
            // replaced by AD_SHOW_FAILED. Otherwise the SDK's code and msg are passed through
            // unchanged.
            if (this.isToShowStatus) {
                this.mAbsAdCallBack.onAdError(this.mAdInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
            } else {
                this.mAbsAdCallBack.onAdError(this.mAdInfo, code, msg);
            }

            singleControlError = true;
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (!singleControlReceive){
            this.mAbsAdCallBack.onAdLoadSuccess(this.mAdInfo);
            singleControlReceive = true;
        }

    }

}
