/*
 * Loads each ad type through a TTAdNative loader. Every request builds an AdSlot around
 * adInfo.mParallelStrategy.adId, creates a loader from the SDK's ad manager and passes an
 * anonymous listener. On a good load the first ad gets a CSJDownloadListener and a type-specific
 * interaction listener, and both ad and listener are stored in adInfo.mCacheObject and
 * mCacheListener. Failures, empty results and splash timeouts all reach the caller through
 * callBack.onAdError. Full-screen, reward, self-render and splash loads call onAdLoadSuccess here;
 * banner, interaction and native-template loads only call render().
 */
package com.lorvivia.sdk.ad.scj;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.ScreenOrientation;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.listener.IAdRequestManager;
import com.lorvivia.sdk.ad.scj.listener.CSJBannerListener;
import com.lorvivia.sdk.ad.scj.listener.CSJDownloadListener;
import com.lorvivia.sdk.ad.scj.listener.CSJFullScreenVideoListener;
import com.lorvivia.sdk.ad.scj.listener.CSJInteractionListener;
import com.lorvivia.sdk.ad.scj.listener.CSJNativeTemplateListener;
import com.lorvivia.sdk.ad.scj.listener.CSJRewardVideoListener;
import com.lorvivia.sdk.ad.scj.listener.CSJSplashListener;
import com.lorvivia.sdk.config.AdParameter;

import java.util.List;

import unnamed.AdErrorCode;
import unnamed.AdSettings;
import unnamed.AdViewHelper;
import unnamed.DeviceUtils;

/**
 * 头条SDK的管理类
 */

public class CSJRequestManager extends IAdRequestManager {

