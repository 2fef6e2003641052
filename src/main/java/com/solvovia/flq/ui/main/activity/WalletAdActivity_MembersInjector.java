/*
 * Supplies a WalletAdActivity with its preferences helper. Unlike the other activity injectors, it
 * does not call the base-activity presenter injection; it only assigns mPreferencesHelper from the
 * stored provider.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletAdActivity_MembersInjector implements MembersInjector<WalletAdActivity> {
  private final Provider<ImplPreferencesHelper> preferencesHelperProvider;

  public WalletAdActivity_MembersInjector(Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    // This check runs only when assertions are enabled.
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<WalletAdActivity> create(Provider<ImplPreferencesHelper> preferencesHelperProvider) {
      return new WalletAdActivity_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(WalletAdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // The helper is the only member injected, with a fresh get() call for each injectMembers
      // call.
      instance.mPreferencesHelper = preferencesHelperProvider.get();
  }

  /**
   * Sets mPreferencesHelper from the provider passed in rather than the stored one.
   */
  public static void injectMPreferencesHelper(WalletAdActivity instance,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }
}
