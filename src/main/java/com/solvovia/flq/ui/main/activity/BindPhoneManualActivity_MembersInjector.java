/*
 * Gives a BindPhoneManualActivity its presenter. create and the constructor only keep the
 * BindPhoneManualPresenter provider, and injectMembers later passes it with the activity to the
 * base-activity injector.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.presenter.BindPhoneManualPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneManualActivity_MembersInjector implements MembersInjector<BindPhoneManualActivity> {
  private final Provider<BindPhoneManualPresenter> presenterProvider;

  public BindPhoneManualActivity_MembersInjector(Provider<BindPhoneManualPresenter> presenterProvider) {
    // This guard is active only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindPhoneManualActivity> create(Provider<BindPhoneManualPresenter> presenterProvider) {
      return new BindPhoneManualActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BindPhoneManualActivity instance) {
    // The null check comes first, so a null target never reaches the base-activity injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
