/*
 * Loads template feed ads through the ad SDK and shows one inside a parent view supplied by the
 * caller. loadAndShowAd stores the parent, source and trackTag, then loads with show-on-load on,
 * while preload loads without showing. A successful load replaces expressAds. showAd takes the
 * head of that list, attaches a lazily inflated item view to the parent and renders the ad. A
 * successful render places the ad view in the container and preloads the next ad. dismissAd
 * detaches and drops the views, so the next showAd inflates them again and needs a parent again.
 */
package com.cmcm.cmgame.feedad;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ActionReporter;
import com.cmcm.cmgame.utils.CommonUtils;
import com.cmcm.cmgame.utils.ScreenUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏退出模板信息流广告
 */
public class ExpressFeedAd {
    /**
     * Replaced as a whole by each non-empty load result and consumed from the head by showAd, so
     * each loaded ad is shown at most once.
     */
    private List<TTNativeExpressAd> expressAds = new ArrayList<>();
    private AdSlot adSlot;
    private TTAdNative adNative;
    private String codeId;
    /**
     * adView and adContainer are created together by initViews and nulled together by dismissAd.
     */
    private View adView;
    private FrameLayout adContainer;
    private ViewGroup parent;
    /**
     * source goes into reportEvent and trackTag into the click and show action reports; each later
     * loadAndShowAd or showAd call overwrites both.
     */
    private String source;
    private String trackTag;

    public ExpressFeedAd(String codeId) {
        this.codeId = codeId;
    }

    public void loadAndShowAd(ViewGroup parent, String source, String trackTag) {
        Log.d("gamesdk_ttExpressFeedAd", "loadAndShowAd mCodeId:" + codeId);
        this.parent = parent;
        this.source = source;
        this.trackTag = trackTag;
        loadAd(true);
    }

    public void preload() {
        loadAd(false);
    }


    /**
     * With tryShowOnLoad set, the load callback calls showAd with the stored parent, so that
     * parent must already be set, as loadAndShowAd does. preload passes false.
     */
    public void loadAd(final boolean tryShowOnLoad) {
        Log.d("gamesdk_ttExpressFeedAd", "loadAd mCodeId:" + codeId);
        // The slot is built once per instance, so the size chosen on the first call sticks for
        // later loads.
        if (adSlot == null) {
            // Width is the screen width minus 70, for example 1080 gives 1010; a result of zero or
            // less falls back to 290.
            float expressViewWidth = ScreenUtils.getScreenWidth(SdkConfig.getAppContext()) - 70;
            if (expressViewWidth <= 0) {
                expressViewWidth = 290;
            }
            float expressViewHeight = 235;
            // A configured size replaces both the computed width and the default height of 235.
            if (com.cmcm.cmgame.gamedata.AdConfig.getExpressViewSize() != null) {
                expressViewWidth = com.cmcm.cmgame.gamedata.AdConfig.getExpressViewSize().getWidth();
                expressViewHeight = com.cmcm.cmgame.gamedata.AdConfig.getExpressViewSize().getHeight();
            }

            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                    .setImageAcceptedSize(600, 150)
                    .build();
        }

        // Creation is attempted on each call until it succeeds; a failure is caught and the null
        // check below ends the call without loading.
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

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ttExpressFeedAd", "loadAd onError code: " + code + " message: " + message);
                // No retry happens here; the failure is only logged and reported.
                reportEvent((byte) 21);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves any ads already held untouched.
                if (ads.isEmpty()) {
                    return;
                }

                for (TTNativeExpressAd ad : ads) {
                    Log.d("gamesdk_ttExpressFeedAd", "loadAd onNativeAdLoad imageMode: " + ad.getImageMode() + " type:" + ad.getInteractionType());
                }
                // Clearing first means a new result replaces the pool rather than adding to it.
                expressAds.clear();
                expressAds.addAll(ads);
                if (tryShowOnLoad) {
                    showAd(parent, source, trackTag);
                }
            }
        });
    }

    /**
     * Stores the arguments first, because initViews and the empty-pool branch read this.parent. It
     * returns true once an ad has been handed to render, which happens before the render result is
     * known.
     */
    public boolean showAd(ViewGroup parent, String source, String trackTag) {
        this.parent = parent;
        this.source = source;
        this.trackTag = trackTag;
        if (expressAds.isEmpty()) {
            Log.i("gamesdk_ttExpressFeedAd", "showAd error ad is empty and mCodeId: " + codeId);
            // With nothing to show, the slot is hidden and a preload starts. That preload never
            // shows on arrival, so the ad waits for the next showAd.
            this.parent.setVisibility(View.GONE);
            preload();
            return false;
        }
        if (adView == null) {
            initViews();
        }
        try {
            // The ad leaves the pool before rendering, so a failure below still uses it up.
            final TTNativeExpressAd nativeAd = expressAds.get(0);
            expressAds.remove(0);
            adView.setVisibility(View.VISIBLE);
            // addView throws if the child already has a parent, so removing it first lets repeated
            // shows on the same parent reuse the one item view.
            this.parent.removeView(adView);
            this.parent.addView(adView);
            this.parent.setVisibility(View.VISIBLE);
            // The render answers later; dismissAd may have dropped adContainer by then.
            final FrameLayout container = adContainer;

            // The listener must be set before render so that the render and show callbacks reach
            // it.
            nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d("gamesdk_ttExpressFeedAd", "onAdClicked and mCodeId: " + codeId);
                    reportEvent((byte) 2);
                    // Reports through both the ActionReporter path and the action report tagged
                    // with the stored trackTag.
                    CommonUtils.reportAdAction(ExpressFeedAd.this.trackTag, 14, 2);
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d("gamesdk_ttExpressFeedAd", "onAdShow and mCodeId: " + codeId);
                    reportEvent((byte) 1);
                    CommonUtils.reportAdAction(ExpressFeedAd.this.trackTag, 14, 1);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.d("gamesdk_ttExpressFeedAd", "onRenderSuccess and mCodeId: " + codeId);
                    container.removeAllViews();
                    container.addView(view);

                    // The pool is refilled only after a successful render; a render failure starts
                    // no new load.
                    preload();
                }
            });

            nativeAd.render();
            Log.d("gamesdk_ttExpressFeedAd", "showAd and type: " + nativeAd.getInteractionType() + " mCodeId: " + codeId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.parent.setVisibility(View.GONE);
            Log.e("gamesdk_ttExpressFeedAd", "showAd error and mCodeId: " + codeId + " message: " + e.getMessage());
            return false;
        }
    }

    // 渲染信息 Container
    private void initViews() {
        // Inflated with no root, so the layout params come from addView on the parent. The bottom
        // divider of the item layout is hidden.
        adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        adView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
        adContainer = adView.findViewById(R.id.cmgame_sdk_ad_container);
    }

    /**
     * Does nothing if no view was ever inflated. Otherwise it hides the slot, detaches the item
     * view, empties the container and clears parent, adView and adContainer.
     */
    public void dismissAd() {
        if (adView != null) {
            Log.d("gamesdk_ttExpressFeedAd", "dismissAd");
            adView.setVisibility(View.GONE);
            parent.setVisibility(View.GONE);
            parent.removeView(adView);
            adContainer.removeAllViews();
            adContainer = null;
            parent = null;
            adView = null;
        }
    }

    /**
     * Sends codeId, the event code and the stored source, together with fixed labels for this ad
     * placement.
     */
    private void reportEvent(byte event) {
        new ActionReporter().report("", codeId,
                "", event, "游戏退出信息流", source, "模板信息流", "今日头条");
    }
}
