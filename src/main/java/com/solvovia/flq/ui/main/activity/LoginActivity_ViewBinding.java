/*
 * Connects LoginActivity's bound fields and its onViewClicked handler to views in the layout, and
 * undoes that in unbind. The constructor looks up each view and throws if one is missing or of the
 * wrong type. It also keeps the two clickable views so their listeners can be removed later.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewImgBack;

  private View viewVxLoginLl;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description strings go into the exception message when the view is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // Both clickable views route to the single onViewClicked, which switches on the view id; the
    // debouncing listener collapses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vx_login_ll, "field 'mVxLoginLl' and method 'onViewClicked'");
    target.mVxLoginLl = Utils.castView(view, R.id.vx_login_ll, "field 'mVxLoginLl'", LinearLayout.class);
    viewVxLoginLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mBottomBtn'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mVxLoginLl = null;
    target.mBottomBtn = null;

    // Removing the listeners drops the views' references back to the activity through them.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewVxLoginLl.setOnClickListener(null);
    viewVxLoginLl = null;
  }
}
