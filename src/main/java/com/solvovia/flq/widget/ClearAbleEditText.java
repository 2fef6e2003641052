/*
 * An AppCompatEditText that notifies a BindPhoneManualView after every text change, once
 * setOnTextListener has been called.
 */
package com.solvovia.flq.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solvovia.flq.listener.BindPhoneManualView;

/**
 * An input field whose text the user can clear.
 */
public class ClearAbleEditText extends AppCompatEditText {
    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the listener after each change of the text. */
    public void setOnTextListener(BindPhoneManualView listener) {
        // Each call adds another watcher and earlier ones stay, so calling it twice notifies twice
        // per change.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after the change is applied, including changes made by setText, so the
                // listener reads the final text.
                listener.onTextAfter();
            }
        });
    }
}
