/*
 * Has no fields and makes no requests; its injectable constructor lets the signature screen
 * receive it the same way other screens receive their presenters.
 */
package com.solvovia.flq.ui.usercenter.presenter;

import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.ui.usercenter.view.AutographView;

import javax.inject.Inject;

/**
 * The signature screen's presenter: the signature goes back in the result and the profile screen
 * saves it, so there is nothing to send from here.
 */
public class PersonalAutographPresenter extends BasePresenter<AutographView> {

    @Inject
    public PersonalAutographPresenter() {
    }

    /** Called as the signature is handed back; nothing to prepare. */
    public void initialize() {
    }
}
