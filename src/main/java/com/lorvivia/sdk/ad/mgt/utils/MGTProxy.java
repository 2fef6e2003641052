/*
 * Initializes the reward-video SDK and shows an ad that was loaded earlier. init(appKey,
 * forceUpdate) decides whether to initialize, remembering the last key in AdPrefs. init(appKey)
 * builds the configuration from that key plus AdSettings.appId, initializes with the app context,
 * then preloads. showAd reads the handler that MGTRequestManager left in adInfo.mCacheObject.
 */
package com.lorvivia.sdk.ad.mgt.utils;

import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdErrorCode;
import unnamed.AdPrefs;
import unnamed.AdSettings;
import unnamed.DeviceUtils;

public class MGTProxy {

    /**
     * MGT初始化
     *
     * @param forceUpdate 是否强制更新
     */
    public static void init(String appKey, boolean forceUpdate) {
        if (forceUpdate) {
            try {
                init(appKey);
            } catch (Exception ignored) {
            }
        } else {
            // Initialization runs only when appKey differs from the stored key: stored "a" with
            // appKey "a" does nothing, while appKey "b" initializes and stores "b". The finally
            // block stores the key even when init throws, so a repeat call with that key is
            // skipped.
            String oldAppId = AdPrefs.getString("mgt_app_id_key", "");
            if (!TextUtils.equals(appKey, oldAppId)) {
                try {
                    init(appKey);
                } catch (Exception ignored) {
                } finally {
                    AdPrefs.setString("mgt_app_id_key", appKey);
                }
            }
        }
    }

    public static void init(String appKey) {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> map = sdk.getMTGConfigurationMap(appKey, AdSettings.appId);
        sdk.init(map, DeviceUtils.getContext());

        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", "your unitId");
        preloadMap.put("ad_num", 1);
        sdk.preload(preloadMap);
    }


    public static void showAd(AdInfo adInfo, AbsAdCallBack adCallBack) {
        try {
            AdType adType = adInfo.mAdParameter.getAdType();

            switch (adType) {
                case REWARD_VIDEO:
                    // A null or non-handler mCacheObject throws here and the catch reports
                    // AD_SHOW_FAILED; a handler that is not ready is skipped with no callback.
                    MTGRewardVideoHandler cacheObject = (MTGRewardVideoHandler) adInfo.mCacheObject;
                    if (cacheObject.isReady()) {
                        cacheObject.show("1");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            adCallBack.onAdError(adInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
        }
    }
}
