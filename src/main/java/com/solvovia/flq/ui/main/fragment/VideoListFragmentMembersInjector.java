/*
 * Dagger members injector for VideoListFragment: it keeps a VideoListPresenter provider, and
 * injectMembers throws NullPointerException for a null fragment, otherwise passing the fragment
 * and provider to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.solvovia.flq.ui.main.fragment;

import com.solvovia.flq.base.BaseFragment_MembersInjector;
import com.solvovia.flq.ui.main.presenter.VideoListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListFragmentMembersInjector implements MembersInjector<VideoListFragment> {
  private final Provider<VideoListPresenter> presenterProvider;

  public VideoListFragmentMembersInjector(Provider<VideoListPresenter> presenterProvider) {  
    // The assert is skipped when assertions are disabled, so a null provider is then stored as it
    // is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoListFragment> create(Provider<VideoListPresenter> presenterProvider) {  
      return new VideoListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
