/*
 * Wires a rendered self-render ad to the SDK: clickable views, the action button label, the event
 * listener, and either a static image or an autoplaying video. YLHProxy inflates the layout and
 * builds the NativeAdContainer, then calls bindSelfRenderListener, which uses updateAdAction for
 * the button text. The layout is searched by the ids tvBigButton, ivAdImage and adMediaView, any
 * of which may be absent.
 */
package com.lorvivia.sdk.ad.ylh.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.lorvivia.sdk.R;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.utils.AdCacheController;
import com.lorvivia.sdk.ad.ylh.listener.YLHSelfRenderListener;
import com.lorvivia.sdk.config.AdParameter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;

public class YLHViewHelper {

    /**
     * Clickable views are only the direct children of selfBindView, not deeper descendants. If
     * selfBindView is not a ViewGroup, the cast fails, the exception is swallowed and the ad is
     * bound with an empty clickable list.
     */
    public static void bindSelfRenderListener(View selfBindView, NativeAdContainer nativeAdContainer, final NativeUnifiedADData nativeUnifiedADData, AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        AdParameter adParameter = adInfo.getAdParameter();
        List<View> clickableViews = new ArrayList<>();
        try {
            ViewGroup selfBindViewGroup = (ViewGroup) selfBindView;
            if (selfBindViewGroup.getChildCount() > 0) {
                for (int i = 0; i < selfBindViewGroup.getChildCount(); i++) {
                    View childView = selfBindViewGroup.getChildAt(i);
                    clickableViews.add(childView);
                }
            }
        } catch (Exception ignored) {
        }
        nativeUnifiedADData.bindAdToView(adParameter.getActivity(), nativeAdContainer, null, clickableViews);
        final TextView tvBigButton = selfBindView.findViewById(R.id.tvBigButton);
        YLHSelfRenderListener selfRenderListener = new YLHSelfRenderListener(adInfo, absAdCallBack);
        selfRenderListener.setShowTextView(selfBindView, nativeUnifiedADData);
        // The label is set once here from the current app status; a layout without this id simply
        // gets no button text.
        if (tvBigButton != null) {
            updateAdAction(tvBigButton, nativeUnifiedADData);
        }
        nativeUnifiedADData.setNativeAdEventListener(selfRenderListener);
        final ImageView ivAdImage = selfBindView.findViewById(R.id.ivAdImage);
        final MediaView adMediaView = selfBindView.findViewById(R.id.adMediaView);
        // A layout that lacks one of the two views shows the image where it has an image view.
        if (ivAdImage == null || adMediaView == null) {
            if (adMediaView != null) {
                adMediaView.setVisibility(View.GONE);
            }
            if (ivAdImage != null) {
                ivAdImage.setVisibility(View.VISIBLE);
                Glide.with(DeviceUtils.getContext()).load(nativeUnifiedADData.getImgUrl()).into(ivAdImage);
            }
        } else {
            // With both views present, only video ads are handled; an image ad in such a layout
            // gets no visibility change and no image loading here.
            if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                ivAdImage.setVisibility(View.GONE);
                // The ad is registered with AdCacheController alongside its activity before
                // resume() and the media binding.
                AdCacheController.getInstance().setYLHSelfRenderAd(adInfo.getAdParameter().getActivity(), nativeUnifiedADData);
                nativeUnifiedADData.resume();
                adMediaView.setVisibility(View.VISIBLE);
                // Video plays automatically and muted, with a cover image, no progress bar and no
                // user controls.
                VideoOption videoOption =
                        new VideoOption.Builder()
                                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                                .setAutoPlayMuted(true)
                                .setNeedCoverImage(true)
                                .setNeedProgressBar(false)
                                .setEnableDetailPage(true)
                                .setEnableUserControl(false)
                                .build();
                nativeUnifiedADData.bindMediaView(adMediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {
                        // Restarting on completion makes the video loop for as long as it is
                        // shown.
                        nativeUnifiedADData.startVideo();
                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }

                    @Override
                    public void onVideoLoaded(int i) {

                    }
                });
            }
        }
    }

    /**
     * Picks the label from whether the ad is for an app and, if so, its app status. The status
     * number is matched case by case, and any unlisted value falls to the default label with a
     * percentage.
     */
    public static void updateAdAction(TextView tvBigButton, NativeUnifiedADData nativeUnifiedADData) {
        if (tvBigButton == null) {
            return;
        }
        if (!nativeUnifiedADData.isAppAd()) {
            tvBigButton.setText("查看详情");
            return;
        }
        tvBigButton.setText("立即下载");
        switch (nativeUnifiedADData.getAppStatus()) {
            case 0:
                tvBigButton.setText("立即下载");
                break;
            case 1:
                tvBigButton.setText("点击打开");
                break;
            case 2:
                tvBigButton.setText("立即下载");
                break;
            case 4:
                // A progress of zero or below is shown as 0, so status 4 with progress 37 reads
                // 下载中37%, and with progress -1 reads 下载中0%.
                tvBigButton.setText("下载中" + (nativeUnifiedADData.getProgress() > 0 ? nativeUnifiedADData.getProgress() : 0) + "%");
                break;
            case 8:
                tvBigButton.setText("点击安装");
                break;
            case 16:
                tvBigButton.setText("重新下载");
                break;
            default:
                // Same clamping as above, e.g. an unlisted status with progress 50 gives 继续下载50%.
                tvBigButton.setText("继续下载" + (nativeUnifiedADData.getProgress() > 0 ? nativeUnifiedADData.getProgress() : 0) + "%");
                break;
        }
    }
}
