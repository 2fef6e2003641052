/*
 * Translates reward video SDK events into AbsAdCallBack calls for one AdInfo. onADLoad reports
 * load success, and onADExpose, not onADShow, reports the show. Reward, click, video completion
 * and close each map one to one. Video-cached and onADShow events are dropped.
 */
package com.lorvivia.sdk.ad.ylh.listener;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import unnamed.AdErrorCode;

public class YLHRewardVideoListener extends CommonListenerIntercept implements RewardVideoADListener {

    public YLHRewardVideoListener(AdInfo adInfo, AbsAdCallBack callBack) {
        super(adInfo, callBack);
    }

    @Override
    public void onADLoad() {
        mAbsAdCallBack.onAdLoadSuccess(mAdInfo);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {
        mAbsAdCallBack.onAdShow(mAdInfo);
    }

    @Override
    public void onReward() {
        mAbsAdCallBack.onVideoRewardEvent(mAdInfo);
    }

    @Override
    public void onADClick() {
        mAbsAdCallBack.onAdClicked(mAdInfo);
    }

    @Override
    public void onVideoComplete() {
        mAbsAdCallBack.onAdVideoComplete(mAdInfo);
    }

    @Override
    public void onADClose() {
        mAbsAdCallBack.onAdClose(mAdInfo);
    }

    @Override
    public void onError(AdError adError) {
        // SDK errors become AD_SHOW_FAILED when the inherited isToShowStatus flag is set;
        // otherwise the SDK's code and message are passed through unchanged.
        if (isToShowStatus) {
            mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
        } else {
            mAbsAdCallBack.onAdError(mAdInfo, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
