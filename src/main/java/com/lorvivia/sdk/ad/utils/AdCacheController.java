/*
 * Keeps a shared, in-memory cache of loaded ads so that later requests can reuse them. One map
 * holds a list of AdInfo per position id; the other holds one native self-render ad per Activity
 * class. saveAdInfoIntoCache stamps each entry's cache time, replaces any entry with the same adId
 * and re-sorts the list. The read methods drop entries that have expired or reached today's show
 * limit before returning anything. The limit is the counter read through
 * AdUtils.obtainFrequencyControlCount. Callers reach both maps through the eager singleton from
 * getInstance().
 */
package com.lorvivia.sdk.ad.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.ParallelStrategy;
import com.lorvivia.sdk.config.AdParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.AdSettings;
import unnamed.AdLogger;

public class AdCacheController {

    /**
     * Position id to cached ads. Each list is re-sorted by AdInfo's natural ordering whenever an
     * entry is saved. A list holds at most one entry per adId, because a save first removes any
     * entry with a matching adId.
     */
    public HashMap<String, ArrayList<AdInfo>> mAdCacheMap;
    /**
     * Keyed by the Activity class's simple name, so every instance of one Activity class shares a
     * single slot and a later put replaces the earlier ad.
     */
    public HashMap<String, NativeUnifiedADData> mSelfRenderAdCache;

    /**
     * Created eagerly at class load. Code that goes through getInstance() shares these two maps,
     * while the public constructor would give a separate, empty pair.
     */
    public static AdCacheController sInstance = new AdCacheController();

    public static AdCacheController getInstance() {
        return sInstance;
    }

    public AdCacheController() {
        mAdCacheMap = new HashMap<>();
        mSelfRenderAdCache = new HashMap<>();
    }

    public NativeUnifiedADData getYLHSelfRenderAd(Activity activity) {
        return mSelfRenderAdCache.get(activity.getClass().getSimpleName());
    }

    /**
     * Looks only at the head of the position's list. If the head fails the expiry or frequency
     * check, it is removed and the method calls itself again. It returns null for an unknown
     * position, an empty list, a null head or a head without a strategy.
     */
    public AdInfo obtainAdInfoFromCache(String positionId) {
        ArrayList<AdInfo> cacheList = mAdCacheMap.get(positionId);
        if (cacheList == null) {
            return null;
        }

        AdLogger.logToFile("cache size : " + cacheList.size());
        if (cacheList.size() > 0) {
            AdInfo adInfo = cacheList.get(0);
            if (adInfo == null) {
                return null;
            }

            ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
            if (parallelStrategy == null) {
                return null;
            }

            int showNum = parallelStrategy.showNum;
            // A showNum of 0 counts as no cap, and such an entry is returned without the expiry
            // check as well.
            if (showNum == 0) {
                return adInfo;
            }

            int frequencyControlCount = AdUtils.obtainFrequencyControlCount(parallelStrategy.adId);
            // For example, with showNum 3 and 3 shows already counted today, 3 < 3 is false and
            // the entry is discarded.
            boolean controlCheck = frequencyControlCount < showNum;

            long curMs = System.currentTimeMillis();
            // The age is measured from mCacheBeginTime, which saveAdInfoIntoCache sets. For
            // instance, with a 5-minute duration setting, an entry cached 6 minutes ago fails.
            boolean cacheCheck = curMs - adInfo.mCacheBeginTime < AdSettings.cacheDurationMs;

            if (cacheCheck && controlCheck) {
                return adInfo;
            } else {
                // 过期或超过频控，移除后重新取
                try {
                    cacheList.remove(adInfo);
                } catch (Exception ignored) {
                    return obtainAdInfoFromCache(positionId);
                } catch (Throwable ignored) {
                    return obtainAdInfoFromCache(positionId);
                }

                // Each pass removes one head entry, so the recursion ends when the list is empty
                // (null below) or a head passes both checks.
                return obtainAdInfoFromCache(positionId);
            }
        }

        return null;
    }

