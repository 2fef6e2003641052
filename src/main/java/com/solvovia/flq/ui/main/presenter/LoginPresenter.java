/*
 * Sends WeChat login and WeChat-binding requests to the backend and reports the outcome through
 * WechatLoginView. A successful login stores the account's id, login type, phone, nickname and
 * avatar in the preferences before the view hears of it, so the view can read them at once.
 * Binding passes every answer to bindWechatSuccess and leaves the preferences alone. Both paths
 * send thrown errors to loginFailed with the exception's message.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.ui.main.bean.LoginBean;
import com.solvovia.flq.ui.main.contract.WechatLoginView;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * WeChat login, and binding WeChat to an account that is logged in another way. A login keeps the
 * user's data in the preferences.
 */
public class LoginPresenter extends BasePresenter<WechatLoginView> {
    private final ApiService mApiService;
    private final ImplPreferencesHelper mPreferencesHelper;

    @Inject
    public LoginPresenter(ApiService apiService, ImplPreferencesHelper preferencesHelper) {
        mApiService = apiService;
        mPreferencesHelper = preferencesHelper;
    }

    /** loginType "1" is WeChat; openId, nickname and avatar come from WeChat. */
    public void login(String loginType, String openId, String nickName, String avatar, boolean isVisitor) {
        Map<String, Object> body = new HashMap<>();
        // The keys are the backend's field names. Nickname and avatar go out as "nickname" and
        // "userAvatar".
        body.put("loginType", loginType);
        body.put("openId", openId);
        body.put("nickname", nickName);
        body.put("userAvatar", avatar);
        body.put("isVisitor", isVisitor);
        // The device id goes with every login request.
        body.put("deviceId", AndroidUtil.getDeviceID());
        addSubscribe(mApiService.getLogin(JsonRequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // This return comes before saveUser, so a login that succeeds after the view
                    // is gone is not stored.
                    if (mView == null) {
                        return;
                    }
                    // A "200" code without data counts as failed and passes the backend's message
                    // to loginFailed.
                    if ("200".equals(bean.getCode()) && bean.getData() != null) {
                        saveUser(loginType, bean.getData());
                        mView.getLoginSuccess(bean);
                    } else {
                        mView.loginFailed(bean.getMessage());
                    }
                }, e -> {
                    if (mView != null) {
                        mView.loginFailed(e.getMessage());
                    }
                }));
    }

    public void bindWechat(String openId, String nickName, String avatar) {
        Map<String, Object> body = new HashMap<>();
        body.put("openId", openId);
        body.put("nickname", nickName);
        body.put("userAvatar", avatar);
        addSubscribe(mApiService.bindWechat(JsonRequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView != null) {
                        // The view gets the answer whatever its code, along with the WeChat values
                        // that were sent, so it must check the code itself.
                        mView.bindWechatSuccess(bean, openId, nickName, avatar);
                    }
                }, e -> {
                    if (mView != null) {
                        mView.loginFailed(e.getMessage());
                    }
                }));
    }

    /**
     * Each login overwrites the values stored by any earlier one.
     */
    private void saveUser(String loginType, LoginBean.DataBean data) {
        mPreferencesHelper.setCustomerId(data.getCustomerId());
        mPreferencesHelper.setLoginType(loginType);
        mPreferencesHelper.setPhoneNum(data.getPhone());
        mPreferencesHelper.setNickName(data.getNickname());
        mPreferencesHelper.setAvaterUrl(data.getUserAvatar());
    }
}
