/*
 * WeChat login callbacks: login success, failure with a message, and bind success carrying the
 * result plus openID, nickname and unionid.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.BingWechatBean;
import com.solvovia.flq.ui.main.bean.LoginBean;

public interface WechatLoginView extends BaseView {
    void getLoginSuccess(LoginBean loginBean);
    void loginFailed(String msg);
    void bindWechatSuccess(BingWechatBean bingWechatBean, String openID,String nikeName,String unionid);
}
