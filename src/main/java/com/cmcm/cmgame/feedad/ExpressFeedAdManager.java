/*
 * Keeps one process-wide pool of express feed ads and pairs them with list rows in the order the
 * rows register. A row registers through showAd. If the ad at its index is already loaded, the row
 * gets it at once; otherwise a load starts, and each batch that arrives goes to the waiting rows
 * in order. Loads chain while the pool holds fewer ads than were requested or than rows have
 * registered, with only one request in flight at a time. destroy empties the pool and drops the
 * SDK objects, so the next list starts over.
 */
package com.cmcm.cmgame.feedad;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.utils.ScreenUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The game list's pool of express feed ads, shared by the list's ad rows as FeedAdManager is for
 * native ones: the i-th row registered gets the i-th ad loaded.
 */
public class ExpressFeedAdManager {
    private static final ExpressFeedAdManager instance = new ExpressFeedAdManager();
    /**
     * ads, positions and callbacks are parallel by index: the row registered i-th sits at index i
     * in positions and callbacks, and ads.get(i) is its ad once loaded.
     */
    private final List<TTNativeExpressAd> ads = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private final List<ExpressAdCallback> callbacks = new ArrayList<>();
    private AdSlot adSlot;
    private TTAdNative adNative;
    /**
     * Set by requestAds; loading goes on until the pool holds at least this many ads.
     */
    private int needLoadSize;
    /**
     * True while a request is in flight, so neither showAd nor the load callback starts a second
     * one.
     */
    private boolean loading;

    public interface ExpressAdCallback {
        void onAdReady(TTNativeExpressAd ad);
    }

    public static ExpressFeedAdManager getInstance() {
        return instance;
    }

    public void requestAds(int needLoadSize) {
        this.needLoadSize = needLoadSize;
        loadAd();
    }

    private void loadAd() {
        String codeId = com.cmcm.cmgame.gamedata.AdConfig.getGameListExpressFeedId();
        // While a request is in flight, a newly registered row is served by that request's
        // callback. With no id set, nothing loads at all.
        if (loading || TextUtils.isEmpty(codeId)) {
            return;
        }
        if (adSlot == null) {
            // The requested width is never under 290, and the height is passed as 0.
            float width = Math.max(ScreenUtils.getScreenWidth(SdkConfig.getAppContext()), 290);
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(3)
                    .setExpressViewAcceptedSize(width, 0)
                    .build();
        }
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(SdkConfig.getAppContext());
        }
        // Cleared by both listener callbacks, on success and on error.
        loading = true;
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                loading = false;
                Log.e("gamesdk_ttListExpressAdM", "loadAd onError code: " + code + " message: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                loading = false;
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Example: 2 ads are held, 4 rows are registered, and a batch of 3 arrives. The
                // pool grows to 5, rows 2 and 3 get ads 2 and 3, and ad 4 waits for a fifth row.
                int served = ads.size();
                ads.addAll(list);
                for (int i = served; i < ads.size() && i < callbacks.size(); i++) {
                    callbacks.get(i).onAdReady(ads.get(i));
                }
                // In that example, a needLoadSize of 6 would start another load; so would rows
                // outnumbering ads. After an error, no further load starts until showAd or
                // requestAds is called again.
                if (ads.size() < needLoadSize || ads.size() < callbacks.size()) {
                    loadAd();
                }
            }
        });
    }

    /** Hands the row at that position its ad, now or when it loads. */
    public void showAd(int position, ExpressAdCallback callback) {
        // A position seen before keeps its index and only replaces its callback, so rebinding the
        // same position hands back the same ad.
        int index = positions.indexOf(position);
        if (index < 0) {
            positions.add(position);
            callbacks.add(callback);
            index = positions.size() - 1;
        } else {
            callbacks.set(index, callback);
        }
        if (ads.size() > index) {
            callback.onAdReady(ads.get(index));
        } else {
            loadAd();
        }
    }

    public void destroy() {
        ads.clear();
        positions.clear();
        callbacks.clear();
        adSlot = null;
        adNative = null;
        loading = false;
    }
}
