/*
 * Gives a BindPhoneActivity its presenter. The stored BindPhonePresenter provider is handed to the
 * shared base-activity injector each time injectMembers runs, and nothing else on the activity is
 * set.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.presenter.BindPhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneActivity_MembersInjector implements MembersInjector<BindPhoneActivity> {
  private final Provider<BindPhonePresenter> presenterProvider;

  public BindPhoneActivity_MembersInjector(Provider<BindPhonePresenter> presenterProvider) {
    // Enforced only under enabled assertions. Otherwise the provider is kept unchecked for the
    // injector's lifetime.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindPhoneActivity> create(Provider<BindPhonePresenter> presenterProvider) {
      return new BindPhoneActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BindPhoneActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is the only member set here, and it is set through the base-activity helper
    // rather than by direct field assignment.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
