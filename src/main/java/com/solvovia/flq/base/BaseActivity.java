/*
 * Adds presenter wiring to SimpleActivity. SimpleActivity.onCreate calls onViewCreated after
 * binding views; here that asks the subclass to inject itself from the activity component and then
 * attaches the presenter, so initView can already use it. onDestroy detaches before the superclass
 * tears down, which cancels the presenter's subscriptions. The path-based helpers resolve screens
 * through RouteTable.
 */
package com.solvovia.flq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.ActivityComponent;

import javax.inject.Inject;

/**
 * A screen with a presenter: the activity component injects it, then it is attached before
 * initView.
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {
    @Inject
    protected T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onViewCreated() {
        inject(AppApplication.getAppComponent().activityComponent());
        // A subclass whose inject does not set the presenter leaves it null, and the screen runs
        // without one.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Opens the screen at the @Route path (see RouteTable), with the extras; finish closes this one. */
    protected void startActivity(String path, Bundle bundle) {
        startActivity(RouteTable.intent(this, path, bundle));
    }

    protected void startActivityForResult(String path, int requestCode, boolean finish) {
        startActivityForResult(path, null, requestCode, finish);
    }

    protected void startActivityForResult(String path, Bundle bundle, int requestCode, boolean finish) {
        // An unknown path makes RouteTable.intent throw before anything starts or finishes.
        startActivityForResult(RouteTable.intent(this, path, bundle), requestCode);
        if (finish) {
            finish();
        }
    }

    protected void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Subclasses call the matching component method with this, which sets mPresenter; it runs on
     * every onCreate.
     */
    protected abstract void inject(ActivityComponent activityComponent);
}
