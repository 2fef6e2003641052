/*
 * Displays an already prepared 优量汇 ad for one AdInfo, choosing the display path by the ad type
 * stored in its AdParameter. Splash ads are fetched and shown in one step here. Banner,
 * interstitial, reward video, self-render and template ads are taken from the object cached on the
 * AdInfo and only attached or shown. Self-render ads are inflated from the caller's layout and
 * handed to YLHViewHelper for click and media binding. Any exception on the way becomes a single
 * show-failed error on the callback.
 */
package com.lorvivia.sdk.ad.ylh.utils;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.ad.entity.ParallelStrategy;
import com.lorvivia.sdk.ad.entity.ScreenOrientation;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.ylh.listener.YLHSplashListener;
import com.lorvivia.sdk.config.AdParameter;

import unnamed.AdErrorCode;
import unnamed.AdSettings;
import unnamed.AdViewHelper;

/**
 * 优量汇广告展现能力代理
 */
public class YLHProxy {

    /**
     * For every type except splash, the ad must already be loaded into adInfo.mCacheObject. A
     * missing or differently typed cached object throws inside the try and ends in the show-failed
     * callback. A null ad type also throws at the switch and is reported the same way, while a
     * type with no case here does nothing and calls no callback.
     */
    public static void showAd(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        try {
            AdType adType = adInfo.mAdParameter.getAdType();
            AdParameter adParameter = adInfo.getAdParameter();
            ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
            final ViewGroup viewContainer = adParameter.getViewContainer();
            switch (adType) {
                case SPLASH:
                    int timeout = AdSettings.timeoutMs;
                    YLHSplashListener splashListener;
                    // A listener already stored on the AdInfo is reused, so its existing callback
                    // keeps receiving splash events. The instanceof test is false for null, so a
                    // missing or foreign listener leads to a new one.
                    boolean cache = adInfo.mCacheListener != null && adInfo.mCacheListener instanceof YLHSplashListener;
                    if (cache) {
                        splashListener = (YLHSplashListener) adInfo.mCacheListener;
                    } else {
                        splashListener = new YLHSplashListener(adInfo, absAdCallBack);
                        splashListener.setAbsAdCallBack(adInfo, absAdCallBack);
                    }
                    // The timeout comes from the global AdSettings, not from this AdInfo.
                    SplashAD splashAD = new SplashAD(adParameter.getActivity(), parallelStrategy.adsAppId, parallelStrategy.adId, splashListener, timeout);
                    // Clearing first leaves the splash as the only content of the container.
                    viewContainer.removeAllViews();
                    splashAD.fetchAndShowIn(viewContainer);
                    break;
                case BANNER:
                    UnifiedBannerView unifiedBannerView = (UnifiedBannerView) adInfo.mCacheObject;
                    // A cached banner may still be attached to an earlier container, and a View
                    // can have only one parent. It is detached by emptying that old parent, which
                    // also removes any siblings there.
                    if (unifiedBannerView != null && unifiedBannerView.getParent() != null && unifiedBannerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) unifiedBannerView.getParent()).removeAllViews();
                    }
                    viewContainer.removeAllViews();
                    viewContainer.addView(unifiedBannerView);
                    break;
                case INTERACTION:
                    UnifiedInterstitialAD interstitialAd = (UnifiedInterstitialAD) adInfo.mCacheObject;
                    interstitialAd.close();
                    interstitialAd.showAsPopupWindow(adParameter.getActivity());
                    break;
                case REWARD_VIDEO:
                    // The orientation is set before the video starts.
                    adParameter.getActivity().setRequestedOrientation(
                            AdSettings.adConfig.getScreenOrientation() == ScreenOrientation.HORIZONTAL ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RewardVideoAD rewardVideoAD = (RewardVideoAD) adInfo.mCacheObject;
                    rewardVideoAD.showAD();
                    break;
                case SELF_RENDER:
                    NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) adInfo.mCacheObject;
                    // Inflating with attachToRoot false uses the container only for layout
                    // parameters; placing the view is left to AdViewHelper.bindNativeAd.
                    View selfBindView = LayoutInflater.from(adParameter.getActivity()).inflate(adParameter.getLayoutId(), viewContainer, false);
                    String title = nativeUnifiedADData.getTitle();
                    String desc = nativeUnifiedADData.getDesc();
                    String iconUrl = nativeUnifiedADData.getIconUrl();
                    String imgUrl = nativeUnifiedADData.getImgUrl();
                    // The material texts and URLs are copied onto the AdInfo so later readers of
                    // the AdInfo see what was rendered.
                    adInfo.mTitle = title;
                    adInfo.mDescription = desc;
                    adInfo.mIconUrl = iconUrl;
                    adInfo.mImageUrl = imgUrl;
                    NativeAdContainer nativeAdContainer = AdViewHelper.bindNativeAd(viewContainer, selfBindView, iconUrl, title, desc, imgUrl);
                    YLHViewHelper.bindSelfRenderListener(selfBindView, nativeAdContainer, nativeUnifiedADData, adInfo, absAdCallBack);
                    break;
                case NATIVE_TEMPLATE:
                    NativeExpressADView templateView = (NativeExpressADView) adInfo.mCacheObject;
                    // Same detach-and-replace step as for banners, applied to the cached template
                    // view.
                    if (templateView != null && templateView.getParent() != null && templateView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) templateView.getParent()).removeAllViews();
                    }
                    viewContainer.removeAllViews();
                    viewContainer.addView(templateView);
                    break;
            }
        } catch (Exception e) {
            // No cleanup is done here, so views added before the exception stay in the container.
            absAdCallBack.onAdError(adInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
        }
    }
}
