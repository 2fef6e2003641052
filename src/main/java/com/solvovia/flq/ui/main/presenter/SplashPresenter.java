/*
 * Starts the game SDK and fires three independent config requests whose answers are stored on
 * AppApplication for later screens. None of them reports to the AdView, and failures are only
 * logged, so nothing here holds up the splash. When a request fails, AppApplication keeps whatever
 * value it held before.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.ui.main.contract.AdView;
import com.solvovia.flq.utils.UtilsLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The splash's work besides the ad: starts the game centre and fetches the ad, start and bottom
 * bar configs, each kept where AppApplication holds it.
 */
public class SplashPresenter extends BasePresenter<AdView> {
    private final ApiService mApiService;

    @Inject
    public SplashPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    public void initGameSdk() {
        // Runs on the calling thread, unlike the requests below.
        AppApplication.getInstance().initCmGameSdk();
    }

    public void fetchAdsConfig() {
        addSubscribe(mApiService.getAdManagement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> AppApplication.getInstance().setAdsConfigBean(bean),
                        e -> UtilsLog.d("fetchAdsConfig: " + e)));
    }

    public void fetchSysStart(String systemType) {
        addSubscribe(mApiService.getSysStartConfig(systemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> AppApplication.getInstance().setSysStartBean(bean),
                        e -> UtilsLog.d("fetchSysStart: " + e)));
    }

    public void fetchBottomIcons() {
        addSubscribe(mApiService.getBottomIconList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> AppApplication.getInstance().setBottomIconBean(bean),
                        e -> UtilsLog.d("fetchBottomIcons: " + e)));
    }
}
