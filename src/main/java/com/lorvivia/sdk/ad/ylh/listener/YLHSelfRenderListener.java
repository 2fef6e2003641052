/*
 * Handles events of a self-rendered native ad whose view the host lays out itself. setShowTextView
 * should supply the inflated view and the ad data before events arrive. Exposure then hands that
 * view to callBackSelfRenderView, and status changes refresh the tvBigButton text from the ad data
 * through YLHViewHelper. Errors follow the shared isToShowStatus rule.
 */
package com.lorvivia.sdk.ad.ylh.listener;

import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.lorvivia.sdk.R;
import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.CommonListenerIntercept;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.ylh.utils.YLHViewHelper;

import unnamed.AdErrorCode;

public class YLHSelfRenderListener extends CommonListenerIntercept implements NativeADEventListener {

    public NativeUnifiedADData mNativeUnifiedADData;
    public View                mView;

    public YLHSelfRenderListener(AdInfo adInfo, AbsAdCallBack callBack) {
        super(adInfo, callBack);
    }

    @Override
    public void onADError(AdError adError) {
        if (isToShowStatus) {
            mAbsAdCallBack.onAdError(mAdInfo, AdErrorCode.AD_SHOW_FAILED.code, AdErrorCode.AD_SHOW_FAILED.message);
        } else {
            mAbsAdCallBack.onAdError(mAdInfo, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADExposed() {
        mAbsAdCallBack.onAdShow(mAdInfo);
        // If setShowTextView was never called, mView is still null here and null is what gets
        // passed on.
        mAbsAdCallBack.callBackSelfRenderView(mView);
    }

    @Override
    public void onADClicked() {
        mAbsAdCallBack.onAdClicked(mAdInfo);
    }

    @Override
    public void onADStatusChanged() {
        // The view, the ad data or the button may each be missing; in any of those cases the text
        // update is skipped without an error.
        if (mView != null) {
            TextView tvBigButton = mView.findViewById(R.id.tvBigButton);
            if (mNativeUnifiedADData != null && tvBigButton != null) {
                YLHViewHelper.updateAdAction(tvBigButton, mNativeUnifiedADData);
            }
        }
    }

    /**
     * 保存用于动态更新按钮文案的view和广告数据
     *
     * @param view 需要显示文案的view
     * @param data 广告数据
     */
    public void setShowTextView(View view, NativeUnifiedADData data) {
        mView = view;
        mNativeUnifiedADData = data;
    }
}
