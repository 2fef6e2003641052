/*
 * Loads the user's body data from the backend and saves changes to it. The view is a
 * BodyDataActivity itself rather than a contract interface. Both calls end in the same updateUI,
 * so a save redraws the screen from the data the backend returns, not from what was sent.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.ui.usercenter.activity.BodyDataActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The user's body data: loads it, and saves one changed value; either way the screen shows what the
 * backend answers.
 */
public class BodyDataPresenter extends BasePresenter<BodyDataActivity> {
    private final ApiService mApiService;

    @Inject
    public BodyDataPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    public void loadBodyData() {
        // The body data comes from the general user-info request.
        addSubscribe(mApiService.requestUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView != null && "200".equals(bean.getCode())) {
                        mView.updateUI(bean.getData());
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }

    public void updateBodyData(HashMap<String, Object> params) {
        // params is sent as given, as a JSON body; this method adds no keys.
        addSubscribe(mApiService.requestUpdateBodyData(JsonRequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A non-"200" answer leaves the screen unchanged and shows no message.
                    if (mView != null && "200".equals(bean.getCode())) {
                        mView.updateUI(bean.getData());
                    }
                }, e -> BindPhonePresenter.netError(mView)));
    }
}
