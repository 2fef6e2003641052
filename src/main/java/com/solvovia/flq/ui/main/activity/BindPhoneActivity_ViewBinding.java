/*
 * Binds the phone binding screen's back arrow into the activity's img_back field. It attaches
 * debounced listeners to the back arrow, the bind row and the manual-entry link, all calling the
 * same onViewClicked, which switches on the view id. The decor-view constructor is the usual
 * entry, and unbind may run only once.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View viewImgBack;
    private View viewRlBind;
    private View viewTvManual;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // The back arrow is both a field and a click target, so it is found once and the same
        // reference is cast, stored and kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The bind row and the manual link are not fields on the activity; their View references
        // are kept here only so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.rl_bind, "method 'onViewClicked'");
        viewRlBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_manual, "method 'onViewClicked'");
        viewTvManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A repeated unbind throws, because the references below were already cleared the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_back = null;

        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewRlBind.setOnClickListener(null);
        viewRlBind = null;
        viewTvManual.setOnClickListener(null);
        viewTvManual = null;
    }
}
