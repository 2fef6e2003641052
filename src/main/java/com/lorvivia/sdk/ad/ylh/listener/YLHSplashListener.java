/*
 * Maps splash ad SDK events onto AbsAdCallBack for one AdInfo. A failure is logged first and then
 * delivered on the UI thread of the Activity taken from the AdInfo's parameters. This matters
 * because a failure at show time also clears the view container. Present and tick events are
 * ignored.
 */
package com.lorvivia.sdk.ad.ylh.listener;

import android.app.Activity;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

import unnamed.AdErrorCode;
import unnamed.AdLogger;

public class YLHSplashListener extends CommonListenerIntercept implements SplashADListener {

    public YLHSplashListener(AdInfo adInfo, AbsAdCallBack callBack) {
        super(adInfo, callBack);
    }

    @Override
    public void onADDismissed() {
        // Any exception thrown by the close callback is caught and dropped, so it never propagates
        // back into the SDK.
        try {
            mAbsAdCallBack.onAdClose(mAdInfo);
        } catch (Exception e) {

        }
    }

    @Override
    public void onNoAD(AdError adError) {
        AdLogger.log("优量汇加载失败 : " + adError.getErrorMsg());
        Activity activity = mAdInfo.getAdParameter().getActivity();
        // With a null or finishing Activity, the failure is only logged and no error callback is
        // delivered.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> dispatchError(adError));
        }
    }

    private void dispatchError(AdError error) {
        if (isToShowStatus) {
            mAdInfo.getAdParameter().getViewContainer().removeAllViews();
            mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
        } else {
            mAbsAdCallBack.onAdError(mAdInfo, error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {
        mAbsAdCallBack.onAdClicked(mAdInfo);
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {
        mAbsAdCallBack.onAdShow(mAdInfo);
    }
}
