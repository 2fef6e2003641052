/*
 * Extends Fragment directly, so it has no layout, binding or lazy loading of its own. The
 * presenter is injected in onAttach, before any view exists, and detached only in onDestroy, so it
 * outlives view recreation.
 */
package com.solvovia.flq.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.FragmentComponent;

import javax.inject.Inject;

/**
 * A tab that inflates and binds its own views: only its presenter is injected and attached, when
 * it is attached.
 */
public abstract class HomeBaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    @Inject
    protected T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        // super.onAttach runs first, as the framework requires.
        super.onAttach(context);
        inject(AppApplication.getAppComponent().fragmentComponent());
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void netError() {
    }

    protected abstract void inject(FragmentComponent fragmentComponent);
}
