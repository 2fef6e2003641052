/*
 * A dialog whose only content is an indeterminate ProgressBar; because it is not cancelable, back
 * presses leave it open and the code that shows it must dismiss it.
 */
package com.solvovia.flq.ui.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A waiting spinner over the screen.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
