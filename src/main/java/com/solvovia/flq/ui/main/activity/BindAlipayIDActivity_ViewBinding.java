/*
 * Wires the Alipay binding screen's views into its activity and routes their clicks back to it.
 * The one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each view by id and stores it in the activity's fields. It also attaches debounced click
 * listeners to the save and back views, both calling the activity's single onViewClicked. unbind
 * reverses this and may run only once; after it the activity's view fields are null.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.flq.R;
import com.solvovia.flq.widget.ClearAbleEditText;

public class BindAlipayIDActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null value is what marks the bindings as already cleared.
     */
    private BindAlipayIDActivity target;

    /**
     * Kept only so unbind can detach the listener from the save view.
     */
    private View viewSaveTv;
    private View viewImgBack;

    @UiThread
    public BindAlipayIDActivity_ViewBinding(BindAlipayIDActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAlipayIDActivity_ViewBinding(final BindAlipayIDActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mRealNameEt'", ClearAbleEditText.class);
        target.mAliAccountEt = Utils.findRequiredViewAsType(source, R.id.ali_account_et, "field 'mAliAccountEt'", ClearAbleEditText.class);
        View view;
        // The save view is looked up once as a plain View so the same reference can be cast into
        // mIage and also receive the click listener; ButterKnife throws if the id is missing or
        // the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.save_tv, "field 'mIage' and method 'onViewClicked'");
        target.mIage = Utils.castView(view, R.id.save_tv, "field 'mIage'", ImageView.class);
        viewSaveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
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
        BindAlipayIDActivity target = this.target;
        // A second call throws instead of silently doing nothing, since the view references below
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRealNameEt = null;
        target.mAliAccountEt = null;
        target.mIage = null;

        viewSaveTv.setOnClickListener(null);
        viewSaveTv = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
    }
}
