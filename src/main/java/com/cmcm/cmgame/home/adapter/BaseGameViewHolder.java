/*
 * Gives list cells a shared exposure report. Subclasses supply the game and the row, column,
 * section and type values. reportExposure either reports right away or parks the cell in
 * ScrollTracker until a scroll brings it into view.
 */
package com.cmcm.cmgame.home.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.ScrollTracker;
import com.cmcm.cmgame.report.ClickReportBuilder;

/**
 * A game cell of a list, which reports the game as seen once, when the cell is on screen.
 */
public abstract class BaseGameViewHolder extends RecyclerView.ViewHolder {
    protected GameInfo gameInfo;
    /**
     * The game id last reported from this cell: rebinding the cell to another game reports again,
     * but the same game is never reported twice.
     */
    private String exposedGameId;

    public BaseGameViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void reportExposure() {
        if (gameInfo == null || !isReportEnabled() || TextUtils.equals(exposedGameId, gameInfo.getGameId())) {
            return;
        }
        // isShown needs the view and all its ancestors to be visible; getGlobalVisibleRect returns
        // false when no part of the view is on screen.
        if (!itemView.isShown() || !itemView.getGlobalVisibleRect(new Rect())) {
            ScrollTracker.getInstance().add(this);
            return;
        }
        // Leaves the tracker before reporting, so later scrolls skip this cell.
        ScrollTracker.getInstance().remove(this);
        exposedGameId = gameInfo.getGameId();
        new ClickReportBuilder().report(2, gameInfo.getName(), getRowNum(), getColumnNum(),
                ClickReportBuilder.joinTypeTags(gameInfo.getTypeTagList()), getSectionTitle(), getSourceType(), getShowType());
    }

    public abstract int getRowNum();

    public abstract int getColumnNum();

    public abstract String getSectionTitle();

    public abstract int getModuleType();

    public abstract int getShowType();

    public abstract int getViewType();

    public abstract String getVersion();

    public abstract boolean isReportEnabled();

    public abstract int getSourceType();
}
