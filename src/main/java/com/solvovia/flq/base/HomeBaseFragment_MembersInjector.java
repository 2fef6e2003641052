/*
 * Writes a presenter from the provider into HomeBaseFragment's protected field, which it can reach
 * because it is in the same package.
 */
package com.solvovia.flq.base;

import javax.inject.Provider;

/**
 * Sets the presenter field that HomeBaseFragment declares; the tabs' injectors call it.
 */
public final class HomeBaseFragment_MembersInjector {
  private HomeBaseFragment_MembersInjector() {
  }

  public static <T extends BasePresenter> void injectMPresenter(HomeBaseFragment<T> instance,
      Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
