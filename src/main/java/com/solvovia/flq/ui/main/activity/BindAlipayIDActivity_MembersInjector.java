/*
 * Supplies a BindAlipayIDActivity with its presenter. The injector keeps one BindAlipayPresenter
 * provider, and each injectMembers call passes the activity and that provider to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.presenter.BindAlipayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindAlipayIDActivity_MembersInjector implements MembersInjector<BindAlipayIDActivity> {
  private final Provider<BindAlipayPresenter> presenterProvider;

  public BindAlipayIDActivity_MembersInjector(Provider<BindAlipayPresenter> presenterProvider) {
    // This null check runs only when the JVM has assertions enabled. Without them, a null provider
    // is stored as it is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindAlipayIDActivity> create(Provider<BindAlipayPresenter> presenterProvider) {
      return new BindAlipayIDActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BindAlipayIDActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
