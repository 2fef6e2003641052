/*
 * Binds BaoquGameActivity's img_back and tv_title into its fields. When no source view is given,
 * they are looked up from the window's decor view. unbind nulls both fields and drops the target.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class BaoquGameActivity_ViewBinding implements Unbinder {
  private BaoquGameActivity target;

  @UiThread
  public BaoquGameActivity_ViewBinding(BaoquGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoquGameActivity_ViewBinding(BaoquGameActivity target, View source) {
    this.target = target;
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoquGameActivity target = this.target;
    // Because target is nulled on the first call, calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
  }
}
