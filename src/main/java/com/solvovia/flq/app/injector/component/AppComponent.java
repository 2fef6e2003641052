/*
 * Root Dagger component, scoped @Singleton, over AppModule and ApiServiceProvider; the screens'
 * subcomponents it returns share its bindings.
 */
package com.solvovia.flq.app.injector.component;

import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.module.ApiServiceProvider;
import com.solvovia.flq.app.injector.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The application's component; the screens' components come from it.
 */
@Singleton
@Component(modules = {AppModule.class, ApiServiceProvider.class})
public interface AppComponent {
    void inject(AppApplication application);

    // Each call returns a subcomponent for activities; fragmentComponent below does the same for
    // fragments.
    ActivityComponent activityComponent();

    FragmentComponent fragmentComponent();
}
