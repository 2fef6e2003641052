/*
 * Empty injectable presenter: it holds no state and makes no requests for its EmptyMainView.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.ui.main.contract.EmptyMainView;

import javax.inject.Inject;

/**
 * The main screen's presenter; the tabs fetch their own data.
 */
public class MainPresenter extends BasePresenter<EmptyMainView> {
    @Inject
    public MainPresenter() {
    }
}
