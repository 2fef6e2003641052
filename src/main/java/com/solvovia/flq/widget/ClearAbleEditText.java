package com.solvovia.flq.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field whose text the user can clear.
 */
public class ClearAbleEditText extends AppCompatEditText {
    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
