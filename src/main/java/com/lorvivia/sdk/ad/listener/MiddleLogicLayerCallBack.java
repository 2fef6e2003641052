/*
 * Wraps a developer-supplied callback. It reports click, close, show and reward events through
 * AdEventReporter, then forwards every callback unchanged to the wrapped one. Error, skip,
 * video-complete and self-render view callbacks are forwarded without a report.
 * adInfo.mOperateTempTime serves as a shared clock: it is set on load success and reset after each
 * show, so each report carries the time of the previous load or show.
 */
package com.lorvivia.sdk.ad.listener;

import android.view.View;

import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.ad.entity.ParallelStrategy;
import com.lorvivia.sdk.ad.utils.AdUtils;

import unnamed.AdEventReporter;

/**
 * 将逻辑层的回调进行拦截，上报相应的广告事件，
 * 再将回调转交给开发者层
 */
public class MiddleLogicLayerCallBack extends AbsAdCallBack {

    public AbsAdCallBack mAbsAdCallBack;

    public MiddleLogicLayerCallBack(AbsAdCallBack absAdCallBack) {
        this.mAbsAdCallBack = absAdCallBack;
    }

    @Override
    public void callBackSelfRenderView(View view) {

        mAbsAdCallBack.callBackSelfRenderView(view);

    }


    @Override
    public void onAdClicked(AdInfo adInfo) {

        // The time passed is whatever the last load success or show stored.
        AdEventReporter.reportAdClicked(adInfo, adInfo.mOperateTempTime);

        mAbsAdCallBack.onAdClicked(adInfo);

    }

    @Override
    public void onAdClose(AdInfo adInfo) {

        if (adInfo.getAdParameter() != null) {

            AdType adType = adInfo.getAdParameter().getAdType();
            // Reward videos report a dedicated close event, and every other format reports the
            // general one. With a null parameter nothing is reported, but the callback is still
            // forwarded.
            if (AdType.REWARD_VIDEO == adType) {

                AdEventReporter.reportRewardVideoClosed(adInfo, adInfo.mOperateTempTime);

            } else {

                AdEventReporter.reportAdClosed(adInfo, adInfo.mOperateTempTime);

            }

        }

        mAbsAdCallBack.onAdClose(adInfo);

    }

    @Override
    public void onAdError(AdInfo adInfo, int code, String msg) {

        mAbsAdCallBack.onAdError(adInfo, code, msg);

    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {

        // Stored before forwarding, so the first show report receives the load time.
        adInfo.mOperateTempTime = System.currentTimeMillis();

        mAbsAdCallBack.onAdLoadSuccess(adInfo);

    }

    /**
     * The flag belongs to this wrapper instance, so the frequency-control count rises at most once
     * per wrapper, however many times onAdShow fires.
     */
    public boolean isShowed = false;

    @Override
    public void onAdShow(AdInfo adInfo) {

        //首次展示时增加频控计数
        if (!isShowed) {
            isShowed = true;
            ParallelStrategy mParallelStrategy = adInfo.mParallelStrategy;
            if (mParallelStrategy != null) {

                AdUtils.increaseFrequencyControlCount(mParallelStrategy.adId);

            }
        }

        // Reports using the previous load or show time before the next line overwrites it.
        // Swapping the two lines would report the current time instead.
        AdEventReporter.reportAdShown(adInfo, adInfo.mOperateTempTime);

        //记录本次操作的时间点
        adInfo.mOperateTempTime = System.currentTimeMillis();

        mAbsAdCallBack.onAdShow(adInfo);

    }

    @Override
    public void onAdSkippedVideo(AdInfo adInfo) {

        mAbsAdCallBack.onAdSkippedVideo(adInfo);

    }

    @Override
    public void onAdVideoComplete(AdInfo adInfo) {

        mAbsAdCallBack.onAdVideoComplete(adInfo);

    }

    @Override
    public void onVideoRewardEvent(AdInfo adInfo) {

        if (adInfo.getAdParameter() != null) {

            AdType adType = adInfo.getAdParameter().getAdType();
            // Only reward videos report a reward event. Other formats are just forwarded.
            if (AdType.REWARD_VIDEO == adType) {

                AdEventReporter.reportVideoReward(adInfo, adInfo.mOperateTempTime);

            }

        }

        mAbsAdCallBack.onVideoRewardEvent(adInfo);

    }

}
