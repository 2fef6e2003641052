/*
 * Writes a presenter from the provider into BaseActivity's protected field, which it can reach
 * because it is in the same package.
 */
package com.solvovia.flq.base;

import javax.inject.Provider;

/**
 * Sets the presenter field that BaseActivity declares; the screens' injectors call it.
 */
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {
  }

  public static <T extends BasePresenter> void injectMPresenter(BaseActivity<T> instance,
      Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
