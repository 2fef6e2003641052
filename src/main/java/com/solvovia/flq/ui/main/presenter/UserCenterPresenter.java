/*
 * Loads the user-centre tab's data: the user info, the float entry's banner and the hot-activity
 * banners, both banners through the same request with different positions. A float banner with a
 * "200" code is also written to a file. The hot-activity answers go to UserCenterFragment's own
 * methods, so they are dropped when the view is any other type.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.ui.main.contract.SystemConfigView;
import com.solvovia.flq.ui.main.fragment.UserCenterFragment;
import com.solvovia.flq.utils.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The user-centre tab: the account, the float entry's banner (kept under "user_float", where the
 * tab reads it) and the hot-activity grid.
 */
public class UserCenterPresenter extends BasePresenter<SystemConfigView> {
    private final ApiService mApiService;

    @Inject
    public UserCenterPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    /** The tab shows what is kept under "user_float", so it is told after a failure too. */
    public void loadBannerFloat(String position) {
        addSubscribe(mApiService.getHomeBanner(position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Only a "200" answer replaces the stored file. The view still gets the bean
                    // whatever its code, and null on a thrown error.
                    if ("200".equals(bean.getCode())) {
                        FileUtil.setObjectData(AppApplication.getInstance(), bean, "user_float");
                    }
                    if (mView != null) {
                        mView.getBannerFloatSuccess(bean);
                    }
                }, e -> {
                    if (mView != null) {
                        mView.getBannerFloatSuccess(null);
                    }
                }));
    }

    /** The grid's callbacks are the tab's own, outside the contract. */
    public void loadHotActivityBanner(String position) {
        addSubscribe(mApiService.getHomeBanner(position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // instanceof is false for a null view, so this check also covers a detached
                    // tab.
                    if (mView instanceof UserCenterFragment) {
                        if ("200".equals(bean.getCode())) {
                            ((UserCenterFragment) mView).getBannerHotActivitySuccess(bean);
                        } else {
                            ((UserCenterFragment) mView).getBannerHotActivityFailed();
                        }
                    }
                }, e -> {
                    if (mView instanceof UserCenterFragment) {
                        ((UserCenterFragment) mView).getBannerHotActivityFailed();
                    }
                }));
    }

    public void loadUserInfo() {
        addSubscribe(mApiService.getInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView == null) {
                        return;
                    }
                    // Unlike HomePresenter, a thrown error here goes to netError rather than
                    // getUserInfoFail, so the tab can treat the two cases differently.
                    if ("200".equals(bean.getCode()) && bean.getData() != null) {
                        mView.getUserInfoSuccess(bean);
                    } else {
                        mView.getUserInfoFail();
                    }
                }, e -> {
                    if (mView != null) {
                        mView.netError();
                    }
                }));
    }
}
