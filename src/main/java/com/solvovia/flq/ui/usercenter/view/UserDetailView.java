/*
 * Extends BaseView with three callbacks: one taking a UserDetailBean, one taking strings plus a
 * type, and one with no arguments.
 */
package com.solvovia.flq.ui.usercenter.view;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.usercenter.bean.UserDetailBean;

import java.util.ArrayList;

public interface UserDetailView extends BaseView {
    void getUserDetailSuccess(UserDetailBean userDetailBean);
    void getInterestDataSuccess(ArrayList<String> data, String type);
    void checkIsAllComplete();
}
