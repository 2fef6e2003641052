package com.lorvivia.sdk.ad.entity;

import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

/**
 * 各联盟监听器的基类：持有广告信息与回调，展示时可重新绑定回调
 */
public class CommonListenerIntercept {
    public AdInfo mAdInfo;
    public AbsAdCallBack mAbsAdCallBack;
    public boolean isToShowStatus = false;//是否进入展示阶段

    public CommonListenerIntercept(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        this.mAdInfo = adInfo;
        this.mAbsAdCallBack = absAdCallBack;
    }

    /**
     * 展示时重新绑定回调，此后的错误按展示失败上报
     */
    public void setAbsAdCallBack(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        this.mAdInfo = adInfo;
        this.mAbsAdCallBack = absAdCallBack;
        this.isToShowStatus = true;
    }
}
