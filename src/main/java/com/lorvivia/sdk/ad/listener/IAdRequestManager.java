/*
 * Routes one ad request to the abstract method for its format, chosen by the AdType in the
 * AdInfo's parameter. Subclasses do the actual loading and report results through the
 * AbsAdCallBack they are given. requestAd itself only chooses the method and never calls the
 * callback.
 */
package com.lorvivia.sdk.ad.listener;

import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.config.AdParameter;

/**
 * 根据广告类型分发广告请求，
 * 抽象方法的实现具体根据实际发起广告的逻辑层决定
 * */
public abstract class IAdRequestManager {

    public void requestAd(AdInfo adInfo, AbsAdCallBack callBack) {

        // Without a parameter there is no type to switch on. The request is dropped silently, and
        // the callback is never invoked.
        if (adInfo.getAdParameter() == null) {
            return;
        }

        AdParameter adParameter = adInfo.getAdParameter();
        // Each of the seven AdType constants maps to exactly one request method. If getAdType
        // returns null, switching on it throws NullPointerException rather than reaching default.
        switch (adParameter.getAdType()) {

            case SPLASH:
                requestSplashAd(adInfo, callBack);
                break;

            case BANNER:
                requestBannerAd(adInfo, callBack);
                break;

            case INTERACTION:
                requestInteractionAd(adInfo, callBack);
                break;

            case FULL_SCREEN_VIDEO:
                requestFullScreenVideoAd(adInfo, callBack);
                break;

            case REWARD_VIDEO:
                requestRewardVideoAd(adInfo, callBack);
                break;

            case NATIVE_TEMPLATE:
                requestNativeTemplateAd(adInfo, callBack);
                break;

            case SELF_RENDER:
                requestSelfRenderAd(adInfo, callBack);
                break;

            default:
                break;

        }

    }

    /**
     * 发起开屏广告请求
     */
    public abstract void requestSplashAd(AdInfo adInfo, AbsAdCallBack callBack);

    /**
     * 发起banner模版广告请求
     */
    public abstract void requestBannerAd(AdInfo adInfo, AbsAdCallBack callBack);

    /**
     * 发起插屏模板广告请求
     */
    public abstract void requestInteractionAd(AdInfo adInfo, AbsAdCallBack callBack);

    /**
     * 发起全屏视频广告请求
     */
    public abstract void requestFullScreenVideoAd(AdInfo adInfo, AbsAdCallBack callBack);

    /**
     * 发起激励视频广告请求
     */
    public abstract void requestRewardVideoAd(AdInfo adInfo, AbsAdCallBack callBack);

    /**
     * 发起信息流广告请求
     */
    public abstract void requestNativeTemplateAd(AdInfo adInfo, AbsAdCallBack callBack);

    /**
     * 发起自渲染广告请求
     *
     * @param adInfo
     */
    public abstract void requestSelfRenderAd(AdInfo adInfo, AbsAdCallBack callBack);

}
