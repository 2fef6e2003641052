/*
 * Connects PersonalAutographActivity to its layout. It fills the edit field, counter and save
 * button fields by id. It routes clicks on the save button, back image and clear icon to
 * onViewClicked. Clickable views are kept so unbind can detach their listeners after setting the
 * activity's fields to null.
 */
package com.solvovia.flq.ui.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class PersonalAutographActivity_ViewBinding implements Unbinder {
  private PersonalAutographActivity target;

  private View viewTvSaveButton;

  private View viewImgBack;

  private View viewIvDeleteEdit;

  @UiThread
  public PersonalAutographActivity_ViewBinding(PersonalAutographActivity target) {
    // Uses the window's decor view as the root when searching for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAutographActivity_ViewBinding(final PersonalAutographActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtAutograph = Utils.findRequiredViewAsType(source, R.id.edt_autograph, "field 'mEdtAutograph'", EditText.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'mTvNumber'", TextView.class);
    // The save button is both a field and a click target, so it is looked up once and then cast.
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_save_button, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save_button, "field 'mTvSave'", TextView.class);
    viewTvSaveButton = view;
    // Debounced, so a quick double tap on save reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_edit, "method 'onViewClicked'");
    viewIvDeleteEdit = view;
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
    PersonalAutographActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtAutograph = null;
    target.mTvNumber = null;
    target.mTvSave = null;

    // Removes the listeners, which hold the activity through the captured target.
    viewTvSaveButton.setOnClickListener(null);
    viewTvSaveButton = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewIvDeleteEdit.setOnClickListener(null);
    viewIvDeleteEdit = null;
  }
}
