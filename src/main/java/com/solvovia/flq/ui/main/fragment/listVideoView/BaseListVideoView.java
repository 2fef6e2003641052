/*
 * Base for list cell holders that an adapter binds through setContent with the item, its position,
 * a VideoDetailView callback and two flags.
 */
package com.solvovia.flq.ui.main.fragment.listVideoView;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovia.flq.ui.main.contract.VideoDetailView;

public abstract class BaseListVideoView extends RecyclerView.ViewHolder {

    public BaseListVideoView(View itemView) {
        super(itemView);
    }

    public abstract void setContent(Context context, Object data, int position, VideoDetailView contract, boolean isGifRunning, boolean isSlideUP);
}
