/*
 * Maps splash ad interaction events onto AbsAdCallBack. A user skip and the end of the countdown
 * both become onAdClose, so the callback has no separate skip event for splash. Show and click are
 * forwarded every time they arrive.
 */
package com.lorvivia.sdk.ad.scj.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

/**
 * 穿山甲 开屏广告事件监听
 */
public class CSJSplashListener extends CommonListenerIntercept implements TTSplashAd.AdInteractionListener {

    public CSJSplashListener(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        super(adInfo, absAdCallBack);
    }

    @Override
    public void onAdClicked(View view, int type) {
        this.mAbsAdCallBack.onAdClicked(this.mAdInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        this.mAbsAdCallBack.onAdShow(this.mAdInfo);
    }

    /**
     * A skip closes the splash the same way the countdown ending does.
     */
    @Override
    public void onAdSkip() {
        this.mAbsAdCallBack.onAdClose(this.mAdInfo);
    }

    @Override
    public void onAdTimeOver() {
        this.mAbsAdCallBack.onAdClose(this.mAdInfo);
    }
}
