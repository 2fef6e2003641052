package com.solvovia.flq.app.injector.component;

import com.solvovia.flq.ui.main.activity.BindPhoneActivity;
import com.solvovia.flq.ui.main.activity.BindPhoneManualActivity;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.activity.SplashActivity;
import com.solvovia.flq.ui.main.activity.VideoDetailsActivity;

import dagger.Subcomponent;

/**
 * Injects the screens' presenters and preference helpers.
 */
@Subcomponent
public interface ActivityComponent {
    void inject(SplashActivity activity);

    void inject(LoginActivity activity);

    void inject(BindPhoneActivity activity);

    void inject(BindPhoneManualActivity activity);

    void inject(MainActivity activity);

    void inject(VideoDetailsActivity activity);
}
