/*
 * Loads native feed ads through the ad library and draws one by hand into a caller's container.
 * loadAd fills a queue. showAd takes the first ad from it, fills the reused item view, registers
 * it for clicks and impressions, then preloads the next one. parent, source and trackTag are
 * remembered so that a load started by loadAndShowAd can show when it completes.
 */
package com.cmcm.cmgame.feedad;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.report.ActionReporter;
import com.cmcm.cmgame.utils.CommonUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏退出原生信息流广告: the game-end feed ad drawn from a native feed ad (image, title,
 * description, logo), used when no express id is set.
 */
public class BannerFeedAd {
    /**
     * Loaded ads not yet shown. Each one is removed when shown, so none is drawn twice.
     */
    private final List<TTFeedAd> feedAds = new ArrayList<>();
    private final String codeId;
    private AdSlot adSlot;
    private TTAdNative adNative;
    /**
     * Item view inflated once and reused across shows until dismissAd nulls it.
     */
    private View adView;
    private ViewGroup parent;
    private String source;
    private String trackTag;

    public BannerFeedAd(String codeId) {
        this.codeId = codeId;
    }

    public void loadAndShowAd(ViewGroup parent, String source, String trackTag) {
        this.parent = parent;
        this.source = source;
        this.trackTag = trackTag;
        // true means the ad shows as soon as it loads, if parent is still set at that moment.
        loadAd(true);
    }

    public void preload() {
        loadAd(false);
    }

    private void loadAd(final boolean tryShowOnLoad) {
        if (adSlot == null) {
            // Built once and reused: one ad per request, with an accepted image size of 600 by
            // 150.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150)
                    .setAdCount(1)
                    .build();
        }
        if (adNative == null) {
            // If creating the loader throws, this load is abandoned and adNative stays null, so
            // the next call tries again.
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(SdkConfig.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ttBannerFeedAd", "loadAd onError code: " + code + " message: " + message);
                reportEvent((byte) 21);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty result keeps the older queue rather than clearing it.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                feedAds.clear();
                feedAds.addAll(ads);
                // parent is null after dismissAd, so a load that finishes after dismissal shows
                // nothing.
                if (tryShowOnLoad && parent != null) {
                    showAd(parent, source, trackTag);
                }
            }
        });
    }

    /** Shows the ad loaded last in the parent; false, and a new load, when none is there. */
    public boolean showAd(ViewGroup parent, String source, String trackTag) {
        this.parent = parent;
        this.source = source;
        this.trackTag = trackTag;
        // The follow-up preload does not show on arrival, so this container stays hidden until
        // showAd is called again.
        if (feedAds.isEmpty()) {
            parent.setVisibility(View.GONE);
            preload();
            return false;
        }
        TTFeedAd ad = feedAds.remove(0);
        try {
            if (adView == null) {
                adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
                adView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
            }
            FrameLayout container = adView.findViewById(R.id.cmgame_sdk_ad_container);
            View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, container, false);
            ImageView image = content.findViewById(R.id.cmgame_sdk_flow_ad_image);
            // Only the first image is used. An ad with an empty image list throws here and lands
            // in the catch, which hides the container.
            ImageLoader.loadImage(parent.getContext(), ((TTImage) ad.getImageList().get(0)).getImageUrl(), image);
            ((TextView) content.findViewById(R.id.cmgame_sdk_ad_title)).setText(ad.getTitle());
            ((TextView) content.findViewById(R.id.cmgame_sdk_ad_desc)).setText(ad.getDescription());
            ((ImageView) content.findViewById(R.id.cmgame_sdk_ad_logo)).setImageBitmap(ad.getAdLogo());
            // Clears the previous ad's content, so only one ad fills the reused view.
            container.removeAllViews();
            container.addView(content);
            // Removing first keeps a single copy when the same parent shows a second ad.
            parent.removeView(adView);
            parent.addView(adView);
            parent.setVisibility(View.VISIBLE);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(image);
            ad.registerViewForInteraction((ViewGroup) adView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    reportEvent((byte) 2);
                    // Reads the field at click time, so after a later showAd with another tag,
                    // this ad reports the newer tag.
                    CommonUtils.reportAdAction(BannerFeedAd.this.trackTag, 14, 2);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    reportEvent((byte) 2);
                    CommonUtils.reportAdAction(BannerFeedAd.this.trackTag, 14, 2);
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    reportEvent((byte) 1);
                    CommonUtils.reportAdAction(BannerFeedAd.this.trackTag, 14, 1);
                }
            });
            preload();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or registering the view hides the container and returns
            // false. The ad already taken from the queue is not put back.
            parent.setVisibility(View.GONE);
            return false;
        }
    }

    public void dismissAd() {
        // Hiding needs both; with either one null, only the fields are reset.
        if (adView != null && parent != null) {
            parent.setVisibility(View.GONE);
            parent.removeView(adView);
        }
        // Nulling adView makes the next show inflate a new item view; queued ads are kept.
        adView = null;
        parent = null;
    }

    private void reportEvent(byte event) {
        new ActionReporter().report("", codeId, "", event, "游戏退出信息流", source, "信息流", "今日头条");
    }
}
