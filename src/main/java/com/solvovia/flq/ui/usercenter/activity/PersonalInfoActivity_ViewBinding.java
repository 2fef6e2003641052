/*
 * Connects PersonalInfoActivity's annotated fields and click handler to its views. The constructor
 * looks up each required view by id under a root view, by default the window's decor view, and
 * assigns it to the activity's field. It then puts a debouncing listener on the back button and
 * the six profile rows, each forwarding to onViewClicked. unbind reverses this once: it clears the
 * fields, removes the listeners and drops its references.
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
import com.solvovia.flq.widget.circleimage.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalInfoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewImgBack;

  private View viewLayAutograph;

  private View viewLayArea;

  private View viewLayBirthday;

  private View viewLayGender;

  private View viewLayIndustry;

  private View viewLayInterest;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the whole window as lookup root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is absent or the
    // view is of another type.
    target.mTvPerfectTips = Utils.findRequiredViewAsType(source, R.id.tv_perfect_tips, "field 'mTvPerfectTips'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'mTvAutograph'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    // The description names the method to be bound, for use in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // Debouncing drops a click that comes in too soon after the one before, so a double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_autograph, "method 'onViewClicked'");
    viewLayAutograph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_gender, "method 'onViewClicked'");
    viewLayGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_birthday, "method 'onViewClicked'");
    viewLayBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_area, "method 'onViewClicked'");
    viewLayArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_industry, "method 'onViewClicked'");
    viewLayIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_interest, "method 'onViewClicked'");
    viewLayInterest = view;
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
    PersonalInfoActivity target = this.target;
    // Guards against a repeat call: the second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPerfectTips = null;
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mTvAutograph = null;
    target.mTvPhoneNumber = null;
    target.mTvGender = null;
    target.mTvBirthday = null;
    target.mTvArea = null;
    target.mTvIndustry = null;
    target.mTvInterest = null;

    // Removing each listener drops its reference to the activity along with the view reference.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLayAutograph.setOnClickListener(null);
    viewLayAutograph = null;
    viewLayGender.setOnClickListener(null);
    viewLayGender = null;
    viewLayBirthday.setOnClickListener(null);
    viewLayBirthday = null;
    viewLayArea.setOnClickListener(null);
    viewLayArea = null;
    viewLayIndustry.setOnClickListener(null);
    viewLayIndustry = null;
    viewLayInterest.setOnClickListener(null);
    viewLayInterest = null;
  }
}
