/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: see OptionsPickerView. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** The positions picked on the three wheels when the user confirms. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
