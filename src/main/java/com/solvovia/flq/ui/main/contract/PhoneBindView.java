/*
 * Phone-binding callbacks: the bind result, success of the code request, and whether a phone
 * number is already bound.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.BindPhoneBean;
import com.solvovia.flq.ui.main.bean.IsPhoneBindBean;

public interface PhoneBindView extends BaseView {
    void getBindPhoneSuccess(BindPhoneBean bindPhoneBean);
    void getCodeSuccess();
    /**
     * 判断手机号是否绑定
     * @param isPhoneBindBean
     */
    void getIsPhoneBindedSuccess(IsPhoneBindBean isPhoneBindBean);
}
