/*
 * Runs one ad request for a position through layered strategies. go either shows an ad already
 * cached for the position or asks the server for a strategy, whose layers doStrategyMethod then
 * tries one by one. Each layer requests all its providers at once and starts a one-second Handler
 * tick; the layer ends when every provider fails with nothing cached, or when the tick count
 * reaches AdSettings.maxFailCount. Each provider gets its own MiddleLogicLayerCallBack, whose
 * load, error and show events put loaded ads into AdCacheController and compare weights to decide
 * whether to show now, wait, move to the next layer or report an error to the developer callback.
 * All paths share this instance's mutable flags, counters and lists, and instance() never shares
 * them because it returns a new object.
 */
package com.lorvivia.sdk.ad;

import android.os.Handler;
import android.text.TextUtils;

import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.AdStrategyOuterLayer;
import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.ad.entity.ParallelStrategy;
import com.lorvivia.sdk.ad.entity.SerialStrategy;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.listener.IAdRequestManager;
import com.lorvivia.sdk.ad.listener.MiddleLogicLayerCallBack;
import com.lorvivia.sdk.ad.utils.AdCacheController;
import com.lorvivia.sdk.ad.utils.AdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.AdErrorCode;
import unnamed.AdEventReporter;
import unnamed.AdInitializer;
import unnamed.AdSettings;
import unnamed.AdStrategyLoader;
import unnamed.AdLogger;
import unnamed.ResponseCallback;

/**
 * [请求策略]
 * 1、从服务端拿限定规则的一层广告 并解析   开启倒计时  显示分层日志
 * 2、如果既定时间内返回的广告没有匹配 优先级最高的 关闭定时器开始进行第二层广告请求  依次类推
 */
public class StrategyManager {
    /**
     * This cap is shared by the re-request after a show error when no layers were loaded and by
     * the cache refill in hasShowedDoFailed, since both count with mShowRetryCount.
     */
    public static final int SHOW_ERROR_RETRY_MAX_COUNT = 1;//显示失败重试最大次数
    public AbsAdCallBack mAbsAdCallBack;//用于回调给 开发者
    public AdInfo mAdInfo;//请求的时候要拼接参数
    /**
     * Seconds elapsed in the current layer, incremented by mRunnable; stopRunnable resets it to
     * zero, so every stop restarts the count.
     */
    public int mTimeCount;
    /**
     * Set when a layer starts its requests, and sent with the one-time unit request report.
     */
    public long mFirstTriggerRequestAdSourceTime;

    /**
     * Tick period of mRunnable in milliseconds, so maxFailCount ticks take roughly that many
     * seconds.
     */
    public static final int INTERVAL = 1000;
    /**
     * Counts retries made after a show error, or after a shown ad left the cache empty; nothing in
     * this class resets it.
     */
    public int mShowRetryCount;
    /**
     * Set from onAdShow and never cleared in this class; toShow and the fallbacks check it so that
     * a second ad is not shown.
     */
    public boolean isAdShowed = false;
    public boolean isOnlyCacheAd = false;
    /**
     * Set by toShow and cleared only by a show error; it marks a show in progress so that timeouts
     * and late loads do not start another.
     */
    public boolean doShowing = false;
    public boolean isAdPositionUnitRequested = false;//广告位合计请求是否已上报
    /**
     * Grows by each started layer's size and is reset for each strategy request, so it totals the
     * providers of every layer tried.
     */
    public int mUnitRequestNum = 0;//广告位合计请求个数
    public int mUnitRequestType = 0;//广告位合计请求类型

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the tick runs
     * there; constructing it on a thread without a Looper throws.
     */
    public Handler mHandler = new Handler();
    /**
     * The timer tick reposts itself every INTERVAL until mTimeCount reaches maxFailCount. With
     * maxFailCount 5, the fifth run stops the timer. It then starts the next layer if the position
     * has no cached ad. Otherwise it shows the cached ad, but only when nothing is shown or
     * showing and cache-only mode is off.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            if (mTimeCount >= AdSettings.maxFailCount) {//超时只针对当前层
                AdLogger.logToFile("定时器超时 =>>>>>> " + mTimeCount + "s停止定时器");
                stopRunnable();
                AdInfo adInfo = AdCacheController.getInstance().obtainAdInfoFromCache(mAdInfo.mAdParameter.getPosition());
                if (adInfo == null) {
                    AdLogger.logToFile("定时器超时 =>>>>>> 下一层策略");
                    doStrategyMethod();
                } else {
                    if (!isOnlyCacheAd && !isAdShowed && !doShowing) {
                        AdLogger.logToFile("定时器超时 =>>>>>> 显示缓存中最高权重广告");
                        showAdFromCache(adInfo);
                    }
                }
            } else {
                AdLogger.logToFile("定时器===>>>>>>>" + mTimeCount);
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public List<SerialStrategy> mSerialStrategyList = new ArrayList<SerialStrategy>();
    public List<SerialStrategy> mAllSerialStrategyList = new ArrayList<>();
    /**
     * Providers of the current layer that reported an error. It is cleared when a layer starts and
     * compared with the layer size to detect a fully failed layer.
     */
    public ArrayList<ParallelStrategy> mLoadFailedList = new ArrayList<ParallelStrategy>();
    public ArrayList<ParallelStrategy> mCurrentAdList;//正在请求的一层（超时后上一层的迟到结果不计入）


