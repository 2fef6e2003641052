/*
 * Holds the attached view and a CompositeDisposable of subscriptions; subclasses register each
 * request through addSubscribe. detachView disposes them all and nulls mView.
 */
package com.solvovia.flq.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The presenters' base: holds the attached view and the requests in flight, which are cancelled
 * when the view goes.
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // clear, unlike dispose, leaves the container usable, so a re-attached presenter can add
        // new subscriptions.
        mDisposables.clear();
        mView = null;
    }

    protected void addSubscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
