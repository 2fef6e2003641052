/*
 * Dagger members injector for HomeFragment: it keeps a presenter provider, and injectMembers
 * throws NullPointerException for a null fragment, otherwise handing the fragment and provider to
 * HomeBaseFragment_MembersInjector.injectMPresenter.
 */
package com.solvovia.flq.ui.main.fragment;

import com.solvovia.flq.base.HomeBaseFragment_MembersInjector;
import com.solvovia.flq.ui.main.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public HomeFragmentMembersInjector(Provider<HomePresenter> presenterProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is stored as it
    // is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> presenterProvider) {  
      return new HomeFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    HomeBaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
