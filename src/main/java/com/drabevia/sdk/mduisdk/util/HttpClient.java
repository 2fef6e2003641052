/*
 * Makes the module's plain HttpURLConnection calls: a network check, an asynchronous GET that
 * reports through a DownloadCallback, and a blocking send that the GET is built on. send does its
 * work on whatever thread calls it, so request moves the work onto TaskDispatcher. Any status
 * other than 200, and any I/O failure, comes back from send as an IOException, which request turns
 * into onFailure().
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabevia.sdk.mduisdk.DownloadCallback;
import com.drabevia.sdk.mduisdk.TaskDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The module's HTTP calls, run by TaskDispatcher; callbacks come on its thread. */
public final class HttpClient {
    private HttpClient() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and no active network give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** GET; the body of a 200 answer goes to onSuccess, anything else to onFailure(). */
    public static void request(final String url, final DownloadCallback callback) {
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    // A null body and content type make send issue a GET.
                    body = send(url, null, null);
                } catch (IOException e) {
                    Logger.error("HttpClient", url + ": " + e);
                    callback.onFailure();
                    return;
                }
                // onSuccess runs outside the try, so an exception thrown by the callback is not
                // taken as a failed request.
                callback.onSuccess(body);
            }
        });
    }

    /** Sends the request now, on the calling thread; a POST when body is given. Answers the body of a 200. */
    public static String send(String url, String body, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows 15 s to connect and 15 s for each read; a stalled read throws
        // SocketTimeoutException, which is an IOException.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (body != null) {
                // Method and output flag are set before getOutputStream, which fixes the request
                // once it is opened.
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // getResponseCode sends the request if it has not been sent yet and waits for the
            // status line.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Only 200 passes, so for example a 201 or 204 also fails with "HTTP 201" or "HTTP
                // 204".
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read answers -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on the throwing paths too, so the connection is released after an error status.
            conn.disconnect();
        }
    }
}
