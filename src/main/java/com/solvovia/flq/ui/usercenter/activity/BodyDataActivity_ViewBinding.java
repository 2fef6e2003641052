/*
 * Connects BodyDataActivity to its layout. The constructor looks up the seven text views by id and
 * stores them in the activity's fields. It then attaches a click listener to seven views, the back
 * image and six rows, and each listener calls onViewClicked with the tapped view so the activity
 * can dispatch on its id. Each clickable view is kept in a field so unbind can detach its
 * listener; unbind also sets the activity's view fields to null.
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

public class BodyDataActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as released.
   */
  private BodyDataActivity target;

  private View viewImgBack;

  private View viewLlAge;

  private View viewLlMale;

  private View viewLlBodyLength;

  private View viewLlBodyWeight;

  private View viewLlStepTarget;

  private View viewLlBMILevel;

  @UiThread
  public BodyDataActivity_ViewBinding(BodyDataActivity target) {
    // Searches the window's decor view, which contains the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyDataActivity_ViewBinding(final BodyDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView; the quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvBodyLength = Utils.findRequiredViewAsType(source, R.id.tv_body_length, "field 'tvBodyLength'", TextView.class);
    target.tvBodyWeight = Utils.findRequiredViewAsType(source, R.id.tv_body_weight, "field 'tvBodyWeight'", TextView.class);
    target.tvStepTarget = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'tvStepTarget'", TextView.class);
    target.tvBMILevel = Utils.findRequiredViewAsType(source, R.id.tv_BMI_level, "field 'tvBMILevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_male, "method 'onViewClicked'");
    viewLlMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_age, "method 'onViewClicked'");
    viewLlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_body_length, "method 'onViewClicked'");
    viewLlBodyLength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_body_weight, "method 'onViewClicked'");
    viewLlBodyWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_step_target, "method 'onViewClicked'");
    viewLlStepTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_BMI_level, "method 'onViewClicked'");
    viewLlBMILevel = view;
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
    BodyDataActivity target = this.target;
    // Calling unbind twice throws here rather than reaching the fields below that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the null checks in updateUI and updateBMI return early.
    target.tvTitle = null;
    target.tvMale = null;
    target.tvAge = null;
    target.tvBodyLength = null;
    target.tvBodyWeight = null;
    target.tvStepTarget = null;
    target.tvBMILevel = null;

    // Removing the listeners drops the reference to the activity that the anonymous classes hold.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLlMale.setOnClickListener(null);
    viewLlMale = null;
    viewLlAge.setOnClickListener(null);
    viewLlAge = null;
    viewLlBodyLength.setOnClickListener(null);
    viewLlBodyLength = null;
    viewLlBodyWeight.setOnClickListener(null);
    viewLlBodyWeight = null;
    viewLlStepTarget.setOnClickListener(null);
    viewLlStepTarget = null;
    viewLlBMILevel.setOnClickListener(null);
    viewLlBMILevel = null;
  }
}
