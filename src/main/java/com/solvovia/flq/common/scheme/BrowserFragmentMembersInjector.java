/*
 * Dagger members injector for BaseBrowserFragment that holds a BrowserPresenter provider and
 * passes it to the base fragment's presenter injection. create and the constructor both just wrap
 * the provider. injectMembers delegates to injectFragment, which rejects a null fragment.
 */
package com.solvovia.flq.common.scheme;

import dagger.MembersInjector;

import com.solvovia.flq.ui.main.presenter.BrowserPresenter;

import javax.inject.Provider;

public final class BrowserFragmentMembersInjector implements MembersInjector<BaseBrowserFragment> {
  
  private final Provider<BrowserPresenter> presenterProvider;

  @Override
  public void injectMembers(BaseBrowserFragment instance) {
    injectFragment(instance);
  }

  public BrowserFragmentMembersInjector(Provider<BrowserPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseBrowserFragment> create(Provider<BrowserPresenter> presenterProvider) {    
      return new BrowserFragmentMembersInjector(presenterProvider);
  }

  public void injectFragment(BaseBrowserFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Passes the provider itself, not a presenter instance, to the base fragment's generated
    // injector.
    com.solvovia.flq.base.BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider);
  }

}
