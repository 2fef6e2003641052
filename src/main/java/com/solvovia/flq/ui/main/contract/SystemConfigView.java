package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.ui.main.bean.LoginBean;
import com.solvovia.flq.ui.main.bean.SysStartBean;
import com.solvovia.flq.ui.main.bean.UserCtrInfoBean;

/**
 * Startup callbacks for system config, user info, visitor login and the floating banner.
 * deviceIsBind carries no payload.
 */
public interface SystemConfigView extends BaseView {

    void getSystemConfig(SysStartBean config);
    void getUserInfoSuccess(UserCtrInfoBean userInfoBean);
    void getUserInfoFail();
    void  deviceIsBind();
    void getVisitorLoginSuccess(LoginBean loginBean);
    void getBannerFloatSuccess(HomeBannerBean bean);
}
