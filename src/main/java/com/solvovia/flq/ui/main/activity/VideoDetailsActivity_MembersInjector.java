/*
 * Gives a VideoDetailsActivity its presenter and preferences helper. The presenter is set through
 * the base-activity injector, and mPreferencesHelper is filled from its provider during
 * injectMembers. Providers are only stored until then.
 */
package com.solvovia.flq.ui.main.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.presenter.VideoDetailsPresenter;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDetailsActivity_MembersInjector implements MembersInjector<VideoDetailsActivity> {
  private final Provider<VideoDetailsPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> preferencesHelperProvider;

  /**
   * Both providers are null-checked only when assertions are enabled.
   */
  public VideoDetailsActivity_MembersInjector(Provider<VideoDetailsPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<VideoDetailsActivity> create(Provider<VideoDetailsPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
      return new VideoDetailsActivity_MembersInjector(presenterProvider,
              preferencesHelperProvider);
  }

  @Override
  public void injectMembers(VideoDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes first, then the helper from a fresh get() call.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }

  /**
   * Fills only mPreferencesHelper, using the provider passed as an argument.
   */
  public static void injectMPreferencesHelper(VideoDetailsActivity instance,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }
}
