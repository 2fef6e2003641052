/*
 * Mirrors BaseActivity for fragments. SimpleFragment.onCreateView calls onViewCreated after
 * binding, and there the subclass injects itself and the presenter is attached. The presenter is
 * detached in onDestroyView, so a fragment kept without its view drops its subscriptions, and it
 * is injected again when the view is recreated.
 */
package com.solvovia.flq.base;

import android.content.Intent;

import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.FragmentComponent;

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

    /** Opens the screen at the @Route path (see RouteTable). */
    protected void startActivity(String path) {
        // Throws for a path RouteTable does not list.
        startActivity(RouteTable.intent(mContext, path, null));
    }

    /**
     * Empty here; subclasses override it to react to a failed request.
     */
    @Override
    public void netError() {
    }

    protected abstract void inject(FragmentComponent fragmentComponent);
}
