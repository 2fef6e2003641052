/*
 * Binds a draw-feed ad into a list slot. The SDK's own ad view is placed in root_view, the title,
 * description and button text come from the ad, and the SDK is told which views count as clicks.
 * Its callbacks then report shows and clicks with the slot position. Any item other than a
 * TTDrawFeedAd only hides the button.
 */
package com.solvovia.flq.ui.main.fragment.videolistadapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.contract.ActivityView;
import com.solvovia.flq.ui.main.fragment.ListVideoAdapter;
import com.solvovia.flq.utils.ADUtils;
import com.solvovia.flq.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.List;

public class ADView extends BaseVideoView {

    /**
     * Hosts the ad view supplied by the SDK.
     */
    FrameLayout root_view;
    TextView tv_title;
    TextView tv_detail;

    TextView tv_des;
    RelativeLayout rl_detail;

    public ADView(View itemView) {
        super(itemView);
        root_view = itemView.findViewById(R.id.root_view);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_detail = itemView.findViewById(R.id.tv_detail);
        tv_des = itemView.findViewById(R.id.tv_des);
        rl_detail = itemView.findViewById(R.id.rl_detail);
    }

    @Override
    public void setContent(Context context, Object ad, ActivityView contract, boolean showPreview, int listType, ListVideoAdapter.PreviewChangeListener notifyPreview, int position) {
        if(ad instanceof TTDrawFeedAd){
            TTDrawFeedAd drawAd = (TTDrawFeedAd) ad;
            tv_detail.setVisibility(View.VISIBLE);
            View view = drawAd.getAdView();
            // Clearing first keeps a recycled holder from stacking the previous ad's view under
            // the new one.
            root_view.removeAllViews();
            root_view.addView(view);
            tv_title.setText(drawAd.getTitle());
            tv_detail.setText(drawAd.getButtonText());
            tv_des.setText(drawAd.getDescription());
            // Title and button are click views, and the button alone is also a creative view, so a
            // button tap can arrive through onAdCreativeClick.
            List<View> clickViews_tv_detail = new ArrayList<>();
            clickViews_tv_detail.add(tv_title);
            clickViews_tv_detail.add(tv_detail);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(tv_detail);
            drawAd.registerViewForInteraction(root_view, clickViews_tv_detail, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd nativeAd) {

                    String str = ((TextView)view).getText().toString();

                    if(nativeAd != null){
                        // Reports the click with the position as text, an ad type derived from the
                        // interaction type, the code id from ADUtils.getCodeId("6"), the ad title
                        // and two fixed labels.
                        NiuDataUtils.video_detail_ad_click(position+"", ADUtils.getAdType(drawAd.getInteractionType()), ADUtils.getCodeId("6"),  nativeAd.getTitle(), "看看详情页", "穿山甲");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                    // Only a creative click on the button is reported, and other creative views
                    // are ignored.
                    if(view.getId() == R.id.tv_detail){
                        if(nativeAd != null){
                            NiuDataUtils.video_detail_ad_click(position+"", ADUtils.getAdType(drawAd.getInteractionType()), ADUtils.getCodeId("6"),  nativeAd.getTitle(), "看看详情页", "穿山甲");
                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd nativeAd) {
                    if(nativeAd != null){
                        // Same fields as the click report, plus a trailing "20000" argument.
                        NiuDataUtils.video_detail_ad_show_click(position+"", ADUtils.getAdType(drawAd.getInteractionType()), ADUtils.getCodeId("6"),  nativeAd.getTitle(), "看看详情页", "穿山甲", "20000");
                    }
                }
            });
        }else {
            tv_detail.setVisibility(View.GONE);
        }
    }
}
