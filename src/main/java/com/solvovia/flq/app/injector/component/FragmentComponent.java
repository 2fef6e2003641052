package com.solvovia.flq.app.injector.component;

import dagger.Subcomponent;

/**
 * Injects the tabs' presenters (called as inject by some tabs, as injectFragment by others).
 */
@Subcomponent
public interface FragmentComponent {
}
