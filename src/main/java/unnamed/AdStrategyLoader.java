/*
 * Fetches one ad position's strategy over HTTP on a background thread and hands the outcome to a
 * ResponseCallback on the main thread. The request URL is built from AdSettings.adConfig, and Gson
 * parses the JSON body into StrategyResponse. Only a server code of "200" with a non-empty
 * adsStrategy counts as success.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorvivia.sdk.ad.entity.AdStrategyOuterLayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 从策略服务端（AdConfig 的 serverUrl）拉取一个广告位的策略，结果回到主线程
 */
public class AdStrategyLoader {
    /**
     * One thread runs the requests one at a time, in the order loadStrategy queued them.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Mirrors the server's JSON envelope, and Gson fills the fields by name.
     */
    static class StrategyResponse {
        String code;
        String message;
        AdStrategyOuterLayer data;
    }

    public static void loadStrategy(final String position, final ResponseCallback<AdStrategyOuterLayer> callback) {
        // Example: position "splash" yields serverUrl +
        // /midas/strategy?position=splash&productId=…&channel=…, and the builder URL-encodes each
        // value.
        final String url = Uri.parse(AdSettings.adConfig.getServerUrl() + "/midas/strategy").buildUpon()
                .appendQueryParameter("position", position)
                .appendQueryParameter("productId", AdSettings.adConfig.getProductId())
                .appendQueryParameter("channel", AdSettings.adConfig.getChannel())
                .build().toString();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            // Stays -1 when no response arrives, so onError can tell a connection failure from a
            // real HTTP status.
            int status = -1;
            StrategyResponse response = null;
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                status = connection.getResponseCode();
                // Bodies of 4xx and 5xx answers come from the error stream, which can be null,
                // hence the null check in the read loop.
                InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                response = new Gson().fromJson(out.toString("UTF-8"), StrategyResponse.class);
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            final int httpStatus = status;
            final StrategyResponse result = response;
            // The error text is chosen in this order: the exception text, then "empty response"
            // when nothing was parsed, then the server's own message.
            final String message = error != null ? error : result == null ? "empty response" : result.message;
            main.post(() -> {
                // An HTTP 200 whose body has code "500", or an empty strategy list, still goes to
                // onError.
                if (result != null && "200".equals(result.code) && result.data != null
                        && result.data.adsStrategy != null && !result.data.adsStrategy.isEmpty()) {
                    callback.onSuccess(HttpURLConnection.HTTP_OK, result.data);
                } else {
                    // Stays -1 for a null response, because reading result.code then throws and is
                    // caught, and for a non-numeric code; a code of "403" gives 403.
                    int code = -1;
                    try {
                        code = Integer.parseInt(result.code);
                    } catch (Exception ignored) {
                    }
                    callback.onError(httpStatus, code, message);
                }
            });
        });
    }
}
