/*
 * Shapes a Dialog into a bottom sheet: no title bar, a transparent window background so the
 * content's own shape shows, anchored to the bottom and stretched to full width.
 */
package com.solvovia.flq.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog without a title that sits at the bottom of the screen, full width.
 */
public class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, which is why it sits in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        // The window is styled after super.setContentView. Only this View overload is overridden.
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
