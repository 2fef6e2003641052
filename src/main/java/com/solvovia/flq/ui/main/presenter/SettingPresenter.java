/*
 * Backs the settings screen with a backend logout, a version check against the installed version
 * code, and the start-up config load. Results reach the screen through ExitView or, for the
 * config, by casting the view to SettingActivity. The config is also stored on AppApplication for
 * the rest of the app. Errors in all three calls go to BindPhonePresenter.netError.
 */
package com.solvovia.flq.ui.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.ui.main.activity.SettingActivity;
import com.solvovia.flq.ui.main.bean.UpdateInfoEntity;
import com.solvovia.flq.ui.main.contract.ExitView;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.DialogUtil;
import com.solvovia.flq.utils.MyToaste;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Settings: logging out at the backend, looking for a newer version, and the start-up config the
 * screen shows its QQ group from.
 */
public class SettingPresenter extends BasePresenter<ExitView> {
    private final ApiService mApiService;

    @Inject
    public SettingPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    public void logout() {
        addSubscribe(mApiService.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Only "200" counts as logged out. Any other code toasts the backend's message
                    // and leaves the view untold, so nothing local changes.
                    if (!"200".equals(bean.getCode())) {
                        MyToaste.getInstance(AppApplication.getInstance()).toastShort(bean.getMessage());
                    } else if (mView != null) {
                        mView.exitSuccess();
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }

    /**
     * Asks for the latest version: a newer one is offered for download, otherwise the user is told
     * the app is up to date and upToDate runs.
     */
    public void checkUpdate(Activity activity, Runnable upToDate) {
        // The package name, the platform "android" and the market id together select which version
        // entry the backend returns.
        addSubscribe(mApiService.queryAppVersion(activity.getPackageName(), "android", AndroidUtil.getMarketId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    UpdateInfoEntity.DataBean data = bean.getData();
                    if (!"200".equals(bean.getCode()) || data == null) {
                        MyToaste.getInstance(activity).toastShort(bean.getMessage());
                    } else if (data.getVersionCode() > installedVersionCode(activity)) {
                        DialogUtil.confirmDialog(activity, "发现新版本 v" + data.getVersionName(), "更新",
                                () -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl()))));
                    } else {
                        MyToaste.getInstance(activity).toastShort("已是最新版本");
                        // upToDate runs only on this branch, never after a failed answer or a
                        // network error.
                        upToDate.run();
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }

    @SuppressWarnings("deprecation")
    private static int installedVersionCode(Activity activity) {
        try {
            // Reads the deprecated int versionCode field; the annotation above silences that
            // warning.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On a lookup failure 0 is returned, so any backend version above 0 is offered.
            return 0;
        }
    }

    /** Loads the start-up config, keeps it for the app and shows it. */
    public void loadStartConfig(String systemType) {
        addSubscribe(mApiService.getSysStartConfig(systemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if ("200".equals(bean.getCode())) {
                        // Stored on the application before the screen updates, so the config is
                        // kept even when this view is gone.
                        AppApplication.getInstance().setSysStartBean(bean);
                        if (mView != null) {
                            ((SettingActivity) mView).updateUI(bean.getData());
                        }
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }
}