    @Override
    public void requestBannerAd(final AdInfo adInfo, final AbsAdCallBack callBack) {

        Activity activity = adInfo.getAdParameter().getActivity();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The express view width is the screen width converted from pixels to dp, and the height
        // is passed as 0.
        float expressViewWidth = DeviceUtils.pxToDp(DeviceUtils.getScreenWidth());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.mParallelStrategy.adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 100)
                .build();
        //request ad
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onAdError(adInfo, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    // A null or empty list goes through this listener's own onError, so the caller
                    // sees it like any SDK failure. Banners use CSJ_AD_LOAD_EMPTY, while the other
                    // express loads use CSJ_AD_DATA_EMPTY.
                    onError(AdErrorCode.CSJ_AD_LOAD_EMPTY.code, AdErrorCode.CSJ_AD_LOAD_EMPTY.message);
                    return;
                }
                // Only the first ad is taken; the slot asks for one.
                TTNativeExpressAd mTTAd = list.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                mTTAd.setDownloadListener(new CSJDownloadListener(adInfo));
                CSJBannerListener listener = new CSJBannerListener(adInfo, callBack);
                mTTAd.setExpressInteractionListener(listener);
                // The ad and listener are cached right after render() is called, without waiting
                // for any render outcome, and this path never calls onAdLoadSuccess itself.
                mTTAd.render();
                adInfo.mCacheObject = mTTAd;
                adInfo.mCacheListener = listener;
            }
        });

    }

    @Override
    public void requestFullScreenVideoAd(final AdInfo adInfo, final AbsAdCallBack callBack) {
        // Orientation follows the global ad config: HORIZONTAL maps to 2 and every other value
        // maps to 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.mParallelStrategy.adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(720, 1280)
                .setOrientation(AdSettings.adConfig.getScreenOrientation() == ScreenOrientation.HORIZONTAL ? 2 : 1)
                .build();

        // This loader is created from the app context from DeviceUtils, not from an activity.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(DeviceUtils.getContext());
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int errCode, String message) {
                callBack.onAdError(adInfo, errCode, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A null ad becomes CSJ_AD_DATA_EMPTY through the same onError path as SDK errors.
                if (ad == null) {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                    return;
                }
                CSJFullScreenVideoListener listener = new CSJFullScreenVideoListener(adInfo, callBack);
                ad.setFullScreenVideoAdInteractionListener(listener);
                ad.setDownloadListener(new CSJDownloadListener(adInfo));
                adInfo.mCacheObject = ad;
                adInfo.mCacheListener = listener;
                // Success is reported only after the ad and listener are cached, so a caller
                // reacting to onAdLoadSuccess can already find them on adInfo.
                callBack.onAdLoadSuccess(adInfo);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void requestInteractionAd(final AdInfo adInfo, final AbsAdCallBack callBack) {

        // The activity from the ad parameters must be non-null, though only its application
        // context reaches the loader below.
        Activity activity = adInfo.getAdParameter().getActivity();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.mParallelStrategy.adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onAdError(adInfo, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                // A list whose first element is null is rejected with the same error as an empty
                // list.
                if (mTTAd == null) {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                    return;
                }
                mTTAd.setDownloadListener(new CSJDownloadListener(adInfo));
                CSJInteractionListener listener = new CSJInteractionListener(adInfo, callBack);
                mTTAd.setExpressInteractionListener(listener);
                mTTAd.render();
                adInfo.mCacheObject = mTTAd;
                adInfo.mCacheListener = listener;
            }

        });
    }


    @Override
    public void requestNativeTemplateAd(final AdInfo adInfo, final AbsAdCallBack callBack) {
        Context context = DeviceUtils.getContext();
        // The size rule matches the banner: screen width in dp with height 0, here with the
        // DeviceUtils app context as the loader's context.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.mParallelStrategy.adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DeviceUtils.pxToDp(DeviceUtils.getScreenWidth()), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onAdError(adInfo, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                if (mTTAd == null) {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                    return;
                }
                mTTAd.setDownloadListener(new CSJDownloadListener(adInfo));
                CSJNativeTemplateListener listener = new CSJNativeTemplateListener(adInfo, callBack);
                mTTAd.setExpressInteractionListener(listener);
                // As with interaction ads, the ad is cached after render() and success is not
                // reported here.
                mTTAd.render();
                adInfo.mCacheObject = mTTAd;
                adInfo.mCacheListener = listener;
            }
        });
    }

    @Override
    public void requestRewardVideoAd(final AdInfo adInfo, final AbsAdCallBack callBack) {
        AdParameter adParameter = adInfo.mAdParameter;
        // Reward name, amount, user id and media extra are sent as empty strings or zero.
        // Orientation uses the same HORIZONTAL-to-2, otherwise-1 rule as full-screen video.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.mParallelStrategy.adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(720, 1280)
                .setRewardName("") //奖励的名称
                .setRewardAmount(0)  //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("")
                .setOrientation(AdSettings.adConfig.getScreenOrientation() == ScreenOrientation.HORIZONTAL ? 2 : 1)
                .build();
        // Unlike full-screen video, this loader is created from the activity in the ad parameters.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(adParameter.getActivity());
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onAdError(adInfo, code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad == null) {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                    return;
                }
                ad.setDownloadListener(new CSJDownloadListener(adInfo));
                CSJRewardVideoListener listener = new CSJRewardVideoListener(adInfo, callBack);
                ad.setRewardAdInteractionListener(listener);
                adInfo.mCacheObject = ad;
                adInfo.mCacheListener = listener;
                callBack.onAdLoadSuccess(adInfo);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    @Override
    public void requestSelfRenderAd(final AdInfo adInfo, final AbsAdCallBack callBack) {
        AdParameter adParameter = adInfo.mAdParameter;
        // Three feed ads are requested, though only the first is kept below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.mParallelStrategy.adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3) //请求广告数量
                .build();
        //创建信息流广告的adNativeLoader
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(adParameter.getActivity());
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onAdError(adInfo, code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // The short-circuit order keeps ads.get(0) from running on a null or empty list,
                // and a null first element counts as empty.
                if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                    return;
                }
                TTFeedAd mTTAd = ads.get(0);
                mTTAd.setDownloadListener(new CSJDownloadListener(adInfo));
                // Image and icon URLs go to AdViewHelper.preloadImage before success is reported;
                // a null image list or icon is skipped.
                if (mTTAd.getImageList() != null) {
                    for (TTImage image : mTTAd.getImageList()) {
                        AdViewHelper.preloadImage(image.getImageUrl());
                    }
                }
                if (mTTAd.getIcon() != null) {
                    AdViewHelper.preloadImage(mTTAd.getIcon().getImageUrl());
                }
                // Only mCacheObject is set, because this path attaches no interaction listener;
                // mCacheListener keeps whatever value it had.
                adInfo.mCacheObject = mTTAd;
                callBack.onAdLoadSuccess(adInfo);
            }
        });
    }

    @Override
    public void requestSplashAd(final AdInfo adInfo, final AbsAdCallBack callBack) {
        // AdSettings.timeoutMs is passed to loadSplashAd as its timeout; if it runs out, onTimeout
        // reports AD_REQUEST_TIME_OUT.
        int timeout = AdSettings.timeoutMs;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.mParallelStrategy.adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(720, 1280)
                .build();
        Context context = DeviceUtils.getContext();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onAdError(adInfo, code, message);
            }

            @Override
            public void onTimeout() {
                callBack.onAdError(adInfo, AdErrorCode.AD_REQUEST_TIME_OUT.code, AdErrorCode.AD_REQUEST_TIME_OUT.message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                    return;
                }
                CSJSplashListener listener = new CSJSplashListener(adInfo, callBack);
                ad.setSplashInteractionListener(listener);
                ad.setDownloadListener(new CSJDownloadListener(adInfo));
                // An ad without a splash view counts as empty. Its listeners are already attached,
                // but nothing is cached and the caller gets CSJ_AD_DATA_EMPTY.
                if (ad.getSplashView() != null) {
                    adInfo.mCacheObject = ad;
                    adInfo.mCacheListener = listener;
                    callBack.onAdLoadSuccess(adInfo);
                } else {
                    onError(AdErrorCode.CSJ_AD_DATA_EMPTY.code, AdErrorCode.CSJ_AD_DATA_EMPTY.message);
                }
            }
        }, timeout);
    }

}
