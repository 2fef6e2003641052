/*
 * Wraps two ad paths. Splash and feed ads are shown by MidasAdSdk from an AdParameter that names
 * the ad type, the position and the container, with an AbsAdCallBack relaying the events; splash
 * events drive the screen's Handler and the caller's AdCallback. Draw ads are loaded directly from
 * TTAdSdk's ad manager by code id and passed to the caller through DrawNativeAdLisener, which
 * loadDrawAd narrows to a single ad.
 */
package com.solvovia.flq.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lorvivia.sdk.MidasAdSdk;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.config.AdParameter;
import com.solvovia.flq.callback.AdCallback;

import java.util.List;

/**
 * The app's Pangle ads: splash and feed ads at a Midas position (adpos_…) go through MidasAdSdk;
 * the draw ads of the video screens are loaded by their Pangle code id.
 */
public class PangolinAdUtils {
    /** Tells the screen's handler to start its one-second countdown. */
    private static final int MSG_GO_MAIN = 1;
    /** Tells the screen's handler to restart the countdown. */
    private static final int MSG_RESET = 2;

    /**
     * Receives one draw ad, which may be null, or an error.
     */
    public interface DrawAdLisener {
        void getData(TTDrawFeedAd ad);

        void error();
    }

    /**
     * Receives the ad list exactly as the SDK delivered it, or an error.
     */
    public interface DrawNativeAdLisener {
        void getData(List<TTDrawFeedAd> ads);

        void error();
    }

    /**
     * Shows the position's splash ad in container. Once it shows, the handler's countdown starts
     * (a click restarts it); its end reaches the screen under both names it may listen to.
     */
    public static void loadSplashAd(Activity activity, String position, final Handler handler, ViewGroup container, final AdCallback callback) {
        AdParameter parameter = new AdParameter.Builder(activity, AdType.SPLASH, position)
                .setViewContainer(container)
                .build();
        MidasAdSdk.showAd(parameter, new AbsAdCallBack() {
            @Override
            public void onAdShow(AdInfo adInfo) {
                // The screen's handler must know MSG_GO_MAIN and MSG_RESET; these messages carry
                // nothing else.
                handler.sendEmptyMessage(MSG_GO_MAIN);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                handler.sendEmptyMessage(MSG_RESET);
            }

            @Override
            public void onAdClose(AdInfo adInfo) {
                // Both run on every close, onAdDismissed first, so a screen that implements both
                // must not act twice.
                callback.onAdDismissed();
                callback.onAdClosed();
            }

            @Override
            public void onAdSkippedVideo(AdInfo adInfo) {
                // A skipped video reaches only onAdSkipped; close and error events arrive
                // separately.
                callback.onAdSkipped();
            }

            @Override
            public void onShowError(int errorCode, String errorMsg) {
                UtilsLog.d("loadSplashAd " + position + ": " + errorCode + " " + errorMsg);
                // As with close, both error names fire, onAdError first.
                callback.onAdError();
                callback.onAdFailed();
            }
        });
    }

    /** Shows the position's self-rendered feed ad in container. */
    public static void loadMidasFeedAd(Activity activity, String position, ViewGroup container) {
        AdParameter parameter = new AdParameter.Builder(activity, AdType.SELF_RENDER, position)
                .setViewContainer(container)
                .build();
        // Feed errors are only logged; this method gives the caller no callback at all.
        MidasAdSdk.showAd(parameter, new AbsAdCallBack() {
            @Override
            public void onShowError(int errorCode, String errorMsg) {
                UtilsLog.d("loadMidasFeedAd " + position + ": " + errorCode + " " + errorMsg);
            }
        });
    }

    /** Loads one draw ad for the list slot index; a load without ads hands on null. */
    public static void loadDrawAd(int index, String codeId, Activity activity, final DrawAdLisener lisener) {
        loadDrawNativeAd(index, codeId, activity, new DrawNativeAdLisener() {
            @Override
            public void getData(List<TTDrawFeedAd> ads) {
                // A null list and an empty list both come out as null, so getData must handle
                // null; any ads after the first are dropped.
                lisener.getData(ads == null || ads.isEmpty() ? null : ads.get(0));
            }

            @Override
            public void error() {
                lisener.error();
            }
        });
    }

    /** Loads the draw ads for the page slot index. */
    public static void loadDrawNativeAd(int index, String codeId, Activity activity, final DrawNativeAdLisener lisener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        // A new TTAdNative is made from the activity on every call.
        TTAdSdk.getAdManager().createAdNative(activity).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // index appears only in this log line and does not change the request.
                UtilsLog.d("loadDrawAd " + codeId + " at " + index + ": " + code + " " + message);
                lisener.error();
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                lisener.getData(ads);
            }
        });
    }
}
