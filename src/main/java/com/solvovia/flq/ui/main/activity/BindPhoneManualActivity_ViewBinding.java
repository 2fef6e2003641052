/*
 * Binds the manual phone binding screen: two editable fields for the phone number and the code,
 * plus three clickable views for next, verify countdown and back. Each clickable view is stored on
 * the activity and routed to its onViewClicked through a debounced listener. The required-view
 * helpers throw if an id is missing from the layout or its view has the wrong class, so the layout
 * must supply every id here with a matching type. unbind clears all five activity fields and the
 * three listeners, and may run only once.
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
import com.solvovia.flq.widget.ClearAbleEditText;
import com.solvovia.flq.widget.CountDownTextView;

public class BindPhoneManualActivity_ViewBinding implements Unbinder {
    private BindPhoneManualActivity target;

    private View viewNextTv;
    private View viewTvVerify;
    private View viewImgBack;

    @UiThread
    public BindPhoneManualActivity_ViewBinding(BindPhoneManualActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneManualActivity_ViewBinding(final BindPhoneManualActivity target, View source) {
        this.target = target;

        target.mBindPhoneEt = Utils.findRequiredViewAsType(source, R.id.bind_phone_et, "field 'mBindPhoneEt'", ClearAbleEditText.class);
        target.mInputCodeEt = Utils.findRequiredViewAsType(source, R.id.input_code_et, "field 'mInputCodeEt'", ClearAbleEditText.class);
        View view;
        // next_tv is cast to ImageView, not a TextView, so the layout must declare that id as an
        // ImageView or a subclass.
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTv' and method 'onViewClicked'");
        target.mNextTv = Utils.castView(view, R.id.next_tv, "field 'mNextTv'", ImageView.class);
        viewNextTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The verify view must be a CountDownTextView; the same instance both receives clicks and
        // is kept in mDownTextView.
        view = Utils.findRequiredView(source, R.id.tv_verify, "field 'mDownTextView' and method 'onViewClicked'");
        target.mDownTextView = Utils.castView(view, R.id.tv_verify, "field 'mDownTextView'", CountDownTextView.class);
        viewTvVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImageBack' and method 'onViewClicked'");
        target.mImageBack = Utils.castView(view, R.id.img_back, "field 'mImageBack'", ImageView.class);
        viewImgBack = view;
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
        BindPhoneManualActivity target = this.target;
        // target doubles as the bound flag, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBindPhoneEt = null;
        target.mInputCodeEt = null;
        target.mNextTv = null;
        target.mDownTextView = null;
        target.mImageBack = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners, which capture the activity.
        viewNextTv.setOnClickListener(null);
        viewNextTv = null;
        viewTvVerify.setOnClickListener(null);
        viewTvVerify = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
    }
}
