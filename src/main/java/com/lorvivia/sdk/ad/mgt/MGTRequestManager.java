/*
 * Loads reward-video ads for the shared request-manager contract. requestRewardVideoAd builds an
 * MTGRewardVideoHandler for the strategy's ad id and attaches an MGTRewardVideoListener that
 * relays SDK events to the caller's callback. It then starts the load and parks the handler and
 * listener on the AdInfo, so MGTProxy.showAd can display the ad later.
 */
package com.lorvivia.sdk.ad.mgt;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.listener.IAdRequestManager;
import com.lorvivia.sdk.ad.mgt.listener.MGTRewardVideoListener;

import unnamed.DeviceUtils;

/**
 * Mintegral广告SDK管理器
 */

public class MGTRequestManager extends IAdRequestManager {

    @Override
    public void requestNativeTemplateAd(AdInfo adInfo, AbsAdCallBack adCallBack) {

    }

    @Override
    public void requestInteractionAd(AdInfo adInfo, AbsAdCallBack adCallBack) {

    }

    @Override
    public void requestSplashAd(AdInfo adInfo, AbsAdCallBack adCallBack) {

    }

    @Override
    public void requestFullScreenVideoAd(AdInfo adInfo, AbsAdCallBack adCallBack) {

    }

    @Override
    public void requestRewardVideoAd(final AdInfo adInfo, AbsAdCallBack adCallBack) {
        // The handler is keyed by adInfo.mParallelStrategy.adId and bound to the app-wide context
        // from DeviceUtils rather than an activity.
        MTGRewardVideoHandler rewardVideoHandler = new MTGRewardVideoHandler(DeviceUtils.getContext(), adInfo.mParallelStrategy.adId);
        MGTRewardVideoListener rewardVideoListener = new MGTRewardVideoListener(adInfo, adCallBack);
        rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
        rewardVideoHandler.load();
        // The listener's onVideoLoadSuccess finds this handler through mCacheObject to test
        // isReady(), and MGTProxy.showAd casts it from there.
        adInfo.mCacheObject = rewardVideoHandler;
        adInfo.mCacheListener = rewardVideoListener;
    }

    @Override
    public void requestSelfRenderAd(AdInfo adInfo, AbsAdCallBack adCallBack) {

    }

    @Override
    public void requestBannerAd(AdInfo adInfo, AbsAdCallBack adCallBack) {

    }
}
