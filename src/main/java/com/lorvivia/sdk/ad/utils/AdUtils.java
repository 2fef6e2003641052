/*
 * Static helpers shared by the ad flow. Per-ad daily show counters are kept in AdPrefs under keys
 * prefixed with the current date, so each day's count starts from zero. These counters drive both
 * strategy filtering here and cache expiry in AdCacheController. Other helpers adjust strategy
 * weights, classify a serial strategy list, pick a request manager by union name and resume or
 * destroy cached self-render ads with Activity lifecycle events. showAd removes the ad from the
 * cache, validates it, wires the callback into its stored listener and dispatches to the union's
 * proxy.
 */
package com.lorvivia.sdk.ad.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.entity.ParallelStrategy;
import com.lorvivia.sdk.ad.entity.SerialStrategy;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.listener.IAdRequestManager;
import com.lorvivia.sdk.ad.mgt.MGTRequestManager;
import com.lorvivia.sdk.ad.mgt.utils.MGTProxy;
import com.lorvivia.sdk.ad.scj.CSJRequestManager;
import com.lorvivia.sdk.ad.scj.utils.CSJProxy;
import com.lorvivia.sdk.ad.ylh.YLHRequestManager;
import com.lorvivia.sdk.ad.ylh.utils.YLHProxy;
import com.lorvivia.sdk.config.AdParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AdErrorCode;
import unnamed.AdLogger;
import unnamed.AdPrefs;

public class AdUtils {

    /**
     * Returns an anonymous AbsAdCallBack that overrides nothing, so its behaviour is whatever
     * AbsAdCallBack itself provides.
     */
    public static AbsAdCallBack buildAbsAdCallBack() {
        return new AbsAdCallBack() {

        };
    }

