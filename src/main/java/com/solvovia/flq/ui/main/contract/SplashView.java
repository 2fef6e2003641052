/*
 * Splash-screen callbacks for the login outcome, native ad preloading and loaded ad config, plus a
 * flag telling whether to cache it.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.AdsConfigBean;

public interface SplashView extends BaseView {
    void loginSuccess();
    void  loginFailed();

    // 预加载穿山甲广告
    void preLoadCsjNativeAd();

    // 监听广告加载回调
    void loadAdSuccess(AdsConfigBean adsConfigBean, boolean needSaveCache);

}
