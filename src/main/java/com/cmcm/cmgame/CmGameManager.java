/*
 * Fetches the game list, category tabs and quit recommendations once from the configured host, and
 * keeps the parsed answer in a static field that static getters read. initGameData sends an
 * asynchronous request. The body is parsed on the network thread, then stored on the main thread,
 * where two local broadcasts tell the list views to redraw. Until then every getter sees an empty
 * GameData whose lists are null.
 */
package com.cmcm.cmgame;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ErrorReport;
import com.cmcm.cmgame.utils.SdkConfig;
import com.cmcm.cmgame.view.CmGameTopView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the game list and its tabs, fetched from the game server named by the config's host.
 * When they arrive, the list views are told through local broadcasts.
 */
public class CmGameManager {
    private static final String TAG = "gamesdk_CmGameManager";
    public static final String ACTION_GAME_INFO_UPDATE = "action_game_info_update";
    public static final String ACTION_CLASSIFY_TABS_UPDATE = "action_game_classify_tabs_info_update";

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Volatile and set only after a good answer. It stays null after a failure, so the next
     * initGameData call retries.
     */
    private static volatile GameData gameData;
    /**
     * True while a request is in flight, so a second call does not send another. It is cleared on
     * failure and once the answer is handled.
     */
    private static boolean loading;
    private static CmGameTopView topView;

    /** The game server's answer. */
    public static class GameData {
        /**
         * Gson fills these three fields from JSON keys of the same names. A missing key leaves its
         * list null.
         */
        private List<GameInfo> gameList;
        private List<CmGameClassifyTabInfo> classifyTabs;
        private List<CmQuitRecommendInfo.QuitRecommendItemBean> quitRecommend;
        /**
         * Transient, so Gson skips it. Only the success path sets it true, which tells server data
         * apart from the empty placeholder.
         */
        private transient boolean fromRemote;

        public boolean isFromRemote() {
            return fromRemote;
        }
    }

    /** Starts fetching the games unless they are here or on their way. */
    public static synchronized void initGameData() {
        if (gameData != null || loading) {
            return;
        }
        // HttpUrl.parse returns null unless the result is a well-formed http or https URL, for
        // example when the host has no scheme.
        HttpUrl base = HttpUrl.parse(SdkConfig.getConfig().getHost() + "/cmgame/games");
        if (base == null) {
            Log.e(TAG, "initGameData no game server host");
            return;
        }
        loading = true;
        HttpUrl url = base.newBuilder().addQueryParameter("appId", SdkConfig.getConfig().getAppId()).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "initGameData failed: " + e.getMessage());
                loading = false;
                new ErrorReport().report(5, 1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status gives null here, which the main-thread step then reports as
                // empty data.
                final GameData data = response.isSuccessful()
                        ? new Gson().fromJson(response.body().string(), GameData.class) : null;
                response.close();
                // Storing and broadcasting run on the main thread, so receivers may touch views
                // directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // An answer without a game list is dropped whole, tabs included, and
                        // gameData stays null.
                        if (data == null || data.gameList == null) {
                            new ErrorReport().report(5, 2, "请求到的数据为空");
                            return;
                        }
                        data.fromRemote = true;
                        gameData = data;
                        // Both broadcasts go out only after gameData is set, so a receiver that
                        // calls a getter sees the new lists.
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(SdkConfig.getAppContext());
                        manager.sendBroadcast(new Intent(ACTION_GAME_INFO_UPDATE));
                        manager.sendBroadcast(new Intent(ACTION_CLASSIFY_TABS_UPDATE));
                    }
                });
            }
        });
    }

    /** The data held, or an empty answer not from the server. */
    public static GameData getGameData() {
        // Returns a fresh empty object on each call when nothing is held. The result itself is
        // never null, but its lists are null and isFromRemote is false.
        return gameData != null ? gameData : new GameData();
    }

    public static List<CmGameClassifyTabInfo> getClassifyTabsInfo() {
        return getGameData().classifyTabs;
    }

    public static List<GameInfo> getGameInfoList() {
        return getGameData().gameList;
    }

    public static List<CmQuitRecommendInfo.QuitRecommendItemBean> getQuitRecommendList() {
        return getGameData().quitRecommend;
    }

    /**
     * Returns the first game whose id matches. It returns null before the data arrives or when no
     * game matches; TextUtils.equals treats two nulls as equal.
     */
    public static GameInfo getGameInfo(String gameId) {
        List<GameInfo> games = getGameInfoList();
        if (games != null) {
            for (GameInfo game : games) {
                if (TextUtils.equals(game.getGameId(), gameId)) {
                    return game;
                }
            }
        }
        return null;
    }

    /** Starts the game with that id, from the quit dialog's recommendations. */
    public static void startGame(String gameId) {
        GameInfo gameInfo = getGameInfo(gameId);
        if (gameInfo == null) {
            Log.e(TAG, "startGame no game " + gameId);
            return;
        }
        H5GameActivity.show(SdkConfig.getContext(), gameInfo, null);
    }

    public static CmGameTopView getTopView() {
        return topView;
    }

    public static void setTopView(CmGameTopView view) {
        topView = view;
    }
}
