/*
 * Maps full-screen video interaction events onto AbsAdCallBack, using the AdInfo and callback held
 * by CommonListenerIntercept. There is no deduplication, so each network event is forwarded every
 * time it arrives.
 */
package com.lorvivia.sdk.ad.scj.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

/**
 * 全屏视频监听器
 */
public class CSJFullScreenVideoListener extends CommonListenerIntercept implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public CSJFullScreenVideoListener(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        super(adInfo, absAdCallBack);
    }

    @Override
    public void onAdShow() {
        this.mAbsAdCallBack.onAdShow(this.mAdInfo);
    }

    /**
     * A tap on the video bar is reported as an ordinary ad click.
     */
    @Override
    public void onAdVideoBarClick() {
        this.mAbsAdCallBack.onAdClicked(this.mAdInfo);
    }

    @Override
    public void onAdClose() {
        this.mAbsAdCallBack.onAdClose(this.mAdInfo);
    }

    /**
     * Completion and skip go to separate callbacks, and this listener never sends a reward event.
     */
    @Override
    public void onVideoComplete() {
        this.mAbsAdCallBack.onAdVideoComplete(this.mAdInfo);
    }

    @Override
    public void onSkippedVideo() {
        this.mAbsAdCallBack.onAdSkippedVideo(this.mAdInfo);
    }
}
