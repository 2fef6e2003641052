/*
 * Template feed ads reuse the interstitial listener unchanged, so a render success also counts as
 * load success and the once-only flags still apply.
 */
package com.lorvivia.sdk.ad.scj.listener;

import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;

/**
 * 穿山甲 信息流模板广告事件监听，渲染成功即加载成功（与插屏的监听相同）
 */
public class CSJNativeTemplateListener extends CSJInteractionListener {

    public CSJNativeTemplateListener(AdInfo adInfo, AbsAdCallBack absAdCallBack) {
        super(adInfo, absAdCallBack);
    }
}
