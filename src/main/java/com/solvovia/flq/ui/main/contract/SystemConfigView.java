package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.ui.main.bean.LoginBean;
import com.solvovia.flq.ui.main.bean.SysStartBean;
import com.solvovia.flq.ui.main.bean.UserCtrInfoBean;

/**
 * Startup callbacks for system config, user info, visitor login, the floating banner and
 * the hot-activity banners.
 * deviceIsBind carries no payload.
 */
public interface SystemConfigView extends BaseView {

    void getSystemConfig(SysStartBean config);
    void getUserInfoSuccess(UserCtrInfoBean userInfoBean);
    void getUserInfoFail();
    void  deviceIsBind();
    void getVisitorLoginSuccess(LoginBean loginBean);
    void getBannerFloatSuccess(HomeBannerBean bean);
    void getBannerHotActivitySuccess(HomeBannerBean bean);
}
