/*
 * Translates reward video SDK events one-to-one into AbsAdCallBack calls, each carrying the stored
 * AdInfo. Unlike the banner listener it has no once-only flags, so every repeated SDK event is
 * forwarded again. A video playback error is reported with the fixed VIDEO_PLAYER_ERROR code and
 * message rather than any SDK detail.
 */
package com.lorvivia.sdk.ad.scj.listener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import unnamed.AdErrorCode;

/**
 * 激励视频监听器
 */
public class CSJRewardVideoListener extends CommonListenerIntercept implements TTRewardVideoAd.RewardAdInteractionListener {

    public CSJRewardVideoListener(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        super(adInfo, absAdCallBack);
    }

    @Override
    public void onAdClose() {
        //关闭当前界面
        this.mAbsAdCallBack.onAdClose(this.mAdInfo);
    }

    @Override
    public void onAdShow() {
        //广告展示
        this.mAbsAdCallBack.onAdShow(this.mAdInfo);
    }

    @Override
    public void onAdVideoBarClick() {
        //点击事件
        this.mAbsAdCallBack.onAdClicked(this.mAdInfo);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        //激励视频达成
        if (rewardVerify) {
            // A reward event fires only when the SDK confirms verification. rewardAmount and
            // rewardName are not passed on.
            this.mAbsAdCallBack.onVideoRewardEvent(this.mAdInfo);
        }
    }

    @Override
    public void onSkippedVideo() {
        //视频跳过
        this.mAbsAdCallBack.onAdSkippedVideo(this.mAdInfo);
    }

    @Override
    public void onVideoComplete() {
        //视频播放完成
        this.mAbsAdCallBack.onAdVideoComplete(this.mAdInfo);
    }

    @Override
    public void onVideoError() {
        //视频播放报错
        this.mAbsAdCallBack.onAdError(this.mAdInfo, AdErrorCode.VIDEO_PLAYER_ERROR.code, AdErrorCode.VIDEO_PLAYER_ERROR.message);
    }
}
