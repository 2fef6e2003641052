/*
 * Maps express ad interaction events onto AbsAdCallBack, and counts a successful render as a
 * successful load. Three flags let load success, exposure and error each reach the callback at
 * most once per listener, even when the network repeats the event. Clicks and dismiss are
 * forwarded every time they arrive.
 */
package com.lorvivia.sdk.ad.scj.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import unnamed.AdErrorCode;

/**
 * 穿山甲 插屏广告事件监听，渲染成功即加载成功
 */
public class CSJInteractionListener extends CommonListenerIntercept implements TTNativeExpressAd.AdInteractionListener {
    /**
     * Set after the first render success; any later render success is ignored.
     */
    public boolean singleControlReceive = false;
    public boolean singleControlExposure = false;
    public boolean singleControlError = false;

    public CSJInteractionListener(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        super(adInfo, absAdCallBack);
    }

    @Override
    public void onAdClicked(View view, int type) {
        this.mAbsAdCallBack.onAdClicked(this.mAdInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (!singleControlExposure) {
            this.mAbsAdCallBack.onAdShow(this.mAdInfo);
            singleControlExposure = true;
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (!singleControlError) {
            // isToShowStatus comes from CommonListenerIntercept. When it is set, a render failure
            // is reported with the AD_SHOW_FAILED code and message instead of the network's code
            // and msg.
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
        if (!singleControlReceive) {
            this.mAbsAdCallBack.onAdLoadSuccess(this.mAdInfo);
            singleControlReceive = true;
        }
    }

    @Override
    public void onAdDismiss() {
        this.mAbsAdCallBack.onAdClose(this.mAdInfo);
    }
}
