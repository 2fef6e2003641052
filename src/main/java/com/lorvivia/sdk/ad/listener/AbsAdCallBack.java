/*
 * Base ad callback whose methods all do nothing. The network listeners forward each network event
 * to one of these methods, passing their AdInfo. A subclass overrides only the events it needs.
 */
package com.lorvivia.sdk.ad.listener;

import android.view.View;

import com.lorvivia.sdk.ad.entity.AdInfo;

/**
 * 广告回调，开发者按需重写
 */
public abstract class AbsAdCallBack {

    public void onAdLoadSuccess(AdInfo adInfo) {
    }

    public void onAdShow(AdInfo adInfo) {
    }

    public void onAdClicked(AdInfo adInfo) {
    }

    public void onAdClose(AdInfo adInfo) {
    }

    public void onAdSkippedVideo(AdInfo adInfo) {
    }

    public void onAdVideoComplete(AdInfo adInfo) {
    }

    public void onVideoRewardEvent(AdInfo adInfo) {
    }

    /**
     * 单个联盟加载或展示失败
     */
    public void onAdError(AdInfo adInfo, int errorCode, String errorMsg) {
    }

    /**
     * 自渲染广告展示后回传其布局
     */
    public void callBackSelfRenderView(View view) {
    }

    /**
     * 广告位最终失败（所有策略都失败）
     */
    public void onShowError(int errorCode, String errorMsg) {
    }
}
