/*
 * Fills a SplashActivity's dependencies. The presenter goes through the base-activity injector,
 * and the preferences helper and no-clear helper are fetched from their providers into the
 * activity's fields. The constructor and create only store the providers, and every fetch happens
 * inside injectMembers.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.presenter.SplashPresenter;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> preferencesHelperProvider;

  private final Provider<NoClearSPHelper> spHelperProvider;

  /**
   * Each provider is null-checked only under enabled assertions, then stored unchanged.
   */
  public SplashActivity_MembersInjector(Provider<SplashPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider,
      Provider<NoClearSPHelper> spHelperProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert spHelperProvider != null;
    this.spHelperProvider = spHelperProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SplashPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider,
      Provider<NoClearSPHelper> spHelperProvider) {
      return new SplashActivity_MembersInjector(presenterProvider,
              preferencesHelperProvider,
              spHelperProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected before either helper field is assigned.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    instance.mPreferencesHelper = preferencesHelperProvider.get();
    instance.mSPHelper = spHelperProvider.get();
    instance.getLayoutId();
  }

  /**
   * Assigns mPreferencesHelper alone from the caller's provider.
   */
  public static void injectMPreferencesHelper(SplashActivity instance,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }

  /**
   * Assigns mSPHelper alone from the caller's provider. The instance is dereferenced without a
   * null check.
   */
  public static void injectMSPHelper(SplashActivity instance,
      Provider<NoClearSPHelper> spHelperProvider) {
    instance.mSPHelper = spHelperProvider.get();
  }
}