    /**
     * 针对一层的加载情况进行汇总处理
     *
     * 1,返回成功加入缓存
     * 2，获取当前内存缓存中最高权重广告，与本层未失败的最高权重比对后展示
     * 3，加载失败后 判断失败次数
     *    --   当前层继续等待
     *    --   下一层
     *    --   全部错误
     */

    private MiddleLogicLayerCallBack buildMiddleLogicLayerCallBack(final AdInfo entryAdInfo, final long startTime, final AbsAdCallBack callback) {
        // Builds one callback per provider request or cached show. entryAdInfo and startTime feed
        // only the load reports; every decision reads and writes the manager's shared state.
        return new MiddleLogicLayerCallBack(callback) {
            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                super.onAdLoadSuccess(adInfo);
                AdEventReporter.reportAdLoad(adInfo, "200", startTime);
                // Only the first success on this instance sends the unit request report, because
                // nothing in this class clears the flag.
                if (!isAdPositionUnitRequested) {
                    isAdPositionUnitRequested = true;
                    AdEventReporter.reportUnitRequest(adInfo, mUnitRequestNum, mUnitRequestType, mFirstTriggerRequestAdSourceTime);
                }
                // Only ads that carry their strategy and a non-empty layer are cached and
                // considered; any other ad ends here after the reports.
                if(adInfo.mParallelStrategy != null && adInfo.mParallelList != null && adInfo.mParallelList.size() > 0){
                    AdCacheController.getInstance().saveAdInfoIntoCache(mAdInfo.mAdParameter.getPosition(), adInfo);
                    // In cache-only mode a loaded ad is stored but never shown from here.
                    if (isOnlyCacheAd) {
                        AdLogger.logToFile("加载成功 ==>>>  单纯缓存模式 + 加入缓存 + 关闭定时器");
                        stopRunnable();
                    } else if (mTimeCount < AdSettings.maxFailCount) {
                        AdLogger.logToFile("加载成功 ==>>> "
                                + "一层总并行个数:" + adInfo.mParallelList.size() + "其中失败个数 ："
                                + mLoadFailedList.size() + "联盟名称 :" + adInfo.mParallelStrategy.adUnion
                                + "权重 : " + adInfo.mParallelStrategy.weight);
                        if (mLoadFailedList.size() > 0) {//存在失败的 取缓存中最高权重与本层未失败的最高权重比对
                            ArrayList<AdInfo> adInfoList = AdCacheController.getInstance().obtainAllCache(mAdInfo.mAdParameter.getPosition());
                            if (adInfoList != null && adInfoList.size() > 0) {
                                AdInfo info = adInfoList.get(0);
                                // Copies the layer so the shared list stays untouched, then drops
                                // every provider whose adId matches a failed one. For example, a
                                // layer a, b, c with a failed leaves b and c; if b comes first
                                // after sorting and the first cached ad has b's weight, that
                                // cached ad is shown.
                                List<ParallelStrategy> listNow = new ArrayList<ParallelStrategy>();
                                listNow.addAll(adInfo.mParallelList);
                                Iterator<ParallelStrategy> iterator = listNow.iterator();
                                synchronized (iterator) {
                                    while (iterator.hasNext()) {
                                        ParallelStrategy nextItem = iterator.next();
                                        for (ParallelStrategy item : mLoadFailedList) {
                                            if (TextUtils.equals(item.adId, nextItem.adId)) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (listNow.size() > 0) {
                                    Collections.sort(listNow);
                                    int maxWeight = listNow.get(0).weight;
                                    // Only weights are compared, so a cached ad from another
                                    // provider or layer with an equal weight also qualifies.
                                    if (info.mParallelStrategy.weight == maxWeight) {
                                        AdLogger.logToFile("加载成功 ==>>> 缓存中找到匹配度最高的广告==>>即将展示");
                                        showAdFromCache(info);
                                    }
                                }
                            }
                        } else {//如果失败的是空
                            boolean isTheBest;
                            // adList was sorted in place when the layer started, and every AdInfo
                            // of the layer shares it, so index 0 is the layer's top provider. With
                            // no failures, only that provider's success is shown at once; the
                            // others wait in the cache.
                            isTheBest = adInfo.mParallelStrategy.weight == adInfo.mParallelList.get(0).weight;
                            if (isTheBest) {
                                stopRunnable();
                                if (!isAdShowed && !doShowing) {
                                    // Shows this ad directly with the current callback, so its
                                    // show events come back to this same callback.
                                    toShow(adInfo, this);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdError(AdInfo adInfo, int errorCode, String errorMessage) {
                super.onAdError(adInfo, errorCode, errorMessage);
                // A provider is recorded only once, so repeated errors cannot push the failure
                // count past the layer size. Only the layer now loading counts: a late error from a
                // layer the timeout already left is no failure of the next one. Without a started
                // layer (an ad shown straight from the cache) the ad's own layer counts.
                List<ParallelStrategy> layer = mCurrentAdList != null ? mCurrentAdList : adInfo.mParallelList;
                // The identity check works because every AdInfo of a layer holds the same list
                // object, set in doStrategyMethod.
                if (layer == adInfo.mParallelList && !mLoadFailedList.contains(adInfo.mParallelStrategy)) {
                    mLoadFailedList.add(adInfo.mParallelStrategy);
                }
                if (AdErrorCode.AD_SHOW_FAILED.code != errorCode) {//加载错误
                    AdEventReporter.reportAdLoad(entryAdInfo, errorCode + "", startTime);
                    AdLogger.logToFile("加载失败 ==>>>" + errorCode + " -" + errorMessage
                            + " 一层总并行个数" + adInfo.mParallelList.size() + "其中失败个数 ："
                            + mLoadFailedList.size() + "联盟名称 :" + adInfo.mParallelStrategy.adUnion
                            + "权重 : " + adInfo.mParallelStrategy.weight);
                    if (mTimeCount < AdSettings.maxFailCount) {
                        AdLogger.logToFile("加载失败 == >> 在sBestWaitingTime时间以内");
                        // A layer counts as failed only when every provider failed and nothing is
                        // cached. The developer hears of the error only if no layer remains, and
                        // doStrategyMethod then either starts the next layer or stops.
                        if (mLoadFailedList.size() == layer.size()
                                && AdCacheController.getInstance().obtainAdInfoFromCache(adInfo.mAdParameter.getPosition()) == null) {//一层的策略全部错误且无缓存
                            AdLogger.logToFile("加载失败 == >> 一层所有的策略都失败了  停止定时器，进行下一层策略");
                            stopRunnable();
                            if (mSerialStrategyList.size() == 0 && !isOnlyCacheAd && !isAdShowed && !doShowing) {
                                AdLogger.logToFile("加载失败== >>业务方回调 " + errorMessage);
                                callback.onShowError(errorCode, errorMessage);
                            }
                            doStrategyMethod();
                        } else {//再查重查合法性 再继续进行排序比较
                            // While a show is still possible, the first cached ad is compared with
                            // the best provider not yet failed, as on success; with an empty cache
                            // the post-show check runs instead.
                            if (!isOnlyCacheAd && !isAdShowed && !doShowing) {
                                AdLogger.logToFile("加载失败 == >> 缓存中查询最高权重是否匹配要求");
                                ArrayList<AdInfo> adInfoList = AdCacheController.getInstance().obtainAllCache(mAdInfo.mAdParameter.getPosition());
                                if (adInfoList != null && adInfoList.size() > 0) {
                                    AdInfo info = adInfoList.get(0);
                                    List<ParallelStrategy> listNow = new ArrayList<ParallelStrategy>();
                                    listNow.addAll(adInfo.mParallelList);
                                    Iterator<ParallelStrategy> iterator = listNow.iterator();
                                    synchronized (iterator) {
                                        while (iterator.hasNext()) {
                                            ParallelStrategy nextItem = iterator.next();
                                            for (ParallelStrategy item : mLoadFailedList) {
                                                if (TextUtils.equals(item.adId, nextItem.adId)) {
                                                    iterator.remove();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (listNow.size() > 0) {
                                        Collections.sort(listNow);
                                        int maxWeight = listNow.get(0).weight;
                                        if (info.mParallelStrategy.weight == maxWeight) {
                                            AdLogger.logToFile("加载失败 == >> 缓存中查询最高权重匹配符合展示标准要求==>>展示");
                                            showAdFromCache(info);
                                        }
                                    }
                                } else {
                                    AdLogger.logToFile("加载失败 == >> 缓存中无缓存");
                                    hasShowedDoFailed(adInfo);
                                }
                            } else {
                                AdLogger.logToFile("加载失败 == >> 单缓存模式 一层未全部失败  无须处理任何事务");
                                hasShowedDoFailed(adInfo);
                            }
                        }
                    } else {
                        AdLogger.logToFile("加载失败 == >> 超出sBestWaitingTime时间范围");
                        hasShowedDoFailed(adInfo);
                    }
                } else {//显示错误
                    AdLogger.logToFile("显示失败==>>" + errorCode + " -" + errorMessage);
                    // A show error clears doShowing first, so the checks below may start another
                    // show.
                    doShowing = false;
                    stopRunnable();
                    // This is the same fully-failed test as for load errors, because the failed
                    // show was already recorded as a provider failure above.
                    if (mLoadFailedList.size() == layer.size() && AdCacheController.getInstance().obtainAdInfoFromCache(adInfo.mAdParameter.getPosition()) == null) {
                        if (mSerialStrategyList.size() == 0 && !isOnlyCacheAd && !isAdShowed && !doShowing) {
                            AdLogger.logToFile("加载失败== >>业务方回调 " + errorMessage);
                            callback.onShowError(errorCode, errorMessage);
                        }
                        doStrategyMethod();
                    } else {
                        // An empty mAllSerialStrategyList means no strategy layers were ever
                        // loaded, as in cache-only mode. In that case one new request is made
                        // before the error goes to the developer.
                        if (mAllSerialStrategyList.size() == 0) {
                            if (mShowRetryCount < SHOW_ERROR_RETRY_MAX_COUNT) {
                                AdLogger.logToFile("显示失败 尝试" + SHOW_ERROR_RETRY_MAX_COUNT + "次重试==>>");
                                requestStrategyFromServer(false);
                                mShowRetryCount++;
                            } else {
                                callback.onShowError(errorCode, errorMessage);
                            }
                        } else {
                            // Otherwise the next cached ad, if any, is shown through a fresh
                            // callback.
                            AdInfo info = AdCacheController.getInstance().obtainAdInfoFromCache(mAdInfo.mAdParameter.getPosition());
                            if (info != null && !isOnlyCacheAd && !isAdShowed && !doShowing) {
                                AdLogger.logToFile("显示失败 重新从缓存中去显示==>>");
                                showAdFromCache(info);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                super.onAdShow(adInfo);
                // isShowed is inherited from MiddleLogicLayerCallBack.
                if (isShowed) {
                    isAdShowed = true;
                }
                if (isAdShowed) {//显示成功后检测 当前内存最高权重的是否存在 不存在 请求缓存
                    // After a show, the cache is refilled only when it is empty and the shown ad
                    // was the last usable provider of its layer. For example, a layer of 3 with 2
                    // failures gives 2 == 3 - 1, so a cache-only strategy request follows; with 1
                    // failure, the other provider may still fill the cache.
                    if (AdCacheController.getInstance().obtainAdInfoFromCache(adInfo.mAdParameter.getPosition()) == null) {
                        if (mAllSerialStrategyList.size() == 0) {//如果没有加载过策略 只加载缓存
                            AdLogger.logToFile("显示成功 == >> 当前缓存中没有缓存了！  单纯请求缓存>>>>>> go!");
                            requestStrategyFromServer(true);
                        } else {
                            if (adInfo.mParallelList.size() == 1) {//一层中只有一个合作商 代表最高权重显示完成
                                AdLogger.logToFile("显示成功 == >> 当前缓存中没有缓存了！  单纯请求缓存>>>>>> go!");
                                requestStrategyFromServer(true);
                            } else {
                                if (mLoadFailedList.size() == adInfo.mParallelList.size() - 1) {//失败的个数等于总数-1 表示 显示的是一层中的最后一家
                                    AdLogger.logToFile("显示成功 == >> 当前缓存中没有缓存了！  单纯请求缓存>>>>>> go!");
                                    requestStrategyFromServer(true);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * 执行下一层策略：开启倒计时并请求该层所有广告
     */
    private void doStrategyMethod() {
        if (mSerialStrategyList.size() == 0) {//表明没有下一层策略
            stopRunnable();//关闭定时器
            AdLogger.logToFile("无下一层策略 =>>>>>>");
            return;
        } else {
            // mAllSerialStrategyList holds every layer of the current strategy, so this is the
            // 1-based layer number. With 3 layers, the first call gives 3 - (3 - 1) = 1.
            AdLogger.logToFile("开始第" + (mAllSerialStrategyList.size() - (mSerialStrategyList.size() - 1)) + "层请求");
        }
        // Layers are consumed from the front, in the order the server returned them.
        final SerialStrategy item = mSerialStrategyList.remove(0);
        if (!TextUtils.isEmpty(item.requestOrder)) {
            mAdInfo.getStatisticBaseProperties().setPriorityS(item.requestOrder);
        }

        final ArrayList<ParallelStrategy> adList = item.adList;//本层的所有广告
        AdUtils.fixFrequencyWithParallelStrategy(adList);//修正频次
        // An empty layer is skipped by recursing into the next one; the recursion ends at the
        // early return when no layers remain.
        if (adList == null || adList.size() == 0) {
            stopRunnable();
            doStrategyMethod();//下一层
        } else {
            // Resetting the failure list and the current layer before any request means late
            // results from earlier layers no longer count here.
            mLoadFailedList.clear();
            mCurrentAdList = adList;
            // Sorting in place matters, because onAdLoadSuccess treats index 0 of this shared list
            // as the top provider.
            Collections.sort(adList);
            AdLogger.logToFile("开启定时器 >>>>>>>>>");
            // Stopping first keeps a single pending tick and restarts mTimeCount from zero.
            stopRunnable();
            mHandler.postDelayed(mRunnable, INTERVAL);//定时器正式工作
            mFirstTriggerRequestAdSourceTime = System.currentTimeMillis();
            mUnitRequestNum = mUnitRequestNum + adList.size();
            for (int i = 0; i < adList.size(); i++) {
                final long startTime = System.currentTimeMillis();
                final ParallelStrategy data = adList.get(i);
                // Each provider gets its own AdInfo, but shares the layer list, parameters and
                // statistic properties with the rest of the layer.
                final AdInfo adInfo = new AdInfo();
                adInfo.mParallelList = adList;
                adInfo.mAdParameter = mAdInfo.mAdParameter;
                adInfo.mParallelStrategy = data;
                adInfo.statisticBaseProperties = mAdInfo.statisticBaseProperties;
                AdInitializer.initByStrategy(data);
                MiddleLogicLayerCallBack middleLogicLayerCallBack = buildMiddleLogicLayerCallBack(adInfo, startTime, mAbsAdCallBack);
                IAdRequestManager adRequestManager = AdUtils.pickAdRequestManager(data);
                // A provider without a request manager fails at once through its callback. It
                // still counts toward the layer's failures, and can end the layer while this loop
                // is still running.
                if (null == adRequestManager) {
                    middleLogicLayerCallBack.onAdError(adInfo, AdErrorCode.NO_UNION_ERROR.code, AdErrorCode.NO_UNION_ERROR.message);
                    continue;
                }
                adRequestManager.requestAd(adInfo, middleLogicLayerCallBack);
            }
        }
    }

    /**
     * 显示已经成功过了  检测合法性
     */
    private void hasShowedDoFailed(AdInfo adInfo) {
        // Acts only after an ad has been shown. When the cache is empty and every other provider
        // of a multi-provider layer failed, it starts the next layer; with none left, it requests
        // one cache refill within the shared retry cap.
        if (isAdShowed) {
            stopRunnable();
            AdInfo item = AdCacheController.getInstance().obtainAdInfoFromCache(adInfo.mAdParameter.getPosition());
            if (item == null && adInfo.mParallelList.size() > 1 && mLoadFailedList.size() == adInfo.mParallelList.size() - 1) {
                if (mSerialStrategyList.size() > 0) {
                    doStrategyMethod();
                } else {
                    if (mShowRetryCount < SHOW_ERROR_RETRY_MAX_COUNT) {
                        AdLogger.logToFile("显示成功 == >> 当前缓存中没有缓存了！  单纯请求缓存>>>>>> go!");
                        requestStrategyFromServer(true);
                        mShowRetryCount++;
                    }
                }
            }
        }
    }


    /**
     * @desc : 创建新实例
     */
    public static StrategyManager instance() {
        // Returns a new object on every call, so each caller gets its own state.
        return new StrategyManager();
    }

    /**
     * @desc : 请求缓存或策略
     */
    private void requestStrategyFromServer(final boolean onlyCache) {
        // Reset before the splash check, so the count restarts even when no request follows.
        mUnitRequestNum = 0;
        isOnlyCacheAd = onlyCache;
        if (isOnlyCacheAd && mAdInfo.getAdParameter().getAdType() == AdType.SPLASH) {//单纯加载缓存模式 不适用于开屏
            return;
        }

        final long requestTime = System.currentTimeMillis();
        AdEventReporter.reportStrategyRequest(mAdInfo,requestTime);

        AdStrategyLoader.loadStrategy(mAdInfo.mAdParameter.getPosition(), new ResponseCallback<AdStrategyOuterLayer>() {
            @Override
            public void onError(int thirdPartyErrorCode, int errorCode, String message) {
                // Errors reach the developer only for a normal request; a failed cache refill is
                // only reported as an event.
                if (!onlyCache) {
                    mAbsAdCallBack.onShowError(errorCode, message);
                }
                AdEventReporter.reportStrategyResult(mAdInfo,mAdInfo.mAdParameter.getPosition(),"",thirdPartyErrorCode+"",errorCode+"",requestTime);
            }

            @Override
            public void onSuccess(int code, AdStrategyOuterLayer data) {
                AdEventReporter.reportStrategyResult(mAdInfo,mAdInfo.mAdParameter.getPosition(),data.adStrategyId,"200","0",requestTime);
                // A new strategy replaces both lists. mSerialStrategyList is consumed layer by
                // layer, while mAllSerialStrategyList keeps the full copy.
                mSerialStrategyList.clear();
                mSerialStrategyList.addAll(data.adsStrategy);
                mAllSerialStrategyList.clear();
                mAllSerialStrategyList.addAll(data.adsStrategy);
                mUnitRequestType = AdUtils.getUnitRequestType(mSerialStrategyList);
                doStrategyMethod();
            }
        });
    }

    /**
     * @desc : 展示缓存中的广告
     */
    private void showAdFromCache(AdInfo adInfo) {
        // The cached ad takes the current request's parameters and gets a new callback whose load
        // reports are timed from now.
        adInfo.mAdParameter = mAdInfo.mAdParameter;
        toShow(adInfo, buildMiddleLogicLayerCallBack(adInfo, System.currentTimeMillis(), mAbsAdCallBack));
    }

    /**
     * 停止定时器
     */
    private void stopRunnable() {
        // Resetting mTimeCount here is what restarts the wait for each layer. removeCallbacks
        // drops every pending post of mRunnable, and any exception is swallowed.
        try {
            mTimeCount = 0;
            mHandler.removeCallbacks(mRunnable);
        } catch (Exception error) {
        }
    }

    /**
     * @desc : 停止定时器并展示广告
     */
    private void toShow(AdInfo adInfo, MiddleLogicLayerCallBack callBack) {
        // doShowing is set even when isAdShowed blocks the show, which keeps later fallbacks from
        // trying again until a show error clears it.
        doShowing = true;
        stopRunnable();
        AdLogger.logToFile("显示 ==>> 停止定时器  联盟名称 :"
                + adInfo.mParallelStrategy.adUnion + "权重 : " + adInfo.mParallelStrategy.weight);
        if (!isAdShowed) {
            AdUtils.showAd(adInfo, callBack);
        }
    }

    /**
     * @desc : 有缓存时展示缓存（单纯缓存模式下直接返回），否则请求策略
     */
    public void go(boolean isOnlyCacheAd, AdInfo adInfo, AbsAdCallBack callBack) {
        // The ad info and callback are replaced on each call, and callbacks still pending from
        // earlier requests read these same fields.
        mAdInfo = adInfo;
        mAbsAdCallBack = callBack;
        AdInfo cacheInfo = AdCacheController.getInstance().obtainAdInfoFromCache(mAdInfo.mAdParameter.getPosition());
        // Cache-only mode needs no work when an ad is already cached; without one, it requests a
        // strategy to fill the cache.
        if (isOnlyCacheAd) {
            if (cacheInfo != null) {
                return;
            }
        } else {
            // In normal mode a cached ad is shown unless a show is in progress; in that case, or
            // with no cached ad, a new strategy is requested.
            if (cacheInfo != null && !doShowing) {
                showAdFromCache(cacheInfo);
                return;
            }
        }
        requestStrategyFromServer(isOnlyCacheAd);
    }


}
