/*
 * Fills a MainActivity's dependencies the same way the login screen is filled. The presenter goes
 * through BaseActivity_MembersInjector, and the preferences helper and no-clear helper are fetched
 * from providers into the activity's fields. Providers are only stored at construction, and their
 * get() calls happen during injectMembers.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.presenter.MainPresenter;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> preferencesHelperProvider;

  private final Provider<NoClearSPHelper> spHelperProvider;

  /**
   * Each provider is null-checked only when assertions are enabled, then kept unchanged.
   */
  public MainActivity_MembersInjector(Provider<MainPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider,
      Provider<NoClearSPHelper> spHelperProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert spHelperProvider != null;
    this.spHelperProvider = spHelperProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider,
      Provider<NoClearSPHelper> spHelperProvider) {
      return new MainActivity_MembersInjector(presenterProvider,
              preferencesHelperProvider,
              spHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order of work: presenter through the base helper, then mPreferencesHelper, then mSPHelper,
    // each from a fresh get() call.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    instance.mPreferencesHelper = preferencesHelperProvider.get();
    instance.mSPHelper = spHelperProvider.get();
  }

  /**
   * Fills mPreferencesHelper alone from a caller-supplied provider. A null instance throws
   * NullPointerException on the assignment.
   */
  public static void injectMPreferencesHelper(MainActivity instance,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }

  /**
   * Fills mSPHelper alone, in the same way as the method above.
   */
  public static void injectMSPHelper(MainActivity instance,
      Provider<NoClearSPHelper> spHelperProvider) {
    instance.mSPHelper = spHelperProvider.get();
  }
}
