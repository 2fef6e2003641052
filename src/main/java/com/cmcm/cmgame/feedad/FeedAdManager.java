/*
 * A singleton pool of native feed ads for the game list, handed to rows in order of registration.
 * The first distinct position passed to showAd gets ads[0], the second gets ads[1], and so on.
 * positions, callbacks and shownFlags are parallel lists that always grow together, while ads
 * grows separately as batches arrive. Each load result is appended and refreshAds delivers it to
 * callbacks still waiting. Loading continues until the pool covers both needLoadSize and the
 * number of registered rows. destroy clears all four lists and the SDK objects.
 */
package com.cmcm.cmgame.feedad;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.report.ActionReporter;
import com.cmcm.cmgame.utils.CommonUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class FeedAdManager {
    /**
     * Only appended to, and cleared only by destroy; index i always belongs to the i-th registered
     * position.
     */
    private List<TTFeedAd> ads = new ArrayList<>();

    private List<FeedAdCallback> callbacks = new ArrayList<>();

    private List<Integer> positions = new ArrayList<>();

    private List<Boolean> shownFlags = new ArrayList<>();

    private String codeId;

    private AdSlot adSlot;

    private static FeedAdManager instance;

    private TTAdNative adNative;

    /**
     * Target pool size set by requestAds; refreshAds keeps loading while the pool is smaller.
     */
    private int needLoadSize;

    /**
     * True while a request is in flight; showAd starts a new load only when it is false.
     */
    private boolean loading;

    /**
     * Allows one retry after an error; a success or a second error resets it to 0.
     */
    private int retryCount = 0;

    private FeedAdManager() {
        loading = false;
    }

    public static FeedAdManager getInstance() {
        if (instance == null) {
            synchronized (FeedAdManager.class) {
                if (instance == null) {
                    instance = new FeedAdManager();
                }
            }
        }
        return instance;
    }

    public void requestAds(int needLoadSize) {
        this.needLoadSize = needLoadSize;
        loadAd();
    }

    /**
     * loading is cleared first so that any early return below leaves the manager marked as not
     * loading.
     */
    public void loadAd() {
        loading = false;
        boolean gameListAdSwitch = CommonUtils.getConfigValue("", "game_list_ad_switch", true, boolean.class);
        if (!gameListAdSwitch) {
            Log.d("gamesdk_ttListFeedAdM", "loadAd gameListAdSwitch is false");
            return;
        }
        // The id is re-read on every call, but the slot below is built only once, with the id read
        // first.
        codeId = com.cmcm.cmgame.gamedata.AdConfig.getGameListFeedId();
        if (TextUtils.isEmpty(codeId)) {
            Log.d("gamesdk_ttListFeedAdM", "loadAd gameListFeedId is empty");
            return;
        }
        if (adSlot == null) {
            // Asks for up to 3 ads per request.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setAdCount(3)
                    .setUserID("user123")
                    .build();
        }

        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(SdkConfig.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adNative == null) {
            return;
        }
        // Set only once a request is actually sent.
        loading = true;

        Log.d("gamesdk_ttListFeedAdM", "loadAd mCodeId:" + codeId + " mNeedLoadAdSize: " + needLoadSize);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                loading = false;
                Log.e("gamesdk_ttListFeedAdM", "loadAd onErrormTTAds.size: " + ads.size() +
                        " mTryAdTime: " + retryCount + " code: " + i + " message: " + s);
                // Retries once only when rows still wait for ads. Example: 2 ads and 3 callbacks
                // with retryCount 0 retries; a second error resets the count and reports.
                if (retryCount < 1 && ads.size() < callbacks.size()) {
                    retryCount++;
                    loadAd();
                } else {
                    retryCount = 0;
                    reportEvent((byte) 21);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                loading = false;
                retryCount = 0;
                // An empty or null result starts a new load straight away.
                if (list == null || list.size() == 0) {
                    Log.d("gamesdk_ttListFeedAdM", "loadAd onFeedAdLoad empty ad");
                    loadAd();
                    return;
                }
                ads.addAll(list);
                Log.d("gamesdk_ttListFeedAdM", "loadAd onFeedAdLoad size: " + list.size() + " total: " + ads.size());
                refreshAds();
            }
        });
    }

    /**
     * A position is registered once. Repeat calls reuse its first index and replace its callback,
     * so a late ad goes to the row bound last. Example: positions [4, 9] with one ad loaded. Position
     * 9 (index 1) waits, and a load starts if none is running. When the ad arrives, refreshAds
     * passes it to the stored callback.
     */
    public void showAd(int position, FeedAdCallback callback) {
        if (callback == null) {
            return;
        }
        int index = positions.indexOf(position);
        if (index > -1) {
            Log.i("gamesdk_ttListFeedAdM", "showAd position: " + position + " index: " + index + " size: " + ads.size());
            callbacks.set(index, callback);
            if (ads.size() > index) {
                callback.onAdReady(ads.get(index));
                shownFlags.set(index, true);
            } else if (!loading) {
                loadAd();
            }
        } else {
            positions.add(position);
            callbacks.add(callback);
            shownFlags.add(false);

            int newIndex = positions.indexOf(position);
            Log.i("gamesdk_ttListFeedAdM", "showAd position: " + position + " newIndex: " + newIndex + " size: " + ads.size());
            if (ads.size() > newIndex) {
                callback.onAdReady(ads.get(newIndex));
                shownFlags.set(newIndex, true);
            } else if (!loading) {
                loadAd();
            }
        }
    }

    /**
     * Delivers each ad whose index is within both sizes and not yet shown. Example: 3 ads and 5
     * callbacks serve indices 0 to 2, then 3 < 5 starts another load.
     */
    private void refreshAds() {
        int size = ads.size();
        int callbackSize = callbacks.size();
        if (callbackSize > 0) {
            for (int i = 0; i < size && i < callbackSize; i++) {
                boolean shown = shownFlags.get(i);
                if (!shown) {
                    Log.i("gamesdk_ttListFeedAdM", "updateAd position: " + String.valueOf(positions.get(i)) + " size: " + size);
                    callbacks.get(i).onAdReady(ads.get(i));
                    shownFlags.set(i, true);
                }
            }
        }
        // Loading continues while the pool is below either the requested size or the number of
        // rows.
        if (size < needLoadSize || size < callbackSize) {
            loadAd();
        }
    }

    /**
     * Dropping adSlot and adNative makes the next loadAd build both again; needLoadSize is left as
     * it is.
     */
    public void destroy() {
        Log.i("gamesdk_ttListFeedAdM", "destroyAd");
        ads.clear();
        callbacks.clear();
        positions.clear();
        shownFlags.clear();
        adSlot = null;
        adNative = null;
    }

    private void reportEvent(byte event) {
        new ActionReporter().report("", codeId,
                "", event, "游戏列表信息流", "", "信息流", "今日头条");
    }

    /**
     * Runs at once inside showAd when the ad is already pooled, or later from refreshAds inside
     * the load callback.
     */
    public interface FeedAdCallback {
        void onAdReady(TTFeedAd ad);
    }
}
