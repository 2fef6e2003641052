package com.solvovia.flq.ui.main.fragment;

import b.g;

import com.solvovia.flq.base.BaseFragment_MembersInjector;
import com.solvovia.flq.ui.main.presenter.VideoListPresenter;

import javax.inject.Provider;

/**
 * Injects only the presenter for VideoListFragment, through BaseFragment_MembersInjector.
 */
public final class VideoListFragmentMembersInjector implements g<VideoListFragment> {
  private final Provider<VideoListPresenter> presenterProvider;

  public VideoListFragmentMembersInjector(Provider<VideoListPresenter> presenterProvider) {  
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static g<VideoListFragment> create(Provider<VideoListPresenter> presenterProvider) {  
      return new VideoListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoListFragment instance) {  
    // A null fragment is rejected before the presenter is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
