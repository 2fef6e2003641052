/*
 * Turns reward-video SDK events into the shared AbsAdCallBack calls for one AdInfo, using the
 * mAdInfo and mAbsAdCallBack held by CommonListenerIntercept. Load failures and show failures
 * become onAdError with distinct codes. Clicks, shows and video completion pass straight through,
 * and closing the ad may first emit a reward event.
 */
package com.lorvivia.sdk.ad.mgt.listener;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import unnamed.AdErrorCode;
import unnamed.AdLogger;

public class MGTRewardVideoListener extends CommonListenerIntercept implements RewardVideoListener {

    public MGTRewardVideoListener(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        super(adInfo, absAdCallBack);
    }

    @Override
    public void onVideoLoadFail(String msg) {
        AdLogger.logToFile("MGT :onVideoLoadFail " + msg);
        mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_MGT_LOAD_ERROR.code, msg);
    }

    @Override
    public void onVideoLoadSuccess(String unitId) {
        // Success is reported only when mCacheObject holds an MTGRewardVideoHandler whose
        // isReady() is true; otherwise this event reaches the callback as neither success nor
        // error.
        Object cacheObject = mAdInfo.mCacheObject;
        if (cacheObject instanceof MTGRewardVideoHandler) {
            if (((MTGRewardVideoHandler) cacheObject).isReady()){
                mAbsAdCallBack.onAdLoadSuccess(mAdInfo);
            }
        }

    }

    @Override
    public void onLoadSuccess(String unitId) {

    }

    @Override
    public void onShowFail(String msg) {
        AdLogger.logToFile("MGT :onShowFail " + msg);
        // The inherited isToShowStatus picks the code. When it is set, the caller gets
        // AD_SHOW_FAILED with its fixed message; otherwise it gets AD_MGT_LOAD_ERROR with the
        // SDK's own msg.
        if (isToShowStatus) {
            mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
        } else {
            mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_MGT_LOAD_ERROR.code, msg);
        }
    }

    @Override
    public void onVideoAdClicked(String unitId) {
        mAbsAdCallBack.onAdClicked(mAdInfo);
    }

    @Override
    public void onVideoComplete(String unitId) {
        mAbsAdCallBack.onAdVideoComplete(mAdInfo);
    }

    @Override
    public void onEndcardShow(String unitId) {

    }

    @Override
    public void onAdShow() {
        mAbsAdCallBack.onAdShow(mAdInfo);
    }

    @Override
    public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
        // The reward event fires only when isCompleteView is true, and always before the close
        // event.
        if (isCompleteView){
            mAbsAdCallBack.onVideoRewardEvent(mAdInfo);
        }
        mAbsAdCallBack.onAdClose(mAdInfo);
    }
}
