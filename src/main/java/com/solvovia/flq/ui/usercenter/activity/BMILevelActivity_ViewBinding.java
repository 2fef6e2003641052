/*
 * Connects BMILevelActivity to its layout. The constructor looks up the title and progress views
 * by id, stores them in the activity's fields and routes clicks on the back image to
 * onViewClicked. unbind reverses each of those steps.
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
import com.solvovia.flq.widget.CustomProgress;

public class BMILevelActivity_ViewBinding implements Unbinder {
  private BMILevelActivity target;

  private View viewImgBack;

  @UiThread
  public BMILevelActivity_ViewBinding(BMILevelActivity target) {
    // Uses the window's decor view as the root when searching for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BMILevelActivity_ViewBinding(final BMILevelActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CustomProgress.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BMILevelActivity target = this.target;
    // A second unbind fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.circleProgress = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
