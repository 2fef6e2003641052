/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: see TimePickerView. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The date picked when the user confirms. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
