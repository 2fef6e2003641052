/*
 * Exchanges a one-key login token for the phone number at the backend. When that works, it binds
 * the number through BindPhoneManualPresenter.phoneBound, the same finish as the manual path. It
 * also holds netError, the null-checked error callback that the other presenters in this package
 * reuse.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.utils.MyToaste;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.ui.main.contract.EmptyMainView;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * One-key phone binding: the token of the carrier's one-key login is exchanged for the phone.
 */
public class BindPhonePresenter extends BasePresenter<EmptyMainView> {
    private final ApiService mApiService;
    private final ImplPreferencesHelper mPreferencesHelper;

    @Inject
    public BindPhonePresenter(ApiService apiService, ImplPreferencesHelper preferencesHelper) {
        mApiService = apiService;
        mPreferencesHelper = preferencesHelper;
    }

    public void bindPhoneByToken(String token) {
        addSubscribe(mApiService.getGetPhoneNum(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A "200" code without data is treated as a failure and toasts the backend's
                    // message.
                    if ("200".equals(bean.getCode()) && bean.getData() != null) {
                        BindPhoneManualPresenter.phoneBound(mPreferencesHelper, bean.getData().getPhone());
                    } else {
                        MyToaste.getInstance(AppApplication.getInstance()).toastShort(bean.getMessage());
                    }
                }, e -> netError(mView)));
    }

    /**
     * Views may detach before late answers arrive, and this null check keeps the shared error
     * callback from crashing. With no view the error is dropped.
     */
    static void netError(BaseView view) {
        if (view != null) {
            view.netError();
        }
    }
}