    /**
     * Prunes the position's list in place using the same checks as obtainAdInfoFromCache. It then
     * sorts the list and returns the very list stored in the map, so callers see, and can change,
     * the live cache. It returns null for an unknown position.
     */
    public ArrayList<AdInfo> obtainAllCache(String positionId) {
        ArrayList<AdInfo> cacheList = mAdCacheMap.get(positionId);
        if (cacheList == null) {
            return null;
        }

        try {
            if (cacheList.size() > 0) {
                Iterator<AdInfo> iterator = cacheList.iterator();
                synchronized (iterator) {
                    while(iterator.hasNext()) {
                        AdInfo adInfo = iterator.next();

                        ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;

                        int showNum = parallelStrategy.showNum;
                        if (showNum == 0) {
                            // Uncapped entries (showNum 0) stay in the list whatever their age.
                            continue;
                        }

                        int frequencyControlCount = AdUtils.obtainFrequencyControlCount(parallelStrategy.adId);
                        boolean controlCheck = frequencyControlCount < showNum;

                        long curMs = System.currentTimeMillis();
                        boolean cacheCheck = curMs - adInfo.mCacheBeginTime < AdSettings.cacheDurationMs;

                        if (!cacheCheck || !controlCheck) {
                            try {
                                iterator.remove();
                            } catch (Exception ignored) {}
                        }
                    }
                }
            }
        } catch (Exception ignored) {}

        // Sorting still happens if the loop above stopped early on an exception, such as an entry
        // with a null strategy.
        if (cacheList.size() > 0) {
            Collections.sort(cacheList);
        }
        return cacheList;
    }

    /**
     * Removes every entry in the list whose adId matches this adInfo's adId, not only the same
     * object. The position comes from adInfo's AdParameter, and any exception ends the removal
     * silently.
     */
    public void removeAdInfoFromCache(AdInfo adInfo) {
        try {
            AdParameter adParameter = adInfo.mAdParameter;
            String positionId = adParameter.getPosition();
            ArrayList<AdInfo> list = mAdCacheMap.get(positionId);
            if (list == null) {
                return;
            }

            ParallelStrategy parallelStrategy = adInfo.mParallelStrategy;
            String adId = parallelStrategy.adId;

            Iterator<AdInfo> iterator = list.iterator();
            synchronized (iterator) {
                while(iterator.hasNext()) {
                    AdInfo curAdInfo = iterator.next();
                    ParallelStrategy curParallelStrategy = curAdInfo.mParallelStrategy;
                    String curAdId = curParallelStrategy.adId;
                    if (TextUtils.equals(adId, curAdId)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    public void removeAllAdInfoFromCache(String positionId) {
        mAdCacheMap.remove(positionId);
    }

    /**
     * Replace-then-add keeps one entry per adId. Resetting mCacheBeginTime restarts the expiry
     * window. The put at the end is what stores a newly created list; for an existing list it is a
     * harmless re-put.
     */
    public void saveAdInfoIntoCache(String positionId, AdInfo adInfo) {
        ArrayList<AdInfo> cacheList = mAdCacheMap.get(positionId);
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }
        int oldIndex = -1;
        for (int i = 0; i < cacheList.size(); i++) {
            AdInfo oldAdInfo = cacheList.get(i);
            ParallelStrategy oldParallelStrategy = oldAdInfo.mParallelStrategy;
            String oldAdId = oldParallelStrategy.adId;
            ParallelStrategy newParallelStrategy = adInfo.mParallelStrategy;
            String newAdId = newParallelStrategy.adId;
            if (TextUtils.equals(oldAdId, newAdId)) {
                oldIndex = i;
                break;
            }
        }

        if (oldIndex != -1) {
            cacheList.remove(oldIndex);
        }

        adInfo.mCacheBeginTime = System.currentTimeMillis();
        cacheList.add(adInfo);

        Collections.sort(cacheList);
        mAdCacheMap.put(positionId, cacheList);
    }

    /**
     * A null activity is ignored. Otherwise the ad replaces any ad already stored for the same
     * Activity class name.
     */
    public void setYLHSelfRenderAd(Activity activity, NativeUnifiedADData nativeUnifiedADData) {
        if (activity != null) {
            mSelfRenderAdCache.put(activity.getClass().getSimpleName(), nativeUnifiedADData);
        }
    }
}
