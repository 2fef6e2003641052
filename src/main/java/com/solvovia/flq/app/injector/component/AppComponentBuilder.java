/*
 * Hand-written implementation of AppComponent. The Builder requires both modules, initialize wires
 * the providers, and two inner subcomponent classes build presenters on demand and pass them, with
 * preference helpers, to each screen's members injector. The Context and ApiService providers are
 * wrapped in DoubleCheck, so each module method runs at most once per component and every
 * presenter shares the same ApiService. Presenters and preference helpers are built anew on every
 * get. Each activityComponent or fragmentComponent call returns a fresh subcomponent whose
 * providers hold no state, so the two cached instances are the only shared ones.
 */
package com.solvovia.flq.app.injector.component;

import android.content.Context;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.module.ApiServiceProvider;
import com.solvovia.flq.app.injector.module.AppModule;
import com.solvovia.flq.common.scheme.BaseBrowserFragment;
import com.solvovia.flq.common.scheme.BrowserFragmentMembersInjector;
import com.solvovia.flq.base.BaseActivity_MembersInjector;
import com.solvovia.flq.ui.main.activity.BindAlipayIDActivity;
import com.solvovia.flq.ui.main.activity.BindAlipayIDActivity_MembersInjector;
import com.solvovia.flq.ui.main.activity.BindPhoneActivity;
import com.solvovia.flq.ui.main.activity.BindPhoneActivity_MembersInjector;
import com.solvovia.flq.ui.main.activity.BindPhoneManualActivity;
import com.solvovia.flq.ui.main.activity.BindPhoneManualActivity_MembersInjector;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.LoginActivity_MembersInjector;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.activity.MainActivity_MembersInjector;
import com.solvovia.flq.ui.main.activity.SettingActivity;
import com.solvovia.flq.ui.main.activity.SettingActivity_MembersInjector;
import com.solvovia.flq.ui.main.activity.SplashActivity;
import com.solvovia.flq.ui.main.activity.SplashActivity_MembersInjector;
import com.solvovia.flq.ui.main.fragment.HomeFragment;
import com.solvovia.flq.ui.main.fragment.HomeFragmentMembersInjector;
import com.solvovia.flq.ui.main.fragment.UserCenterFragment;
import com.solvovia.flq.ui.main.fragment.UserCenterFragmentMembersInjector;
import com.solvovia.flq.ui.main.activity.VideoDetailsActivity;
import com.solvovia.flq.ui.main.activity.VideoDetailsActivity_MembersInjector;
import com.solvovia.flq.ui.main.fragment.VideoListFragment;
import com.solvovia.flq.ui.main.fragment.VideoListFragmentMembersInjector;
import com.solvovia.flq.ui.main.presenter.BindPhoneManualPresenter;
import com.solvovia.flq.ui.main.presenter.BindPhonePresenter;
import com.solvovia.flq.ui.main.presenter.BrowserPresenter;
import com.solvovia.flq.ui.main.presenter.HomePresenter;
import com.solvovia.flq.ui.main.presenter.BindAlipayPresenter;
import com.solvovia.flq.ui.main.presenter.BodyDataPresenter;
import com.solvovia.flq.ui.main.presenter.LoginPresenter;
import com.solvovia.flq.ui.main.presenter.MainPresenter;
import com.solvovia.flq.ui.main.presenter.SettingPresenter;
import com.solvovia.flq.ui.main.presenter.SplashPresenter;
import com.solvovia.flq.ui.main.presenter.UserCenterPresenter;
import com.solvovia.flq.ui.main.presenter.VideoDetailsPresenter;
import com.solvovia.flq.ui.main.presenter.VideoListPresenter;
import com.solvovia.flq.ui.usercenter.activity.BodyDataActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalAutographActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInfoActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInfoActivity_MembersInjector;
import com.solvovia.flq.ui.usercenter.activity.PersonalInterestActivity;
import com.solvovia.flq.ui.usercenter.presenter.PersonalAutographPresenter;
import com.solvovia.flq.ui.usercenter.presenter.PersonalInfoPresenter;
import com.solvovia.flq.ui.usercenter.presenter.PersonalInterestPresenter;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AppComponent, written out as Dagger would generate it (no annotation processor runs).
 */
