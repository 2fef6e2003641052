/*
 * Initialises the ad SDK and puts already loaded, cached ads on screen. init(appId, forcibly)
 * decides whether the SDK must be initialised again, remembering the last successful appId in
 * AdPrefs. init(appId) builds the SDK configuration using the label from getAppName. showAd casts
 * AdInfo.mCacheObject to the SDK ad class matching the ad type and shows it. It either attaches
 * the ad view to the container from AdParameter or lets the SDK show it over the activity. Any
 * exception while showing becomes an AD_SHOW_FAILED error on the callback.
 */
package com.lorvivia.sdk.ad.scj.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.config.AdParameter;

import unnamed.AdErrorCode;
import unnamed.AdViewHelper;
import unnamed.DeviceUtils;
import unnamed.AdPrefs;

/**
 * 穿山甲SDK代理
 */
public class CSJProxy {

    /**
     * Returns the installed app's label. It falls back to "Midas" when the package name is empty
     * or the package lookup throws NameNotFoundException. It returns null when getPackageInfo
     * returns null.
     */
    public static String getAppName(){
        String appName = "Midas";
        String pkgName = DeviceUtils.getContext().getPackageName();
        if (TextUtils.isEmpty(pkgName)){
            return appName;
        }

        try {
            PackageManager pm = DeviceUtils.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            appName = packageInfo == null ? null : packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return appName;
    }

    /**
     * 穿山甲初始化
     *
     * @param appId 初始化appId
     * @param forcibly 是否强制刷新
     */
    public static void init(String appId,boolean forcibly) {
        // A forced init always runs but does not update the stored appId, so a later non-forced
        // call with the same id still initialises again.
        if (forcibly){
            try {
                CSJProxy.init(appId);
            } catch (Exception e) {
            }
        }else {
            // Non-forced init is skipped when appId equals the stored one. Exceptions from init
            // are swallowed in both branches, so callers never see a failure.
            if (!TextUtils.equals(appId, AdPrefs.getString("csj_app_id_key", ""))) {
                try {
                    CSJProxy.init(appId);
                    // Stored only after init succeeded, so an appId whose init threw is retried.
                    AdPrefs.setString("csj_app_id_key", appId);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 根据appId初始化穿山甲
     *
     * @param appId 初始化appId
     */
    public static void init(String appId) {
        // The app name is resolved on each init, so it reflects the current package label.
        String appName = getAppName();
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(1) //标题栏主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //关闭调试模式
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .build();
        // Uses the application context from DeviceUtils, so no Activity is needed at init time.
        TTAdSdk.init(DeviceUtils.getContext(), config);
    }

    /**
     * 穿山甲显示广告
     *
     * @param adInfo 广告信息
     * @param adCallback 广告回调
     */
    public static void showAd(AdInfo adInfo,AbsAdCallBack adCallback) {
        // A wrong cached object type (ClassCastException), a missing container or a missing ad
        // view all land in the catch below. Each is reported as AD_SHOW_FAILED rather than thrown.
        try {
            AdType adType = adInfo.mAdParameter.getAdType();
            AdParameter adParameter = adInfo.getAdParameter();
            ViewGroup adViewGroup = adParameter.getViewContainer();
            switch (adType){
                case BANNER:
                    TTNativeExpressAd expressAd = (TTNativeExpressAd)adInfo.mCacheObject;
                    View adView = expressAd.getExpressAdView();
                    // If the ad view is still inside an earlier parent, that whole parent is
                    // cleared, not just this view. Only then can the view be added to the new
                    // container.
                    if (adView.getParent() != null && adView.getParent() instanceof ViewGroup){
                        ((ViewGroup)adView.getParent()).removeAllViews();
                    }
                    adViewGroup.removeAllViews();
                    adViewGroup.addView(adView);
                    break;
                case INTERACTION:
                    TTNativeExpressAd interactionAd = (TTNativeExpressAd)adInfo.mCacheObject;
                    // Interstitial, reward and full-screen ads are shown by the SDK on the
                    // activity and do not use the container.
                    interactionAd.showInteractionExpressAd(adParameter.getActivity());
                    break;
                case SPLASH:
                    TTSplashAd splashAd = (TTSplashAd)adInfo.mCacheObject;
                    View splashAdView = splashAd.getSplashView();
                    if (splashAdView.getParent() != null && splashAdView.getParent() instanceof ViewGroup){
                        ((ViewGroup)splashAdView.getParent()).removeAllViews();
                    }
                    adViewGroup.removeAllViews();
                    adViewGroup.addView(splashAdView);
                    break;
                case REWARD_VIDEO:
                    TTRewardVideoAd rewardVideoAd = (TTRewardVideoAd)adInfo.mCacheObject;
                    rewardVideoAd.showRewardVideoAd(adParameter.getActivity());
                    break;
                case FULL_SCREEN_VIDEO:
                    TTFullScreenVideoAd fullScreenVideoAd = (TTFullScreenVideoAd)adInfo.mCacheObject;
                    fullScreenVideoAd.showFullScreenVideoAd(adParameter.getActivity());
                    break;
                case NATIVE_TEMPLATE:
                    TTNativeExpressAd templateAd = (TTNativeExpressAd)adInfo.mCacheObject;
                    View view = templateAd.getExpressAdView();
                    adViewGroup.removeAllViews();
                    // The view is first fitted to the container, then added with explicit pixel
                    // sizes. The sizes come from adInfo's dp width and height via dpToPx.
                    AdViewHelper.fitViewToGroup(adViewGroup,view,adInfo.mViewWidth,adInfo.mViewHeight);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DeviceUtils.dpToPx(adInfo.mViewWidth),DeviceUtils.dpToPx(adInfo.mViewHeight));
                    adViewGroup.addView(view,lp);
                    break;
                // Inflates the caller's layout without attaching it, because
                // AdViewHelper.bindNativeAd does the adding. It copies the ad's text and image
                // URLs into adInfo. Click and download handling is wired last.
                case SELF_RENDER:
                    TTFeedAd feedAd = (TTFeedAd) adInfo.mCacheObject;
                    int layoutId = adParameter.getLayoutId();
                    LayoutInflater inflater = LayoutInflater.from(adParameter.getActivity());
                    View rootView = inflater.inflate(layoutId, adViewGroup, false);
                    String title = feedAd.getTitle();
                    String desc = feedAd.getDescription();
                    // Stays empty when the icon is missing or invalid, or when the image list is
                    // null or empty. Only the first image in the list is used as the cover.
                    String iconUrl = "", imageUrl = "";
                    if (feedAd.getIcon() != null && feedAd.getIcon().isValid()) {
                        TTImage icon = feedAd.getIcon();
                        iconUrl = icon.getImageUrl();
                    }
                    if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
                        TTImage cover = feedAd.getImageList().get(0);
                        imageUrl = cover.getImageUrl();
                    }
                    adInfo.mTitle = title;
                    adInfo.mDescription = desc;
                    adInfo.mIconUrl = iconUrl;
                    adInfo.mImageUrl = imageUrl;
                    AdViewHelper.bindNativeAd(adViewGroup,rootView,iconUrl,title,desc,imageUrl);
                    CSJViewHelper.bindSelfRenderListener(rootView, feedAd, adInfo, adCallback);
                    break;
                // Any other ad type shows nothing and reports no error.
                default:
                    break;
            }
        }catch (Exception ex){
            adCallback.onAdError(adInfo,AdErrorCode.AD_SHOW_FAILED.code,AdErrorCode.AD_SHOW_FAILED.message);
        }
    }
}
