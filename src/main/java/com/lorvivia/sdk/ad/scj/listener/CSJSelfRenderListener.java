/*
 * Forwards self-rendered native ad events to AbsAdCallBack. Two SDK click kinds are reported as
 * the same click. On show, the stored layout view is also handed back to the callback. setView
 * must be called before the ad is shown, otherwise callBackSelfRenderView receives null.
 */
package com.lorvivia.sdk.ad.scj.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

/**
 * 穿山甲自渲染广告事件监听
 */
public class CSJSelfRenderListener extends CommonListenerIntercept implements TTNativeAd.AdInteractionListener {

    public View mView;
    public CSJSelfRenderListener(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        super(adInfo, absAdCallBack);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd nativeAd) {
        this.mAbsAdCallBack.onAdClicked(this.mAdInfo);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
        // Creative-area clicks, such as the buttons, are reported exactly like ordinary clicks.
        this.mAbsAdCallBack.onAdClicked(this.mAdInfo);
    }

    @Override
    public void onAdShow(TTNativeAd nativeAd) {
        this.mAbsAdCallBack.onAdShow(this.mAdInfo);
        // Hands the view set through setView back to the caller after the show event.
        this.mAbsAdCallBack.callBackSelfRenderView(mView);
    }

    public void setView(View view) {
        this.mView = view;
    }
}
