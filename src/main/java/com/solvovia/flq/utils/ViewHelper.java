/*
 * Applies one custom font from the app's assets to text views.
 */
package com.solvovia.flq.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Looks of the app's text views.
 */
public class ViewHelper {
    private static Typeface sMedium;

    /** Sets the app's number font (assets/DIN-Medium.otf). */
    public static void setTextViewToMediumOTF(TextView textView) {
        // The font is read from assets only once and cached statically, so later views share one
        // Typeface.
        if (sMedium == null) {
            sMedium = Typeface.createFromAsset(textView.getContext().getAssets(), "DIN-Medium.otf");
        }
        textView.setTypeface(sMedium);
    }
}