    /**
     * 最高频控过滤
     */
    public static synchronized void fixFrequencyWithParallelStrategy(ArrayList<ParallelStrategy> list) {
        // Removes, in place from the caller's list, every strategy whose count for today has
        // reached its showNum. Entries with showNum 0 are uncapped and always kept. Null or empty
        // lists are left alone.
        if (list == null) {
            return;
        }

        int size = list.size();
        if (size == 0) {
            return;
        }

        // The method is synchronized on the AdUtils class; the block below locks only this freshly
        // created iterator.
        Iterator<ParallelStrategy> iterator = list.iterator();
        synchronized (iterator) {
            while (iterator.hasNext()) {
                ParallelStrategy parallelStrategy = iterator.next();
                int showNum = parallelStrategy.showNum;
                if (showNum == 0) {
                    continue;
                }

                int frequencyControlCount = obtainFrequencyControlCount(parallelStrategy.adId);
                boolean control = frequencyControlCount < showNum;
                if (!control) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 最高权重保底过滤
     */
    public static void fixSameHighestWeight(ArrayList<ParallelStrategy> list) {
        if (list == null) {
            return;
        }

        int size = list.size();
        if (size == 0) {
            return;
        }

        // The reference weight is taken from the first element, and only entries equal to it are
        // counted as ties.
        int index = 0;
        int highestWeight = list.get(index).weight;
        ArrayList<ParallelStrategy> sameHighestWeightParallelStrategyArrayList = new ArrayList<>();
        for (ParallelStrategy parallelStrategy : list) {
            if (parallelStrategy.weight == highestWeight) {
                sameHighestWeightParallelStrategyArrayList.add(parallelStrategy);
            }
        }

        if (sameHighestWeightParallelStrategyArrayList.size() > 1) {
            int weightValue = 0;
            // With n tied entries, positions 0 to n-1 of list are raised by n down to 1. For
            // example, weights [5,5,5,2] give n = 3, and the list becomes [8,7,6,2].
            for (int i = sameHighestWeightParallelStrategyArrayList.size() - 1; i >= 0; i--) {
                weightValue++;
                list.get(i).weight = list.get(i).weight + weightValue;
            }
        }

        for (ParallelStrategy parallelStrategy : list) {
            AdLogger.logToFile("weight : " + parallelStrategy.weight);
        }

    }

    /**
     * Returns 0 when nothing was stored under today's key, so a new date starts every ad at 0.
     */
    public static int obtainFrequencyControlCount(String key) {
        String dayKey = generateFrequencyControlKey(key);
        return AdPrefs.getInt(dayKey, 0);
    }

    /**
     * Reads the current count and writes it back plus one, both under today's key.
     */
    public static void increaseFrequencyControlCount(String key) {
        int oldCount = obtainFrequencyControlCount(key);
        String dayKey = generateFrequencyControlKey(key);
        AdPrefs.setInt(dayKey, oldCount + 1);
    }

    public static String generateFrequencyControlKey(String key) {
        try {
            // The date text uses the default locale, giving keys shaped like yyyy-MM-dd_adId.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateFormatStr = simpleDateFormat.format(new Date());
            return dateFormatStr + "_" + key;
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * 0 -> 可串行可并行
     * 1 -> 可并行无可串行
     * 2 -> 有可并行有可串行
     * @return type
     */
    public static int getUnitRequestType(List<SerialStrategy> serialStrategies) {
        // Counts the serial entries whose adList has more than one strategy. If all of them do,
        // the result is 1; if more than one but not all do, it is 2; otherwise it is 0. An empty
        // input gives 0 == 0 and returns 1. For example, adList sizes [2,1,3] give 2, and [2,1,1]
        // give 0.
        int count = serialStrategies.size();
        int multiParallelStrategyCount = 0;
        for (SerialStrategy serialStrategy : serialStrategies) {
            ArrayList<ParallelStrategy> parallelStrategies = serialStrategy.adList;
            if (parallelStrategies != null) {
                int parallelCount = parallelStrategies.size();
                if (parallelCount > 1) {//可并行
                    multiParallelStrategyCount++;
                }
            }
        }

        if (multiParallelStrategyCount == count) {
            return 1;
        } else if (multiParallelStrategyCount > 1) {
            return 2;
        }

        return 0;
    }

    /**
     * 根据联盟类型分发请求
     */
    public static IAdRequestManager pickAdRequestManager(ParallelStrategy parallelStrategy) {
        // A null strategy or an unrecognised adUnion yields null. Each call creates a new manager.
        if (parallelStrategy == null) {
            return null;
        }

        switch (parallelStrategy.adUnion) {
            case "youlianghui" :
                return new YLHRequestManager();
            case "chuanshanjia" :
                return new CSJRequestManager();
            case "MGT" :
                return new MGTRequestManager();
            default :
                break;
        }

        return null;
    }

    /**
     * 自渲染广告需要
     * @param context application
     */
    public static void registerActivityLifecycleCallbacks(Context context) {
        // The context is cast directly, so it must be the Application instance itself.
        Application application = (Application)context;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != null) {
                    // The ad is looked up by the resumed Activity's class simple name and resumed
                    // if present.
                    NativeUnifiedADData yLHSelfRenderAd = AdCacheController.getInstance().getYLHSelfRenderAd(activity);
                    if (yLHSelfRenderAd != null) {
                        yLHSelfRenderAd.resume();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The self-render ad stored for this Activity's class goes with it.
                NativeUnifiedADData yLHSelfRenderAd = AdCacheController.getInstance().mSelfRenderAdCache.remove(activity.getClass().getSimpleName());
                // It is destroyed only after removal from the map, so the cache no longer refers
                // to it.
                if (yLHSelfRenderAd != null) {
                    yLHSelfRenderAd.destroy();
                }
            }
        });
    }

    /**
     * Removal happens first, so the ad leaves the cache even when the checks below fail.
     */
    public static void showAd(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        AdLogger.logToFile("显示广告");
        AdCacheController.getInstance().removeAdInfoFromCache(adInfo);

        AdParameter adParameter = adInfo.mAdParameter;
        ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
        // A show needs the loaded SDK object, an AdParameter with an Activity, and a strategy;
        // otherwise the show-failed error goes to the callback.
        if (adInfo.mCacheObject == null
                || adParameter == null
                || adParameter.getActivity() == null
                || parallelStrategy == null) {
            absAdCallBack.onAdError(adInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
            return;
        }

        Object adListener = adInfo.mCacheListener;
        // Hands the show-time callback to the listener stored at load time; the null check is
        // already implied by instanceof.
        if (adListener != null && adListener instanceof CommonListenerIntercept) {
            ((CommonListenerIntercept)adListener).setAbsAdCallBack(adInfo, absAdCallBack);
        }

        String adUnion = parallelStrategy.adUnion;
        // There is no default branch: for any other union name the method returns without showing
        // anything or calling back.
        switch (adUnion) {
            case "youlianghui":
                YLHProxy.showAd(adInfo, absAdCallBack);
                break;

            case "chuanshanjia":
                CSJProxy.showAd(adInfo, absAdCallBack);
                break;

            case "MGT":
                MGTProxy.showAd(adInfo, absAdCallBack);
                break;
        }
    }
}
