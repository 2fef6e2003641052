/*
 * Binds CityLordActivity's title bar from the decor view into mTitleBar. There are no click
 * targets, so unbind only clears that field and the target, and it throws if called twice.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.flq.R;
import com.solvovia.flq.widget.TitleBar;

public class CityLordActivity_ViewBinding implements Unbinder {
    private CityLordActivity target;

    @UiThread
    public CityLordActivity_ViewBinding(CityLordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityLordActivity_ViewBinding(CityLordActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks title_bar or if that view is not a TitleBar.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityLordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
    }
}
