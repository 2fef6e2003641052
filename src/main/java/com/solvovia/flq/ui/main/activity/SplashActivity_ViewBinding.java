/*
 * Binds four views of the splash layout into SplashActivity fields: mSkip is kept as a plain View
 * and the others are cast to their widget types. No listeners are added here, because the activity
 * sets mSkip's click itself. unbind() nulls the four fields, and a second call throws
 * IllegalStateException.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
    target.mSkip = Utils.findRequiredView(source, R.id.mSkip, "field 'mSkip'");
    target.rltSplash = Utils.findRequiredViewAsType(source, R.id.rlt_splash, "field 'rltSplash'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.skipView = null;
    target.mSkip = null;
    target.rltSplash = null;
  }
}