public final class AppComponentBuilder implements AppComponent {
  /**
   * Set once in initialize and never replaced; the subcomponents read these fields through the
   * outer instance.
   */
  private Provider<Context> provideContextProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<ImplPreferencesHelper> implPreferencesHelperProvider;

  private Provider<NoClearSPHelper> noClearSPHelperProvider;

  /**
   * Only Builder.build calls this, after both modules have been checked.
   */
  private AppComponentBuilder(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The method reference binds builder.appModule at this moment, so changing the Builder after
    // build does not affect this component.
    this.provideContextProvider = DoubleCheck.provider(builder.appModule::provideContext);
    this.provideApiServiceProvider =
        DoubleCheck.provider(builder.apiServiceProvider::provideApiService);
    // Unscoped: each get() calls the no-argument constructor, so two screens injected here hold
    // different ImplPreferencesHelper instances, and likewise for NoClearSPHelper below.
    this.implPreferencesHelperProvider = ImplPreferencesHelper::new;
    this.noClearSPHelperProvider = NoClearSPHelper::new;
  }

  /**
   * The application has no injected members, so this does nothing.
   */
  @Override
  public void inject(AppApplication application) {
  }

  @Override
  public ActivityComponent activityComponent() {
    // A new subcomponent per call; its providers only read this component's fields, so repeated
    // calls share only the cached Context and ApiService.
    return new ActivityComponentImpl();
  }

  @Override
  public FragmentComponent fragmentComponent() {
    return new FragmentComponentImpl();
  }

  /**
   * Collects the two modules; both must be set before build.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiServiceProvider apiServiceProvider;

    private Builder() {
    }

    public AppComponent build() {
      // A missing module fails here with an IllegalStateException naming the module class, not
      // later as a NullPointerException inside a provider.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiServiceProvider == null) {
        throw new IllegalStateException(ApiServiceProvider.class.getCanonicalName() + " must be set");
      }
      return new AppComponentBuilder(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws at once for null, so a null module is never stored; the same holds for
      // apiServiceProvider.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiServiceProvider(ApiServiceProvider apiServiceProvider) {
      this.apiServiceProvider = Preconditions.checkNotNull(apiServiceProvider);
      return this;
    }
  }

  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Each get() builds a new SplashPresenter around the shared ApiService; the providers that
     * follow use the same pattern with their own constructor arguments.
     */
    private final Provider<SplashPresenter> splashPresenterProvider =
        () -> new SplashPresenter(provideApiServiceProvider.get());

    /**
     * Login and both phone-binding presenters also receive a fresh ImplPreferencesHelper from the
     * unscoped provider.
     */
    private final Provider<LoginPresenter> loginPresenterProvider =
        () -> new LoginPresenter(provideApiServiceProvider.get(), implPreferencesHelperProvider.get());

    private final Provider<BindPhonePresenter> bindPhonePresenterProvider =
        () -> new BindPhonePresenter(provideApiServiceProvider.get(), implPreferencesHelperProvider.get());

    private final Provider<BindPhoneManualPresenter> bindPhoneManualPresenterProvider =
        () -> new BindPhoneManualPresenter(provideApiServiceProvider.get(), implPreferencesHelperProvider.get());

    /**
     * MainPresenter is built with its no-argument constructor and gets no ApiService.
     */
    private final Provider<MainPresenter> mainPresenterProvider = MainPresenter::new;

    private final Provider<VideoDetailsPresenter> videoDetailsPresenterProvider =
        () -> new VideoDetailsPresenter(provideApiServiceProvider.get());

    private final Provider<SettingPresenter> settingPresenterProvider =
        () -> new SettingPresenter(provideApiServiceProvider.get());

    private final Provider<BindAlipayPresenter> bindAlipayPresenterProvider =
        () -> new BindAlipayPresenter(provideApiServiceProvider.get());

    private final Provider<PersonalInfoPresenter> personalInfoPresenterProvider =
        () -> new PersonalInfoPresenter(provideApiServiceProvider.get());

    /**
     * The interest and autograph presenters are also built with no arguments.
     */
    private final Provider<PersonalInterestPresenter> personalInterestPresenterProvider =
        PersonalInterestPresenter::new;

    private final Provider<PersonalAutographPresenter> personalAutographPresenterProvider =
        PersonalAutographPresenter::new;

