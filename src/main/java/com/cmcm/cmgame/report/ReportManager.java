/*
 * Posts one JSON event per call to the host's /cmgame/report endpoint through a single shared
 * OkHttpClient. Both public methods funnel into send. send builds the URL from CmGameConfig's
 * host, fills the body with the app id and the call's game, tags, page, section, version, row and
 * column, and enqueues the request without waiting. Failures are only logged, never retried.
 * GameReportBean carries a game's list position to the game page across a Parcel.
 */
package com.cmcm.cmgame.report;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.cmcm.cmgame.utils.SdkConfig;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the game server each game started from a list and each reward video shown in a game.
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();
    /**
     * One client serves every report, so all calls share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static ReportManager getInstance() {
        return instance;
    }

    public void reportGameClick(String gameId, ArrayList<String> tags, String pageId, String sectionId,
                                String version, int row, int column) {
        send("game_click", gameId, tags, pageId, sectionId, version, row, column);
    }

    public void reportRewardVideoShow(String gameId, ArrayList<String> tags, String pageId, String tabId,
                                      String sectionId, int row, int column) {
        send("reward_video_show", gameId, tags, pageId, tabId, sectionId, row, column);
    }

    private void send(String event, String gameId, ArrayList<String> tags, String pageId, String section,
                      String version, int row, int column) {
        HttpUrl url = HttpUrl.parse(SdkConfig.getConfig().getHost() + "/cmgame/report");
        // HttpUrl.parse returns null for a string that is not a valid http or https URL. That
        // includes an unset host, which concatenates as the text null. The event is then dropped
        // silently.
        if (url == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("event", event);
        body.addProperty("appId", SdkConfig.getConfig().getAppId());
        body.addProperty("gameId", gameId);
        // The tags go as one comma-joined string, empty when the list is null.
        body.addProperty("tags", ClickReportBuilder.joinTypeTags(tags));
        body.addProperty("page", pageId);
        body.addProperty("section", section);
        body.addProperty("version", version);
        body.addProperty("row", row);
        body.addProperty("column", column);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // enqueue returns at once and the callbacks run later on OkHttp's threads, so callers
        // never block on the network.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("gamesdk_report", event + " not sent: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection; the body is never read.
                response.close();
            }
        });
    }

    /**
     * Where in the lists a game was started from; handed to the game page with the game.
     */
    public static class GameReportBean implements Parcelable {
        public String pageId;
        public String tabId;
        public String sectionId;
        public int rowIndex;
        public int columnIndex;

        public GameReportBean(String pageId, String tabId, String sectionId, int rowIndex, int columnIndex) {
            this.pageId = pageId;
            this.tabId = tabId;
            this.sectionId = sectionId;
            this.rowIndex = rowIndex;
            this.columnIndex = columnIndex;
        }

        /**
         * Java evaluates the arguments left to right, so the reads follow the order writeToParcel
         * writes in: three strings, then row and column.
         */
        protected GameReportBean(Parcel in) {
            this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pageId);
            dest.writeString(tabId);
            dest.writeString(sectionId);
            dest.writeInt(rowIndex);
            dest.writeInt(columnIndex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android unmarshals a Parcelable through this static CREATOR field, so the field must
         * keep this name.
         */
        public static final Creator<GameReportBean> CREATOR = new Creator<GameReportBean>() {
            @Override
            public GameReportBean createFromParcel(Parcel in) {
                return new GameReportBean(in);
            }

            @Override
            public GameReportBean[] newArray(int size) {
                return new GameReportBean[size];
            }
        };
    }
}
