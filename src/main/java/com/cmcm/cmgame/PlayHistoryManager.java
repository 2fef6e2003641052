/*
 * Keeps played games as a JSON list in the SDK's key-value cache under one key. onGamePlayed reads
 * the list, moves the game to the front with the current wall-clock time, writes it back and
 * broadcasts the change.
 */
package com.cmcm.cmgame;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.utils.OnlineNumCache;
import com.cmcm.cmgame.utils.SdkConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The games the user has played, newest first, kept across starts. Each play is told to the
 * game lists, which re-sort by it.
 */
public class PlayHistoryManager {
    private static final String KEY = "play_history";
    public static final String ACTION_NOTIFY_CHANGE = "cmgamesdk_notifychange";

    /** Never null. */
    public static List<PlayGameBean> getPlayedGames() {
        // Without an app context the cache is not read, and an empty list comes back.
        if (SdkConfig.getAppContext() == null) {
            return new ArrayList<>();
        }
        List<PlayGameBean> games = new Gson().fromJson(OnlineNumCache.getString(KEY, "[]"),
                new TypeToken<List<PlayGameBean>>() {}.getType());
        // Falls back to a new empty list if parsing gives null.
        return games != null ? games : new ArrayList<PlayGameBean>();
    }

    /** Records that the game was just started. */
    public static void onGamePlayed(String gameId) {
        if (TextUtils.isEmpty(gameId) || SdkConfig.getAppContext() == null) {
            return;
        }
        List<PlayGameBean> games = getPlayedGames();
        Iterator<PlayGameBean> iterator = games.iterator();
        // Removes every older entry for the game through the iterator, so the loop stays valid.
        // For example, [b, a, c] with a played becomes [a, b, c].
        while (iterator.hasNext()) {
            if (gameId.equals(iterator.next().getGameId())) {
                iterator.remove();
            }
        }
        games.add(0, new PlayGameBean(gameId, System.currentTimeMillis()));
        OnlineNumCache.putString(KEY, new Gson().toJson(games));
        // A separate per-game flag records that the game has ever been played.
        OnlineNumCache.putBoolean("game_played_flag_" + gameId, true);
        LocalBroadcastManager.getInstance(SdkConfig.getAppContext()).sendBroadcast(new Intent(ACTION_NOTIFY_CHANGE));
    }
}
