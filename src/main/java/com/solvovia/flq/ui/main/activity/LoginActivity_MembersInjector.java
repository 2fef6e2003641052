/*
 * Fills a LoginActivity's dependencies. The presenter goes through the base-activity injector, and
 * the two preference helpers are taken from their providers and written straight into the
 * activity's mPreferencesHelper and mSPHelper fields. The constructor and create only store the
 * three providers, and nothing is fetched until injectMembers runs. The static inject methods each
 * set one field from a provider the caller passes in.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.presenter.LoginPresenter;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> preferencesHelperProvider;

  private final Provider<NoClearSPHelper> spHelperProvider;

  /**
   * The providers are taken in presenter, preferences-helper, no-clear-helper order. Each is
   * null-checked only under enabled assertions and then kept unchanged.
   */
  public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider,
      Provider<NoClearSPHelper> spHelperProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert spHelperProvider != null;
    this.spHelperProvider = spHelperProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider,
      Provider<NoClearSPHelper> spHelperProvider) {
      return new LoginActivity_MembersInjector(presenterProvider,
              preferencesHelperProvider,
              spHelperProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set first, then each helper. Every injection calls get() again, so whether
    // activities share a helper instance is decided by the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    instance.mPreferencesHelper = preferencesHelperProvider.get();
    instance.mSPHelper = spHelperProvider.get();
  }

  /**
   * Sets only mPreferencesHelper, using the provider given as an argument rather than the one this
   * injector stored.
   */
  public static void injectMPreferencesHelper(LoginActivity instance,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }

  /**
   * Sets only mSPHelper from the given provider. The activity must be non-null, because it is
   * dereferenced without a check.
   */
  public static void injectMSPHelper(LoginActivity instance,
      Provider<NoClearSPHelper> spHelperProvider) {
    instance.mSPHelper = spHelperProvider.get();
  }
}
