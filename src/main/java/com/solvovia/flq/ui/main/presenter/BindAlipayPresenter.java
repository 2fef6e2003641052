/*
 * Puts the account and real name into a JSON body and calls bindAccount on an IO thread. The
 * answer is handled on the main thread: "200" tells the view, and anything else toasts the
 * server's message. A failed request goes to BindPhonePresenter.netError with the view.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.ui.main.contract.BindAlipayView;
import com.solvovia.flq.utils.MyToaste;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Saves the Alipay account that withdrawals go to; a refusal shows the backend's message.
 */
public class BindAlipayPresenter extends BasePresenter<BindAlipayView> {
    private final ApiService mApiService;

    @Inject
    public BindAlipayPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    public void bindAlipay(String account, String realName) {
        Map<String, Object> body = new HashMap<>();
        // The map keys become the JSON field names of the request body.
        body.put("alipayAccount", account);
        body.put("realName", realName);
        // Passed to addSubscribe, so the presenter holds the subscription.
        addSubscribe(mApiService.bindAccount(JsonRequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The refusal toast uses the application context, so it still shows after the
                    // view has detached.
                    if (!"200".equals(bean.getCode())) {
                        MyToaste.getInstance(AppApplication.getInstance()).toastShort(bean.getMessage());
                    } else if (mView != null) {
                        mView.getBindAlipaySuccess();
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }
}
