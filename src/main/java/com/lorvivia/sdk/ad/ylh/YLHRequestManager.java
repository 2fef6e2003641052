/*
 * Issues each ad request type for the "youlianghui" union through the Tencent ad SDK classes. Each
 * method builds an SDK object from the parameter's Activity and the strategy's adsAppId and adId.
 * Most pass it a listener that wraps adInfo and the callback, and start the load. Where set,
 * mCacheObject and mCacheListener in adInfo are what AdUtils.showAd later checks and wires before
 * calling YLHProxy. Only the splash and self-render paths call the callback from this class; the
 * other requests do not call it here.
 */
package com.lorvivia.sdk.ad.ylh;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.ParallelStrategy;
import com.lorvivia.sdk.ad.entity.ScreenOrientation;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.listener.IAdRequestManager;
import com.lorvivia.sdk.ad.ylh.listener.YLHBannerListener;
import com.lorvivia.sdk.ad.ylh.listener.YLHInteractionListener;
import com.lorvivia.sdk.ad.ylh.listener.YLHNativeTemplateListener;
import com.lorvivia.sdk.ad.ylh.listener.YLHRewardVideoListener;
import com.lorvivia.sdk.ad.ylh.listener.YLHSplashListener;
import com.lorvivia.sdk.config.AdParameter;

import java.util.List;

import unnamed.AdErrorCode;
import unnamed.AdSettings;
import unnamed.AdViewHelper;
import unnamed.DeviceUtils;

public class YLHRequestManager extends IAdRequestManager {

    @Override
    public void requestSplashAd(final AdInfo adInfo, final AbsAdCallBack callBack) {
        // Splash success is reported right after preLoad is started, not from an SDK load event.
        // The SplashAD and its listener are stored first, so showAd finds them.
        AdParameter adParameter = adInfo.getAdParameter();
        ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
        // The same timeout from AdSettings applies to every splash request.
        int timeOut = AdSettings.timeoutMs;
        YLHSplashListener ylhSplashListener = new YLHSplashListener(adInfo, callBack);
        SplashAD splashAD = new SplashAD(adParameter.getActivity(), parallelStrategy.adsAppId, parallelStrategy.adId, ylhSplashListener, timeOut);
        // The preload view is the parameter's container and is set before preLoad is called.
        splashAD.setPreloadView(adParameter.getViewContainer());
        splashAD.preLoad();

        adInfo.mCacheObject = splashAD;
        adInfo.mCacheListener = ylhSplashListener;

        callBack.onAdLoadSuccess(adInfo);
    }

    @Override
    public void requestInteractionAd(final AdInfo adInfo, final AbsAdCallBack callBack) {
        // The interstitial starts loading and is stored with its listener; this method makes no
        // callback call.
        AdParameter adParameter = adInfo.getAdParameter();
        YLHInteractionListener ylhInteractionListener = new YLHInteractionListener(adInfo, callBack);
        ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(adParameter.getActivity(), parallelStrategy.adsAppId, parallelStrategy.adId, ylhInteractionListener);
        unifiedInterstitialAD.loadAD();

        adInfo.mCacheObject = unifiedInterstitialAD;
        adInfo.mCacheListener = ylhInteractionListener;
    }

    @Override
    public void requestRewardVideoAd(AdInfo adInfo, AbsAdCallBack callBack) {
        Activity activity = adInfo.getAdParameter().getActivity();
        // The Activity orientation is fixed before the reward video is created: landscape when the
        // configured orientation is HORIZONTAL, otherwise portrait.
        activity.setRequestedOrientation(AdSettings.adConfig.getScreenOrientation() == ScreenOrientation.HORIZONTAL ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        YLHRewardVideoListener ylhRewardVideoListener = new YLHRewardVideoListener(adInfo, callBack);
        ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
        RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, parallelStrategy.adsAppId, parallelStrategy.adId, ylhRewardVideoListener);
        rewardVideoAD.loadAD();

        adInfo.mCacheObject = rewardVideoAD;
        adInfo.mCacheListener = ylhRewardVideoListener;
    }

