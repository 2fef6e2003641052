/*
 * Tells DiffUtil how one list of classify rows becomes another. A row's identity is its uuid, and
 * its content is only the last-played flag, so a change to that flag yields a partial update
 * carrying the new value.
 */
package com.cmcm.cmgame.gamedata;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;

import java.util.List;

/**
 * Rows are the same row by uuid; a game row whose "last played" tip changed is rebound with just
 * that change.
 */
public class GameClassifyDiffCallback extends DiffUtil.Callback {
    private final List<GameClassifyNode> oldNodes;
    private final List<GameClassifyNode> newNodes;

    public GameClassifyDiffCallback(List<GameClassifyNode> oldNodes, List<GameClassifyNode> newNodes) {
        this.oldNodes = oldNodes;
        this.newNodes = newNodes;
    }

    @Override
    public int getOldListSize() {
        return oldNodes.size();
    }

    @Override
    public int getNewListSize() {
        return newNodes.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // TextUtils.equals treats two null uuids as equal.
        return TextUtils.equals(oldNodes.get(oldPosition).getUuid(), newNodes.get(newPosition).getUuid());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // A row with the same uuid whose title or game differs still counts as unchanged.
        return oldNodes.get(oldPosition).isLastPlayed() == newNodes.get(newPosition).isLastPlayed();
    }

    @Override
    public Object getChangePayload(int oldPosition, int newPosition) {
        Bundle payload = new Bundle();
        // DiffUtil asks for a payload only when the uuids match and the flag differs, so the
        // payload carries the flag's new value as 1 or 0.
        payload.putInt("key_show_last_play_game", newNodes.get(newPosition).isLastPlayed() ? 1 : 0);
        return payload;
    }
}
