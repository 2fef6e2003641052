/*
 * Base for holders bound through setContent with an item, an ActivityView callback, preview flags,
 * a list type, a preview listener and the position. The holders here check or cast the item
 * themselves.
 */
package com.solvovia.flq.ui.main.fragment.videolistadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovia.flq.ui.main.contract.ActivityView;
import com.solvovia.flq.ui.main.fragment.ListVideoAdapter;

public abstract class BaseVideoView extends RecyclerView.ViewHolder {
    public BaseVideoView(View itemView) {
        super(itemView);
    }

    public abstract void setContent(Context context, Object data, ActivityView contract, boolean showPreview, int listType, ListVideoAdapter.PreviewChangeListener notifyPreview, int position);
}
