/*
 * Connects SettingActivity to its layout: five views are stored in the activity's fields, and
 * seven clickable views forward taps to onViewClicked through debouncing listeners. Each clickable
 * view is also kept in a field here so unbind() can remove its listener, including views the
 * activity holds no field for. unbind() clears the activity fields and listeners once; a second
 * call throws IllegalStateException.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewImgBack;
  private View viewExitApp;
  private View viewFwxy;
  private View viewProxy;
  private View viewCheckUpdate;
  private View viewLinkUs;
  private View viewLinkCooperation;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so every id here must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    // castView checks the found view's type, so img_back must be an ImageView.
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // Debouncing listeners ignore a second tap that arrives before the main thread has handled the
    // first, in addition to the isFastDoubleClick check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_app_tv, "field 'mExitAppTv' and method 'onViewClicked'");
    target.mExitAppTv = Utils.castView(view, R.id.exit_app_tv, "field 'mExitAppTv'", TextView.class);
    viewExitApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three text views only receive text; they get no click listener.
    target.mVersonTv = Utils.findRequiredViewAsType(source, R.id.verson_tv, "field 'mVersonTv'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvQqCooperation = Utils.findRequiredViewAsType(source, R.id.tv_qq_cooperation, "field 'tvQqCooperation'", TextView.class);
    // fwxy, proxy, checkUpdate, link_us_tv and link_cooperation have no activity field, so the
    // view fields here are the only references kept for unbinding.
    view = Utils.findRequiredView(source, R.id.fwxy, "method 'onViewClicked'");
    viewFwxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.proxy, "method 'onViewClicked'");
    viewProxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkUpdate, "method 'onViewClicked'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_us_tv, "method 'onViewClicked'");
    viewLinkUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_cooperation, "method 'onViewClicked'");
    viewLinkCooperation = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() hit the exception above.
    this.target = null;

    target.mImgBack = null;
    target.mExitAppTv = null;
    target.mVersonTv = null;
    target.tvQq = null;
    target.tvQqCooperation = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewExitApp.setOnClickListener(null);
    viewExitApp = null;
    viewFwxy.setOnClickListener(null);
    viewFwxy = null;
    viewProxy.setOnClickListener(null);
    viewProxy = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewLinkUs.setOnClickListener(null);
    viewLinkUs = null;
    viewLinkCooperation.setOnClickListener(null);
    viewLinkCooperation = null;
  }
}
