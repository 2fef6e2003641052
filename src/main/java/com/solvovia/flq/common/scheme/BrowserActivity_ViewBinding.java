/*
 * Binds BrowserActivity's title bar and banner-ad container to views found by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root. unbind may run only once.
 */
package com.solvovia.flq.common.scheme;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.flq.R;
import com.solvovia.flq.widget.TitleBar;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity activity;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    activity.mBannerAdll = Utils.findRequiredViewAsType(view, R.id.banner_ad_ll, "field 'mBannerAdll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference first makes a second unbind call throw instead of nulling fields
    // twice.
    this.activity = null;

    activity.mTitleBar = null;
    activity.mBannerAdll = null;
  }
}
