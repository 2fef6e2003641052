/*
 * Singleton that runs HttpRequests on three pooled threads with one shared OkHttpClient, then
 * posts onComplete to the main thread. A request is built through prepare() while its request
 * field is still null. With a savePath and a 2xx answer, the body is streamed to that file;
 * otherwise it is read into a string. If an exception is thrown, the status stays -1 or whatever
 * had already been read, and the result stays null, so a failed save can report 200 with a null
 * result. A callback, when set, gets exactly one onComplete.
 */
package com.fenneLin.c;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/** Runs the module's requests off the main thread and answers their callbacks on it. */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    /**
     * Allows 15 s to connect and 30 s for each read.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * At most three requests run at once; the rest wait in submission order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpManager getInstance() {
        return instance;
    }

    public void addRequest(HttpRequest request) {
        submit(request);
    }

    public void submit(final HttpRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                Object result = null;
                try {
                    if (request.request == null) {
                        // prepare runs only while request is unset, so a request that is submitted
                        // again reuses the call it already built.
                        request.prepare();
                    }
                    // try-with-resources closes the response and its body on every path.
                    try (Response response = client.newCall(request.request).execute()) {
                        status = response.code();
                        // isSuccessful means a 2xx status, so a 404 with a save path yields the
                        // error body as a string and writes no file.
                        if (request.savePath != null && response.isSuccessful()) {
                            File file = new File(request.savePath);
                            if (file.getParentFile() != null) {
                                // If the folder cannot be made, the FileOutputStream throws and
                                // the status already read is kept.
                                file.getParentFile().mkdirs();
                            }
                            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                                byte[] buf = new byte[8192];
                                int n;
                                // read answers -1 at end of stream, which ends the loop.
                                while ((n = in.read(buf)) > 0) {
                                    out.write(buf, 0, n);
                                }
                            }
                            result = file.getAbsolutePath();
                        } else {
                            result = response.body().string();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a callback the result is dropped.
                if (request.callback == null) {
                    return;
                }
                // Copied into finals so the posted Runnable can read them.
                final int fStatus = status;
                final Object fResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onComplete(request.requestId, fStatus, fResult, request.attach);
                    }
                });
            }
        });
    }
}
