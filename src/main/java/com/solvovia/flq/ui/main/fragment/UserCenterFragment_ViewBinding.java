/*
 * Connects a UserCenterFragment to its inflated layout through the Butter Knife Unbinder contract.
 * The constructor finds every required view under the given root and stores eight of them in the
 * fragment's fields. It also attaches click listeners to eleven views, and every listener forwards
 * to the fragment's single onViewClicked(View). Views that only need a listener are kept in this
 * object's own fields so unbind() can detach them later. The constructor runs once after
 * inflation, on the UI thread, and unbind() runs once before the views are dropped; a second
 * unbind() throws.
 */
package com.solvovia.flq.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.flq.R;
import com.solvovia.flq.widget.circleimage.CircleImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to detect a repeated call.
   */
  private UserCenterFragment fragment;

  /**
   * Each of these holds a view that got a click listener, so unbind() can clear that listener even
   * when the fragment has no field for the view.
   */
  private View headImgView;
  private View stepRecordView;
  private View interAdView;
  private View bodyDataView;
  private View kefuView;
  private View walletView;
  private View withdrawalView;
  private View inviteFriendView;
  private View settingView;
  private View loginView;
  private View editView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment fragment, View source) {
    this.fragment = fragment;

    // Reused for each lookup that also needs a listener. findRequiredView throws
    // IllegalStateException, quoting the description string, when the id is not under source, so a
    // layout missing any of these ids fails here instead of later.
    View view;
    view = Utils.findRequiredView(source, R.id.head_img_iv, "field 'mHeadImgIv' and method 'onViewClicked'");
    // castView throws if the found view is not a CircleImageView; the same view object then serves
    // both as the field and as the click target.
    fragment.mHeadImgIv = Utils.castView(view, R.id.head_img_iv, "field 'mHeadImgIv'", CircleImageView.class);
    headImgView = view;
    // The debouncing listener drops rapid repeat taps. Every listener passes the tapped view on,
    // so onViewClicked must tell the eleven sources apart by that view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Display-only views are looked up and type-checked in one call, with no listener attached.
    fragment.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    fragment.mGoldCoinTv = Utils.findRequiredViewAsType(source, R.id.gold_coin_tv, "field 'mGoldCoinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.step_record_ll, "field 'mStepRecordLl' and method 'onViewClicked'");
    fragment.mStepRecordLl = Utils.castView(view, R.id.step_record_ll, "field 'mStepRecordLl'", LinearLayout.class);
    stepRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mBannerAdll = Utils.findRequiredViewAsType(source, R.id.banner_ad_ll, "field 'mBannerAdll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_inter_ad, "field 'iv_inter_ad' and method 'onViewClicked'");
    fragment.iv_inter_ad = Utils.castView(view, R.id.iv_inter_ad, "field 'iv_inter_ad'", ImageView.class);
    interAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mLltHotActivity = Utils.findRequiredViewAsType(source, R.id.llt_hot_activity, "field 'mLltHotActivity'", LinearLayout.class);
    fragment.rvHotActivity = Utils.findRequiredViewAsType(source, R.id.rv_hot_activity, "field 'rvHotActivity'", RecyclerView.class);
    // From here on the views get a click listener but no fragment field, so the description string
    // names only the method.
    view = Utils.findRequiredView(source, R.id.body_data_ll, "method 'onViewClicked'");
    bodyDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu_ll, "method 'onViewClicked'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_ll, "method 'onViewClicked'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_ll, "method 'onViewClicked'");
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_invite_friend, "method 'onViewClicked'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first; a second call then finds null and throws
    // instead of touching the views again.
    UserCenterFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Nulling these fields stops the fragment from holding on to a view hierarchy that is being
    // torn down, and any later use of them fails with a NullPointerException.
    fragment.mHeadImgIv = null;
    fragment.mPhoneNumTv = null;
    fragment.mGoldCoinTv = null;
    fragment.mStepRecordLl = null;
    fragment.mBannerAdll = null;
    fragment.iv_inter_ad = null;
    fragment.mLltHotActivity = null;
    fragment.rvHotActivity = null;

    // Each anonymous listener captures the fragment, so removing it cuts the view-to-fragment
    // reference before the local view field is dropped.
    headImgView.setOnClickListener(null);
    headImgView = null;
    stepRecordView.setOnClickListener(null);
    stepRecordView = null;
    interAdView.setOnClickListener(null);
    interAdView = null;
    bodyDataView.setOnClickListener(null);
    bodyDataView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
