/*
 * Builds form bodies and posts them through util.HttpClient.send on a TaskDispatcher thread. The
 * answer is read as JSON and routed by its "code" field. Transport errors and unparseable answers
 * both end in onFailure() with no message.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;

import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.DownloadCallback;
import com.drabevia.sdk.mduisdk.TaskDispatcher;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * Form posts of the web pages and the feedback form. The values go into the form as given (callers encode
 * their free text). An answer {"code":1} goes to onSuccess, another code to onFailure(msg), no answer to
 * onFailure(); all on a TaskDispatcher thread.
 */
public final class HttpClient {
    private HttpClient() {
    }

    /** To the SDK's report address (feedback, ad events), which tells the kind by the "type" field. */
    public static void post(Map<String, String> params, Context context, DownloadCallback callback) {
        StringBuilder body = new StringBuilder();
        // Pairs are joined with '&' in the map's iteration order, so {type=fb, msg=hi} in a
        // LinkedHashMap gives "type=fb&msg=hi", and a null value gives "key=".
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        post(AppConfig.getReportUrl(), body.toString(), callback);
    }

    public static void post(final String url, final String form, final DownloadCallback callback) {
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = com.drabevia.sdk.mduisdk.util.HttpClient.send(url, form, "application/x-www-form-urlencoded");
                } catch (IOException e) {
                    // Both transport errors and statuses other than 200 end here.
                    Logger.e("HttpClient", url + ": " + e);
                    callback.onFailure();
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(answer);
                } catch (Exception e) {
                    callback.onFailure();
                    return;
                }
                // A missing or non-numeric code reads as -1 and fails; optInt also accepts the
                // string "1".
                if (json.optInt("code", -1) == 1) {
                    callback.onSuccess(answer);
                } else {
                    // optString answers "" when msg is absent, so onFailure may get an empty
                    // message.
                    callback.onFailure(json.optString("msg"));
                }
            }
        });
    }
}
