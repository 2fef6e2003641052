/*
 * Has no fields or requests, only an injectable empty constructor that gives the interest screen a
 * presenter typed on UserCenterView.
 */
package com.solvovia.flq.ui.usercenter.presenter;

import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.ui.usercenter.view.UserCenterView;

import javax.inject.Inject;

/**
 * The interest screen's presenter: the choices come in the intent and the picks go back in the
 * result, so it has no request of its own.
 */
public class PersonalInterestPresenter extends BasePresenter<UserCenterView> {

    @Inject
    public PersonalInterestPresenter() {
    }
}
