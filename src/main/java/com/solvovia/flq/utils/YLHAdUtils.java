/*
 * Requests native ads from the ad SDK and relays each result to a NativeUnifiedADDataLisener on
 * the main thread, through one shared Handler. Both load methods go through loadDrawAd. A fill
 * passes the ad list to getData; no fill logs the SDK's code and message, then calls error.
 * Because every result is posted to the same handler, reMoveHandler drops pending results for all
 * callers at once.
 */
package com.solvovia.flq.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * The app's YLH (GDT) ads, loaded by their code id; results reach the screens through one
 * handler, which reMoveHandler empties when a screen goes.
 */
public class YLHAdUtils {
    /** The app's GDT app id. */
    private static final String APP_ID = "";
    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static YLHAdUtils sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface NativeUnifiedADDataLisener {
        void getData(List<NativeUnifiedADData> data);

        void error();
    }

    public static synchronized YLHAdUtils getInstance() {
        if (sInstance == null) {
            sInstance = new YLHAdUtils();
        }
        return sInstance;
    }

    /** Loads count native ads for the list. */
    public void loadDrawAd(int count, String codeId, Activity activity, final NativeUnifiedADDataLisener lisener) {
        new NativeUnifiedAD(activity, APP_ID, codeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // Posted, not called directly, so the listener runs on the main thread whichever
                // thread the SDK answers on.
                mHandler.post(() -> lisener.getData(ads));
            }

            @Override
            public void onNoAD(AdError error) {
                UtilsLog.d("YLH loadDrawAd " + codeId + ": " + error.getErrorCode() + " " + error.getErrorMsg());
                mHandler.post(lisener::error);
            }
        }).loadData(count);
    }

    /** Loads count native ads for the full-screen video pages. */
    public void loadDrawNativeAd(int count, String codeId, Activity activity, NativeUnifiedADDataLisener lisener) {
        loadDrawAd(count, codeId, activity, lisener);
    }

    /** The banner being shown: none, as the app loads no YLH banner. */
    public UnifiedBannerView getBannerView() {
        return null;
    }

    /** Drops the results not yet handed on. */
    public void reMoveHandler() {
        // A null token removes every pending post, including results meant for screens that are
        // still open.
        mHandler.removeCallbacksAndMessages(null);
    }
}
