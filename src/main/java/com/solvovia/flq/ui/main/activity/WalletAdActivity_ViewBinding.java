/*
 * Binds a WalletAdActivity's views. The close image is looked up and cast to ImageView, and it
 * also gets a debounced click listener that calls the activity's onViewClicked. The background
 * image, the coin-count and countdown texts and the ad container are then looked up by id. unbind
 * may run once: it nulls all five fields and detaches the close listener.
 */
package com.solvovia.flq.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class WalletAdActivity_ViewBinding implements Unbinder {
  private WalletAdActivity target;

  private View viewWhiteCloseIv;

  @UiThread
  public WalletAdActivity_ViewBinding(WalletAdActivity target) {
    // Defaults the search root to the window's decor view, so binding must happen after the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAdActivity_ViewBinding(final WalletAdActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the closeDlg field and the click method, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.white_close_iv, "field 'closeDlg' and method 'onViewClicked'");
    // castView throws if the view with this id is not an ImageView.
    target.closeDlg = Utils.castView(view, R.id.white_close_iv, "field 'closeDlg'", ImageView.class);
    // The close view is kept only so that unbind can clear its listener.
    viewWhiteCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each of the remaining lookups throws if its id is absent from the source view.
    target.ivBgWallet = Utils.findRequiredViewAsType(source, R.id.iv_bg_wallet, "field 'ivBgWallet'", ImageView.class);
    target.obtainCoinCount = Utils.findRequiredViewAsType(source, R.id.obtain_coin_count, "field 'obtainCoinCount'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.frameAd = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'frameAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdActivity target = this.target;
    // Only the first unbind succeeds, because it nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeDlg = null;
    target.ivBgWallet = null;
    target.obtainCoinCount = null;
    target.tvCountdown = null;
    target.frameAd = null;

    // Detaching the listener stops clicks after unbind from reaching an activity whose fields are
    // now null.
    viewWhiteCloseIv.setOnClickListener(null);
    viewWhiteCloseIv = null;
  }
}
