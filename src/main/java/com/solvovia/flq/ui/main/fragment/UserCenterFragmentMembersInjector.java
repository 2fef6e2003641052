/*
 * Dagger members injector for UserCenterFragment, holding three providers given at construction.
 * injectMembers checks the fragment for null and lets BaseFragment_MembersInjector set the
 * presenter. It then writes one get() result from each helper provider into mPreferencesHelper and
 * mSPHelper. The two static methods each set just one of those helper fields from a given
 * provider, the same way injectMembers does.
 */
package com.solvovia.flq.ui.main.fragment;

import com.solvovia.flq.base.BaseFragment_MembersInjector;
import com.solvovia.flq.ui.main.presenter.UserCenterPresenter;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterFragmentMembersInjector implements MembersInjector<UserCenterFragment> {
  private final Provider<UserCenterPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> preferencesHelperProvider;

  private final Provider<NoClearSPHelper> spHelperProvider;

  public UserCenterFragmentMembersInjector(Provider<UserCenterPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider,
      Provider<NoClearSPHelper> spHelperProvider) {  
    // These asserts run only with assertions enabled, so without them null providers are stored
    // unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert spHelperProvider != null;
    this.spHelperProvider = spHelperProvider;
  }

  public static MembersInjector<UserCenterFragment> create(Provider<UserCenterPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider,
      Provider<NoClearSPHelper> spHelperProvider) {  
      return new UserCenterFragmentMembersInjector(presenterProvider, preferencesHelperProvider, spHelperProvider);
  }

  @Override
  public void injectMembers(UserCenterFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider);
    // Each injection calls get() again, so whether repeated injections share one helper instance
    // depends on how the providers are bound.
    instance.mPreferencesHelper = preferencesHelperProvider.get();
    instance.mSPHelper = spHelperProvider.get();
  }

  public static void injectPreferencesHelper(UserCenterFragment instance,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }

  public static void injectSPHelper(UserCenterFragment instance,
      Provider<NoClearSPHelper> spHelperProvider) {
    instance.mSPHelper = spHelperProvider.get();
  }
}
