/*
 * Gives a SettingActivity its presenter and preferences helper. The presenter is set through the
 * base-activity injector, and the helper is assigned directly from its provider. No no-clear
 * helper is involved for this screen.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.presenter.SettingPresenter;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> preferencesHelperProvider;

  /**
   * The two providers are null-checked only under enabled assertions and kept unchanged.
   */
  public SettingActivity_MembersInjector(Provider<SettingPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<SettingPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
      return new SettingActivity_MembersInjector(presenterProvider,
              preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected before the helper. The helper is fetched with a new get() call on
    // every injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }

  /**
   * Sets just mPreferencesHelper from a provider passed in by the caller. The stored provider is
   * not used.
   */
  public static void injectMPreferencesHelper(SettingActivity instance,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }
}
