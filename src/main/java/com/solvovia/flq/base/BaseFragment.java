package com.solvovia.flq.base;

import android.content.Intent;

import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.FragmentComponent;
import com.solvovia.flq.utils.UtilsLog;

import javax.inject.Inject;

/**
 * A page with a presenter, injected and attached after the views are bound and before initView.
 */
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {
    @Inject
    protected T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onViewCreated() {
        inject(AppApplication.getAppComponent().fragmentComponent());
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * Opens the screen at its route path. The screens' @Route paths follow their packages
     * ("/usercenter/BodyDataActivity" is ui.usercenter.activity.BodyDataActivity), which stands in
     * for the route table ARouter's annotation processor would write.
     */
    protected void startActivity(String path) {
        String[] parts = path.split("/");
        try {
            startActivity(new Intent(mContext, Class.forName("com.solvovia.flq.ui." + parts[1] + ".activity." + parts[2])));
        } catch (ClassNotFoundException e) {
            UtilsLog.d("no screen at " + path);
        }
    }

    @Override
    public void netError() {
    }

    protected abstract void inject(FragmentComponent fragmentComponent);
}
