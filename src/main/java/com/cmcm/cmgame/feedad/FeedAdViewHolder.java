/*
 * A RecyclerView holder for an ad row in the game list. bind records the position and asks either
 * ExpressFeedAdManager or FeedAdManager for that position's ad. The callback fills the row only if
 * the holder still shows that position. Template ads are rendered and their view placed in
 * adContainer, while native ads fill a lazily inflated layout with image, title, description and
 * logo and register the image for clicks. The row collapses to zero size until content is ready.
 * Shows, clicks and dislike choices are reported through ActionReporter and
 * CommonUtils.reportAdAction.
 */
package com.cmcm.cmgame.feedad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.report.ActionReporter;
import com.cmcm.cmgame.utils.CommonUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表广告
 */
public class FeedAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * contentLayout is the part that collapses and expands. adContainer holds either the rendered
     * template view or nativeAdView, which is inflated once per holder and reused across binds.
     */
    private ViewGroup contentLayout;
    private ImageView imageView;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;
    private FrameLayout adContainer;
    private View nativeAdView;
    /** The position last bound; an ad that arrives for an earlier one is not shown. */
    private int boundPosition;

    /**
     * Both ids are read once when the holder is built; bind re-reads the template id from AdConfig
     * to choose the pool.
     */
    private String feedId = com.cmcm.cmgame.gamedata.AdConfig.getGameListFeedId();
    private String expressFeedId = com.cmcm.cmgame.gamedata.AdConfig.getGameListExpressFeedId();

    public FeedAdViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViews ends by collapsing the row, so a new holder takes no space until an ad binds.
        findViews();
    }

    private void findViews() {
        contentLayout = itemView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer = itemView.findViewById(R.id.cmgame_sdk_ad_container);
        hideContent();
    }

    /**
     * Uses the express pool when an express id is configured, otherwise the native pool. The
     * callback may run at once or later when the pool finishes loading, and binds only while the
     * holder still shows that position.
     */
    public void bind(int position) {
        boundPosition = position;
        // With neither id configured the row stays collapsed and no pool is asked.
        if (TextUtils.isEmpty(feedId) && TextUtils.isEmpty(expressFeedId)) {
            Log.e("gamesdk_listAd", "loadAndShowAd error codeId is empty");
            hideContent();
            return;
        }
        if (!TextUtils.isEmpty(com.cmcm.cmgame.gamedata.AdConfig.getGameListExpressFeedId())) {
            ExpressFeedAdManager.getInstance().showAd(position, new ExpressFeedAdManager.ExpressAdCallback() {
                @Override
                public void onAdReady(TTNativeExpressAd ad) {
                    // Example: bound to 3, then rebound to 15 before the ad for 3 arrives, so
                    // boundPosition is 15 and the late ad is dropped.
                    if (position == boundPosition) {
                        bindExpressAd(ad, position);
                    }
                }
            });
        } else {
            FeedAdManager.getInstance().showAd(position, new FeedAdManager.FeedAdCallback() {
                @Override
                public void onAdReady(TTFeedAd ad) {
                    if (position == boundPosition) {
                        bindNativeAd(ad, position);
                    }
                }
            });
        }
    }

    /**
     * The row is shown only from onRenderSuccess, so a render that never succeeds leaves the row
     * as it was.
     */
    private void bindExpressAd(final TTNativeExpressAd ad, final int position) {
        if (ad == null) {
            Log.i("gamesdk_listAd", "bindExpressFeedAd error ad is empty and mExpressFeedId: " + expressFeedId);
            hideContent();
            return;
        }
        try {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d("gamesdk_listAd", "bindExpressFeedAd onAdClicked and position: " + position + " mExpressFeedId: " + expressFeedId);
                    reportExpressEvent((byte) 2);
                    CommonUtils.reportAdAction("", 12, 2);
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d("gamesdk_listAd", "bindExpressFeedAd onAdShow and position: " + position + " mExpressFeedId: " + expressFeedId);
                    reportExpressEvent((byte) 1);
                    CommonUtils.reportAdAction("", 12, 1);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.d("gamesdk_listAd", "bindExpressFeedAd onRenderSuccess and position: " + position + " mExpressFeedId: " + expressFeedId);
                    // Clears the previous ad view first so the container holds only the new one.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    adContainer.setVisibility(View.VISIBLE);
                    showContent();
                }
            });

            //dislike设置
            setDislike(ad, true);
            ad.render();
            Log.d("gamesdk_listAd", "bindExpressFeedAd and position: " + position + " type: " + ad.getInteractionType() + " mExpressFeedId: " + expressFeedId);
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.setVisibility(View.GONE);
            Log.e("gamesdk_listAd", "bindExpressFeedAd error and mExpressFeedId: " + expressFeedId + " message: " + e.getMessage());
        }
    }

    /**
     * In custom mode a dialog is built from the ad's filter words, and if there are none no dialog
     * is set. The other branch casts the context of contentLayout to Activity, which throws unless
     * it is an Activity.
     */
    private void setDislike(TTNativeExpressAd ad, boolean custom) {
        if (custom) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(contentLayout.getContext(), words);
            dislikeDialog.setDislikeSelectCallback(new DislikeDialog.DislikeSelectCallback() {
                @Override
                public void onSelected(FilterWord filterWord) {
                    // A choice clears the ad view, reports the chosen reason (empty when no word
                    // is given) and collapses the row.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                    String reason = "";
                    if (filterWord != null) {
                        reason = filterWord.getName();
                    }
                    reportExpressEventWithWord((byte) 10, reason);
                    hideContent();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            ad.setDislikeCallback((Activity) contentLayout.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                    reportExpressEventWithWord((byte) 10, value);
                    hideContent();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * If any step below throws, the catch collapses the row.
     */
    public void bindNativeAd(final TTFeedAd ad, final int position) {
        if (ad == null) {
            Log.i("gamesdk_listAd", "bindNativeFeedAd error ad is empty and mFeedId: " + feedId);
            hideContent();
            return;
        }
        if (nativeAdView == null) {
            inflateNativeView();
        }
        try {
            // Only the first image is used; an empty image list makes get(0) throw, which the
            // catch below handles.
            if (ad.getImageList() != null && !TextUtils.isEmpty(((TTImage) ad.getImageList().get(0)).getImageUrl())) {
                ImageLoader.loadImage(SdkConfig.getAppContext(), ((TTImage) ad.getImageList().get(0)).getImageUrl(), imageView);
            }
            descView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoView.setImageBitmap(ad.getAdLogo());
            // The same list serves as both the click views and the creative views, so only the
            // image responds to taps.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(imageView);
            adContainer.removeAllViews();
            adContainer.addView(nativeAdView);

            // contentLayout is registered as the ad container so the SDK can track the row for
            // show events.
            ad.registerViewForInteraction(contentLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    Log.d("gamesdk_listAd", "onAdClicked and position: " + position + " mFeedId: " + feedId);
                    reportFeedEvent((byte) 2);
                    CommonUtils.reportAdAction("", 9, 2);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    Log.d("gamesdk_listAd", "onAdCreativeClick and position: " + position + " mFeedId: " + feedId);
                    // Creative clicks are reported the same way as ordinary clicks.
                    reportFeedEvent((byte) 2);
                    CommonUtils.reportAdAction("", 9, 2);
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    Log.d("gamesdk_listAd", "onAdShow and position: " + position + " mFeedId: " + feedId);
                    reportFeedEvent((byte) 1);
                    CommonUtils.reportAdAction("", 9, 1);
                }
            });

            // Expands the row only after the content and click registration have succeeded.
            showContent();
            Log.d("gamesdk_listAd", "bindAd and pos: " + position
                    + " type: " + ad.getInteractionType() + " title: " + ad.getTitle() + " desc: " + ad.getDescription() + " url: " + (ad.getImageList() == null ? null : ((TTImage) ad.getImageList().get(0)).getImageUrl()));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("gamesdk_listAd", "bindAd error and mFeedId: " + feedId + " message: " + e.getMessage());
            hideContent();
        }
    }

    /**
     * Restores full width and content-sized height, which undoes hideContent.
     */
    private void showContent() {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Zero size as well as GONE makes the row take no space in the list.
     */
    private void hideContent() {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        contentLayout.setVisibility(View.GONE);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Inflated with no root; it gets its layout params when bindNativeAd adds it to adContainer.
     */
    private void inflateNativeView() {
        nativeAdView = LayoutInflater.from(adContainer.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null);
        imageView = nativeAdView.findViewById(R.id.cmgame_sdk_flow_ad_image);
        logoView = nativeAdView.findViewById(R.id.cmgame_sdk_ad_logo);
        descView = nativeAdView.findViewById(R.id.cmgame_sdk_ad_desc);
        titleView = nativeAdView.findViewById(R.id.cmgame_sdk_ad_title);
    }

    /**
     * Reports under the native feed id with labels for the native list ad.
     */
    private void reportFeedEvent(byte event) {
        new ActionReporter().report("", feedId,
                "", event, "游戏列表信息流", "游戏列表信息流", "信息流", "今日头条");
    }


    private void reportExpressEvent(byte event) {
        reportExpressEventWithWord(event, "");
    }

    /**
     * srcText carries the dislike reason and is empty for show and click events.
     */
    private void reportExpressEventWithWord(byte event, String srcText) {
        new ActionReporter().report("", expressFeedId,
                srcText, event, "游戏列表信息流", "游戏列表信息流", "模板信息流", "今日头条");
    }
}
