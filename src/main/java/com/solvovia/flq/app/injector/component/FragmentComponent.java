/*
 * Declares the injection entry points the fragment bases call when they set up. Each overload
 * fills the @Inject presenter field of that exact fragment type, so a new fragment type needs its
 * own method here.
 */
package com.solvovia.flq.app.injector.component;

import com.solvovia.flq.common.scheme.BaseBrowserFragment;
import com.solvovia.flq.ui.main.fragment.HomeFragment;
import com.solvovia.flq.ui.main.fragment.UserCenterFragment;
import com.solvovia.flq.ui.main.fragment.VideoListFragment;

import dagger.Subcomponent;

/**
 * Injects the tabs' presenters (called as inject by some tabs, as injectFragment by others).
 */
@Subcomponent
public interface FragmentComponent {
    void injectFragment(BaseBrowserFragment fragment);

    void inject(HomeFragment fragment);

    void inject(UserCenterFragment fragment);

    void injectFragment(VideoListFragment fragment);
}
