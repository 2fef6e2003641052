/*
 * Wires click and download handling onto a self-rendered feed ad layout. It collects the layout's
 * direct children and the two button views as clickable views. It registers them with a
 * CSJSelfRenderListener that keeps the layout for the show callback. For download-type ads it also
 * attaches a CSJDownloadListener subclass. That subclass keeps the milestone reporting and mirrors
 * download progress and state as text on the big button.
 */
package com.lorvivia.sdk.ad.scj.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lorvivia.sdk.R;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.scj.listener.CSJDownloadListener;
import com.lorvivia.sdk.ad.scj.listener.CSJSelfRenderListener;
import com.lorvivia.sdk.config.AdParameter;

import java.util.ArrayList;
import java.util.List;

public class CSJViewHelper {

    /**
     * 注意 view 和 ad 对应关系
     *
     * @param view        自渲染布局
     * @param nativeAd    信息流广告
     * @param adCallBack  广告回调
     */
    public static void bindSelfRenderListener(View view, TTFeedAd nativeAd, AdInfo adInfo, AbsAdCallBack adCallBack) {
        // Both the click registration container and the download activity come from this
        // AdParameter.
        AdParameter adParameter = adInfo.mAdParameter;
        // 可点击的view
        List<View> clickableViews = new ArrayList<>();
        // 创意区域可点击的view
        List<View> creativeViews = new ArrayList<>();

        // 下载按钮，用于显示下载状态
        TextView btnText = view.findViewById(R.id.tvBigButton);
        // Only direct children are added, not deeper descendants. If the layout is not a
        // ViewGroup, the cast fails silently and only the buttons found below become clickable.
        try {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    clickableViews.add(viewGroup.getChildAt(i));
                }
            }
        } catch (Exception ignored) {
        }

        // Each button found goes into both lists. A button that is also a direct child of the
        // layout therefore appears twice in clickableViews.
        try {
            View smallButton = view.findViewById(R.id.tvSmallButton);
            View bigButton = view.findViewById(R.id.tvBigButton);
            if (smallButton != null) {
                creativeViews.add(smallButton);
                clickableViews.add(smallButton);
            }
            if (bigButton != null) {
                creativeViews.add(bigButton);
                clickableViews.add(bigButton);
            }
        } catch (Exception ignored) {

        }

        CSJSelfRenderListener listener = new CSJSelfRenderListener(adInfo, adCallBack);
        listener.setView(view);

        // Interaction is registered against the AdParameter container, not the inflated layout.
        // The layout is only passed as the clickable and creative child views.
        nativeAd.registerViewForInteraction(adParameter.getViewContainer(), clickableViews, creativeViews,
                listener);

        if (nativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {//下载类型
            // 如果是下载类广告，可以注册下载监听器
            nativeAd.setActivityForDownloadApp(adParameter.getActivity());
            // The download listener, and with it all download event reporting, is attached only
            // when the layout has the big button.
            if (btnText != null) {
                btnText.setText("立即下载");
                nativeAd.setDownloadListener(new CSJDownloadListener(adInfo) {

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        super.onDownloadActive(totalBytes, currBytes, fileName, appName);
                        // A positive total guards the division, and negative progress is clamped
                        // to 0. Multiplying before dividing keeps integer precision: 2,500,000 of
                        // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25, so the text ends
                        // in "25%".
                        if (totalBytes > 0L) {
                            long progressBytes = currBytes < 0L ? 0L : currBytes;
                            btnText.setText("下载中" + progressBytes * 100L / totalBytes + "%");
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        super.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                        btnText.setText("重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // super runs first so the once-only finish report happens before the label
                        // change.
                        super.onDownloadFinished(totalBytes, fileName, appName);
                        btnText.setText("点击安装");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        super.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                        // Uses the same percentage rule as onDownloadActive, with a different
                        // leading label.
                        if (totalBytes > 0L) {
                            long progressBytes = currBytes < 0L ? 0L : currBytes;
                            btnText.setText("继续下载" + progressBytes * 100L / totalBytes + "%");
                        }
                    }

                    @Override
                    public void onIdle() {
                        // super records the download start time on the first idle before the label
                        // resets.
                        super.onIdle();
                        btnText.setText("立即下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        super.onInstalled(fileName, appName);
                        btnText.setText("点击打开");
                    }
                });
            }


        } else {
            // Non-download ads only get a fixed label when the big button exists.
            if (btnText != null) {
                btnText.setText("查看详情");
            }
        }

    }
}