    /**
     * Does nothing: no SDK request, no stored object and no callback.
     */
    @Override
    public void requestFullScreenVideoAd(AdInfo adInfo, AbsAdCallBack callBack) {

    }

    @Override
    public void requestBannerAd(AdInfo adInfo, AbsAdCallBack callBack) {
        AdParameter adParameter = adInfo.getAdParameter();
        YLHBannerListener ylhBannerListener = new YLHBannerListener(adInfo, callBack);
        ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
        UnifiedBannerView unifiedBannerView = new UnifiedBannerView(adParameter.getActivity(), parallelStrategy.adsAppId, parallelStrategy.adId, ylhBannerListener);
        // A refresh value of 30 is passed to the banner view before loadAD.
        unifiedBannerView.setRefresh(30);
        unifiedBannerView.loadAD();

        adInfo.mCacheObject = unifiedBannerView;
        adInfo.mCacheListener = ylhBannerListener;
    }

    @Override
    public void requestNativeTemplateAd(AdInfo adInfo, AbsAdCallBack callBack) {
        AdParameter adParameter = adInfo.getAdParameter();
        YLHNativeTemplateListener ylhNativeTemplateListener = new YLHNativeTemplateListener(adInfo, callBack);
        ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
        // The ad size uses the device screen width and lets the SDK choose the height.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(adParameter.getActivity(), new ADSize(DeviceUtils.getScreenWidth(), ADSize.AUTO_HEIGHT), parallelStrategy.adsAppId, parallelStrategy.adId, ylhNativeTemplateListener);
        // Videos autoplay in all cases, muted, under the AUTO play policy, with a maximum video
        // duration of 8 set on the ad.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS).setAutoPlayMuted(true).build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.setMaxVideoDuration(8);
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        // Requests a single template ad. This method stores neither the SDK object nor the
        // listener in adInfo.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void requestSelfRenderAd(final AdInfo adInfo, final AbsAdCallBack callBack) {
        AdParameter adParameter = adInfo.getAdParameter();
        ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(adParameter.getActivity(), parallelStrategy.adsAppId, parallelStrategy.adId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Empty or null results go through onNoAD with YLH_AD_DATA_EMPTY, so every failure
                // reaches callBack.onAdError by one path.
                if (list == null || list.size() == 0 || list.get(0) == null) {
                    onNoAD(new AdError(AdErrorCode.YLH_AD_DATA_EMPTY.code, AdErrorCode.YLH_AD_DATA_EMPTY.message));
                    return;
                }

                NativeUnifiedADData nativeUnifiedADData = list.get(0);
                // Every image URL, and the icon when non-empty, is preloaded before success is
                // reported.
                if (nativeUnifiedADData.getImgList() != null) {
                    for (String imageUrl : nativeUnifiedADData.getImgList()) {
                        AdViewHelper.preloadImage(imageUrl);
                    }
                }

                if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
                    AdViewHelper.preloadImage(nativeUnifiedADData.getIconUrl());
                }

                // Video is preloaded only for the NATIVE_VIDEO pattern, and both outcomes of that
                // preload are ignored.
                if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    nativeUnifiedADData.preloadVideo(new VideoPreloadListener() {
                        @Override
                        public void onVideoCached() {

                        }

                        @Override
                        public void onVideoCacheFailed(int code, String msg) {

                        }
                    });
                }

                // Only the first ad of the returned list is kept as mCacheObject; mCacheListener
                // is not set on this path.
                adInfo.mCacheObject = nativeUnifiedADData;
                callBack.onAdLoadSuccess(adInfo);
            }

            @Override
            public void onNoAD(AdError adError) {
                callBack.onAdError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // Playback policy and SDK-side container rendering are configured before loadData is
        // called.
        nativeUnifiedAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);

        nativeUnifiedAD.setVideoADContainerRender(VideoOption.VideoADContainerRender.SDK);

        // Asks for 3 ads, although onADLoaded keeps only list.get(0).
        nativeUnifiedAD.loadData(3);
    }
}
