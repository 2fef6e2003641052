/*
 * Inflates its layout, holding the back button and the title, into this bar, centred vertically.
 */
package com.solvovia.flq.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.flq.R;

/**
 * A screen's title bar: a back button and the title.
 */
public class TitleBar extends LinearLayout {
    private final TextView mTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot true puts the layout's views directly into this LinearLayout, so the ids
        // below are found on it.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        mTitle = findViewById(R.id.title_bar_title);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The back button closes the screen. */
    public void setClickBackFinish() {
        // The view's context must be an Activity; the click casts it and finishes that Activity.
        findViewById(R.id.title_bar_back).setOnClickListener(v -> ((Activity) getContext()).finish());
    }
}
