/*
 * Builds one equal-width TextView tab per title and keeps track of which one is selected. A tap on
 * a tab or a call to setCurrentItem recolours the old and new tabs, stores the new index and then
 * tells the listener. The listener fires only when the selection really changes.
 */
package com.solvovia.flq.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvovia.flq.R;

import java.util.List;

/**
 * The main screen's bottom bar: one tab a title, the selected one highlighted.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnTabSelectedListener mListener;
    /**
     * -1 means nothing is selected yet, so the first valid call never returns early and has no
     * earlier tab to reset.
     */
    private int mCurrent = -1;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<String> titles) {
        // Clears the earlier tabs so that calling setTabs again replaces them instead of adding
        // more.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_normal));
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> setCurrentItem(position));
            // Width 0 with weight 1 splits the bar evenly: three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int position) {
        // A tap on the selected tab or an index outside the tabs does nothing, so the listener is
        // not called again for the same tab.
        if (position == mCurrent || position < 0 || position >= getChildCount()) {
            return;
        }
        // Resets the previous tab to the normal colour before the new one is highlighted.
        if (mCurrent >= 0) {
            ((TextView) getChildAt(mCurrent)).setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_normal));
        }
        ((TextView) getChildAt(position)).setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_selected));
        mCurrent = position;
        // Runs after mCurrent is updated, so the listener sees the new state; with no listener set
        // the tab is still highlighted.
        if (mListener != null) {
            mListener.onTabSelected(position);
        }
    }
}
