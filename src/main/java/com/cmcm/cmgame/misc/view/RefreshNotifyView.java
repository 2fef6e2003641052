/*
 * Builds, in code, a vertical centred stack of an image, a text and a button, and forwards button
 * taps to a listener that is set later.
 */
package com.cmcm.cmgame.misc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.R;

/**
 * An error notice: an image, a text and a retry button.
 */
public class RefreshNotifyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    private final Button refreshButton;
    private RefreshClickListener listener;

    public interface RefreshClickListener {
        void onRefreshClick();
    }

    /**
     * The only constructor takes an AttributeSet, as inflation from XML requires; code that
     * creates the view directly can pass null.
     */
    public RefreshNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        refreshButton = new Button(context);
        refreshButton.setText(R.string.cmgame_sdk_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnRefreshClick is called, or after it is given null, do nothing.
                if (listener != null) {
                    listener.onRefreshClick();
                }
            }
        });
        // The views are added in this order, so the image sits above the text and the button sits
        // at the bottom.
        addView(imageView);
        addView(textView);
        addView(refreshButton);
    }

    public void setRefreshText(int textRes) {
        textView.setText(textRes);
    }

    public void setRefreshImage(int imageRes) {
        imageView.setImageResource(imageRes);
    }

    public void setRefreshEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the hidden button takes no space and the stack recentres.
        refreshButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnRefreshClick(RefreshClickListener listener) {
        this.listener = listener;
    }
}
