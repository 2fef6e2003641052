/*
 * Connects PersonalInterestActivity's annotated fields and click handler to views found under a
 * given root view, and undoes this on unbind. The one-argument constructor uses the activity
 * window's decor view as the root. Both clickable views route through debouncing listeners into
 * onViewClicked, which tells them apart by view id.
 */
package com.solvovia.flq.ui.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.flq.R;
import com.solvovia.flq.ui.usercenter.widget.XCflowLayout;

public class PersonalInterestActivity_ViewBinding implements Unbinder {
  private PersonalInterestActivity target;

  private View viewSaveButton;

  private View viewBack;

  @UiThread
  public PersonalInterestActivity_ViewBinding(PersonalInterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInterestActivity_ViewBinding(final PersonalInterestActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: an id that is missing throws, and the quoted text names the field
    // or method that needed it.
    target.mXCFlowLayout = Utils.findRequiredViewAsType(source, R.id.view_flow_layout, "field 'mXCFlowLayout'", XCflowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save_button, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save_button, "field 'mTvSave'", TextView.class);
    // This view is kept only so unbind can remove its listener later.
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Back has no field on the activity, so this reference is the only way unbind can reach it.
    viewBack = view;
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
    PersonalInterestActivity target = this.target;
    // A second unbind fails at once instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXCFlowLayout = null;
    target.mTvSave = null;

    // Clearing the listeners drops the views' hold on the activity, which the anonymous listeners
    // had captured.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
