package com.lorvivia.sdk;

import android.content.Context;

import com.lorvivia.sdk.ad.StrategyManager;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.StatisticBaseProperties;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.utils.AdUtils;
import com.lorvivia.sdk.config.AdConfig;
import com.lorvivia.sdk.config.AdParameter;

import unnamed.AdSettings;
import unnamed.DeviceUtils;

/**
 * 广告中间层入口：初始化，按广告位展示或预加载广告（策略瀑布流见 StrategyManager）
 */
public class MidasAdSdk {

    public static void init(Context context, AdConfig adConfig) {
        AdSettings.adConfig = adConfig;
        AdSettings.appId = adConfig.getAppId();
        DeviceUtils.init(context);
        AdUtils.registerActivityLifecycleCallbacks(context.getApplicationContext());
    }

    /**
     * 展示广告位的广告，需在主线程调用；参数用 AdParameter.Builder(activity, adType, position) 构造
     */
    public static void showAd(AdParameter adParameter, AbsAdCallBack callBack) {
        StrategyManager.instance().go(false, buildAdInfo(adParameter), callBack);
    }

    /**
     * 预加载广告位的广告到缓存（开屏不支持）
     */
    public static void preloadAd(AdParameter adParameter) {
        StrategyManager.instance().go(true, buildAdInfo(adParameter), AdUtils.buildAbsAdCallBack());
    }

    private static AdInfo buildAdInfo(AdParameter adParameter) {
        if (adParameter.mLayoutId == 0) {
            adParameter.mLayoutId = R.layout.midas_ad_self_render;
        }
        AdInfo adInfo = new AdInfo();
        adInfo.mAdParameter = adParameter;
        adInfo.setStatisticBaseProperties(new StatisticBaseProperties());
        return adInfo;
    }
}