    private final Provider<BodyDataPresenter> bodyDataPresenterProvider =
        () -> new BodyDataPresenter(provideApiServiceProvider.get());

    @Override
    public void inject(SplashActivity activity) {
      // Splash, login and main screens get a presenter provider plus both preference-helper
      // providers.
      SplashActivity_MembersInjector.create(splashPresenterProvider, implPreferencesHelperProvider,
          noClearSPHelperProvider).injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
      LoginActivity_MembersInjector.create(loginPresenterProvider, implPreferencesHelperProvider,
          noClearSPHelperProvider).injectMembers(activity);
    }

    @Override
    public void inject(BindPhoneActivity activity) {
      // The phone-binding and Alipay screens receive only their presenter provider.
      BindPhoneActivity_MembersInjector.create(bindPhonePresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(BindPhoneManualActivity activity) {
      BindPhoneManualActivity_MembersInjector.create(bindPhoneManualPresenterProvider)
          .injectMembers(activity);
    }

    @Override
    public void inject(MainActivity activity) {
      MainActivity_MembersInjector.create(mainPresenterProvider, implPreferencesHelperProvider,
          noClearSPHelperProvider).injectMembers(activity);
    }

    @Override
    public void inject(VideoDetailsActivity activity) {
      // Video details, settings and personal info get the presenter and ImplPreferencesHelper, but
      // not NoClearSPHelper.
      VideoDetailsActivity_MembersInjector.create(videoDetailsPresenterProvider,
          implPreferencesHelperProvider).injectMembers(activity);
    }

    @Override
        public void inject(SettingActivity activity) {
      SettingActivity_MembersInjector.create(settingPresenterProvider, implPreferencesHelperProvider)
          .injectMembers(activity);
    }

    @Override
    public void inject(BindAlipayIDActivity activity) {
      BindAlipayIDActivity_MembersInjector.create(bindAlipayPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(PersonalInfoActivity activity) {
      PersonalInfoActivity_MembersInjector.create(personalInfoPresenterProvider,
          implPreferencesHelperProvider).injectMembers(activity);
    }

    @Override
    public void inject(PersonalInterestActivity activity) {
      // These three screens have no screen-specific injector; only the presenter provider is
      // passed, through BaseActivity's injector.
      BaseActivity_MembersInjector.injectMPresenter(activity, personalInterestPresenterProvider);
    }

    @Override
    public void inject(PersonalAutographActivity activity) {
      BaseActivity_MembersInjector.injectMPresenter(activity, personalAutographPresenterProvider);
    }

    @Override
    public void inject(BodyDataActivity activity) {
      BaseActivity_MembersInjector.injectMPresenter(activity, bodyDataPresenterProvider);
    }
  }

  /**
   * Field initialisers run in source order at construction, before any method can be called, so
   * declaring providers between the methods changes nothing.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private final Provider<BrowserPresenter> browserPresenterProvider =
        () -> new BrowserPresenter(provideApiServiceProvider.get());

    @Override
    public void injectFragment(BaseBrowserFragment fragment) {
      // The browser fragment receives a provider of BrowserPresenter built around the shared
      // ApiService.
      BrowserFragmentMembersInjector.create(browserPresenterProvider).injectMembers(fragment);
    }

    private final Provider<HomePresenter> homePresenterProvider =
        () -> new HomePresenter(provideApiServiceProvider.get());

    private final Provider<UserCenterPresenter> userCenterPresenterProvider =
        () -> new UserCenterPresenter(provideApiServiceProvider.get());

    @Override
    public void inject(HomeFragment fragment) {
      HomeFragmentMembersInjector.create(homePresenterProvider).injectMembers(fragment);
    }

    @Override
    public void inject(UserCenterFragment fragment) {
      // UserCenterFragment is the only fragment given the preference-helper providers.
      UserCenterFragmentMembersInjector.create(userCenterPresenterProvider,
          implPreferencesHelperProvider, noClearSPHelperProvider).injectMembers(fragment);
    }

    private final Provider<VideoListPresenter> videoListPresenterProvider =
        () -> new VideoListPresenter(provideApiServiceProvider.get());

    @Override
    public void injectFragment(VideoListFragment fragment) {
      // VideoListFragment gets only its presenter provider.
      VideoListFragmentMembersInjector.create(videoListPresenterProvider).injectMembers(fragment);
    }
  }
}
