/*
 * Drives the manual phone-binding screen with three backend calls: a check whether the number is
 * already bound, a request for a verification code, and the bind with that code. Each call runs on
 * the IO scheduler and answers on the main thread, and every failure goes through
 * BindPhonePresenter.netError. A successful bind ends in phoneBound. BindPhonePresenter's one-key
 * path shares phoneBound, so both paths store the number, reopen the main screen and post the same
 * refresh event.
 */
package com.solvovia.flq.ui.main.presenter;

import android.content.Intent;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.contract.PhoneBindView;
import com.solvovia.flq.utils.event.RefreshUIEvent;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Binding a phone by hand: is it bound already, send the code, bind with the code.
 */
public class BindPhoneManualPresenter extends BasePresenter<PhoneBindView> {
    /**
     * Injected through the constructor and used by all three requests.
     */
    private final ApiService mApiService;
    /**
     * Its only use here is receiving the bound number in phoneBound.
     */
    private final ImplPreferencesHelper mPreferencesHelper;

    @Inject
    public BindPhoneManualPresenter(ApiService apiService, ImplPreferencesHelper preferencesHelper) {
        mApiService = apiService;
        mPreferencesHelper = preferencesHelper;
    }

    public void isPhoneBinded(String phoneNum) {
        addSubscribe(mApiService.getIsPhoneBinded(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The view may detach while the request is in flight, so every callback here
                    // checks it before use.
                    if (mView != null) {
                        mView.getIsPhoneBindedSuccess(bean);
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }

    public void sendCode(String phoneNum) {
        Map<String, Object> body = new HashMap<>();
        body.put("phoneNum", phoneNum);
        addSubscribe(mApiService.getCode(JsonRequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Only a "200" answer counts. Any other code is dropped silently, so the
                    // screen gets neither a success callback nor an error.
                    if (mView != null && "200".equals(bean.getCode())) {
                        mView.getCodeSuccess();
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }

    public void bindPhone(String phoneNum, String code) {
        Map<String, Object> body = new HashMap<>();
        body.put("phoneNum", phoneNum);
        body.put("code", code);
        addSubscribe(mApiService.getBindPhone(JsonRequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The number is stored and the main screen opened before the view is told,
                    // even when the view is already gone. A bind that succeeds after the screen
                    // closes still takes effect.
                    if ("200".equals(bean.getCode())) {
                        phoneBound(mPreferencesHelper, phoneNum);
                    }
                    if (mView != null) {
                        // Called for every answer, not only "200", so the view must check the code
                        // itself.
                        mView.getBindPhoneSuccess(bean);
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }

    /** Keeps the phone, opens the main screen and closes the binding screens (event 10). */
    static void phoneBound(ImplPreferencesHelper preferencesHelper, String phoneNum) {
        preferencesHelper.setPhoneNum(phoneNum);
        // phoneBound is static and has no activity, so it starts from the application context.
        // That needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP drops the screens above an existing
        // MainActivity.
        AppApplication app = AppApplication.getInstance();
        app.startActivity(new Intent(app, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        EventBus.getDefault().post(new RefreshUIEvent(10, null));
    }
}
