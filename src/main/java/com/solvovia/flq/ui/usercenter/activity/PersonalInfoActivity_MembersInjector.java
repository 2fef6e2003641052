/*
 * Members injector for PersonalInfoActivity: the constructor, or create, keeps two providers, and
 * each injectMembers call asks them for values and writes those into the given activity. The
 * presenter goes in first, through the shared BaseActivity injector, and the preferences helper
 * second.
 */
package com.solvovia.flq.ui.usercenter.activity;

import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.usercenter.presenter.PersonalInfoPresenter;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter through the base injector and sets mPreferencesHelper directly.
 */
public final class PersonalInfoActivity_MembersInjector implements MembersInjector<PersonalInfoActivity> {
  private final Provider<PersonalInfoPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> preferencesHelperProvider;

  public PersonalInfoActivity_MembersInjector(Provider<PersonalInfoPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<PersonalInfoActivity> create(
      Provider<PersonalInfoPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> preferencesHelperProvider) {
    return new PersonalInfoActivity_MembersInjector(presenterProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PersonalInfoActivity instance) {
    // A null activity fails at once with a NullPointerException instead of partway through the
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    // Writes the field directly, so mPreferencesHelper must stay visible to this package; get is
    // asked on each injection, so whether activities share one helper depends on the provider.
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }
}
