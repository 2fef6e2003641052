/*
 * startCountDown saves the current label and disables the view, then runs a timer that ticks each
 * second. Each tick shows the seconds left; the finish restores the label and enables the view
 * again. Detaching from the window cancels the timer.
 */
package com.solvovia.flq.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send code" button: after a send it counts the seconds down and can't be tapped until the
 * count ends.
 */
public class CountDownTextView extends AppCompatTextView {
    private CharSequence mNormalText;
    private CountDownTimer mTimer;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(int seconds) {
        mNormalText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0s while time remains: 59,400 ms left shows
                // (59400+999)/1000 = 60s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(mNormalText);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            // A cancelled timer never reaches onFinish, so the label and the enabled state are not
            // restored here.
            mTimer.cancel();
        }
    }
}
