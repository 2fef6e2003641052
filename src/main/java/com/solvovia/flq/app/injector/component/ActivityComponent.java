/*
 * Dagger subcomponent with one members-injection method per screen. Each call fills that
 * activity's injected fields, its presenter and for some screens the preference helpers, from the
 * application component's bindings.
 */
package com.solvovia.flq.app.injector.component;

import com.solvovia.flq.ui.main.activity.BindAlipayIDActivity;
import com.solvovia.flq.ui.main.activity.BindPhoneActivity;
import com.solvovia.flq.ui.main.activity.BindPhoneManualActivity;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.activity.SettingActivity;
import com.solvovia.flq.ui.main.activity.SplashActivity;
import com.solvovia.flq.ui.main.activity.VideoDetailsActivity;
import com.solvovia.flq.ui.usercenter.activity.BodyDataActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalAutographActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInfoActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInterestActivity;

import dagger.Subcomponent;

/**
 * Injects the screens' presenters and preference helpers.
 */
@Subcomponent
public interface ActivityComponent {
    /**
     * The overload is chosen by the argument's static type, so a subclass of one of these
     * activities gets only the fields of the declared type.
     */
    void inject(SplashActivity activity);

    void inject(LoginActivity activity);

    void inject(BindPhoneActivity activity);

    void inject(BindPhoneManualActivity activity);

    void inject(MainActivity activity);

    void inject(VideoDetailsActivity activity);

    void inject(SettingActivity activity);

    void inject(BindAlipayIDActivity activity);

    void inject(PersonalInfoActivity activity);

    void inject(PersonalInterestActivity activity);

    void inject(PersonalAutographActivity activity);

    void inject(BodyDataActivity activity);
}
