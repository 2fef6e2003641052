/*
 * Writes a presenter from the provider into BaseFragment's protected field, which it can reach
 * because it is in the same package.
 */
package com.solvovia.flq.base;

import javax.inject.Provider;

/**
 * Sets the presenter field that BaseFragment declares; the tabs' injectors call it.
 */
public final class BaseFragment_MembersInjector {
  private BaseFragment_MembersInjector() {
  }

  public static <T extends BasePresenter> void injectMPresenter(BaseFragment<T> instance,
      Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
