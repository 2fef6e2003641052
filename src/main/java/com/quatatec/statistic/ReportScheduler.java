/*
 * Holds pending events in an in-memory queue and sends them from one scheduled thread. With timely
 * reporting on, enqueue triggers a full send; otherwise it triggers a send of full batches once
 * the queue reaches the batch size. A self-rescheduling task also sends everything each interval
 * unless paused. Each request packs up to batchSize events into the envelope from wrapEvent and
 * POSTs it. On failure the batch goes back to the head of the queue in its original order.
 * Heartbeats share the same thread, so a slow post delays sending.
 */
package com.quatatec.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.statistic.util.NetworkUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件上报调度：事件先进队列，按 StatisticSdk 的配置发送。即时上报时每个事件入队后马上发送；
 * 否则攒满 batchSize 个发一批，其余每隔 sendInterval 发送一次。一次请求最多 batchSize 个事件，
 * 装在 wrapEvent 的信封里 POST 到 reportUrl；发送失败或没有网络时事件留在队列里等下次。
 * start/stop 开关心跳（按 heartbeatInterval 向 heartbeatUrl 发送心跳），pause/resume 随前后台
 * 暂停/恢复定时发送。
 */
class ReportScheduler {

    private static final int DEFAULT_SEND_INTERVAL = 15 * 1000;

    private final Context context;
    private final ScheduledExecutorService executor;
    /**
     * Accessed only inside synchronized (queue).
     */
    private final LinkedList<JSONObject> queue = new LinkedList<>();
    private ScheduledFuture<?> heartbeatTask;
    /**
     * Volatile because pause and resume are called from threads other than the report thread.
     */
    private volatile boolean paused;
    private volatile long delay;    // setDelay 设置的发送间隔，0 表示用 sendInterval

    private ReportScheduler(Context context, final int threadPriority) {
        this.context = context.getApplicationContext();
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "QuataTecStatisticReport");
            thread.setPriority(threadPriority);
            thread.setDaemon(true);
            return thread;
        });
        // The first timed send is scheduled here, and each run schedules the next one, so the loop
        // lasts as long as the executor.
        scheduleNextSend();
    }

    static ReportScheduler create(Context context, ProviderConfig providerConfig, int threadPriority) {
        return new ReportScheduler(context, threadPriority);
    }

    // 实例在 StatisticSdk 构造完成后才登记，所以用时再取
    private StatisticSdk sdk() {
        return StatisticSdk.getInstance(context);
    }

    void enqueue(String type, JSONObject event) {
        int size;
        synchronized (queue) {
            queue.add(event);
            // The size is read under the lock, so the batch check below uses a consistent count.
            size = queue.size();
        }
        SdkLogger.info("Sample.Statistic", "enqueue " + type + ", queued " + size);
        StatisticSdk sdk = sdk();
        // Example: with batch size 10 and timely reporting off, the 10th enqueued event triggers
        // send(false), which sends exactly one batch of 10. Events 1 to 9 wait for the timer.
        if (sdk.isTimelyReport()) {
            executor.execute(() -> send(true));
        } else if (size >= sdk.getBatchSize()) {
            executor.execute(() -> send(false));
        }
    }

    void flush() {
        // Sends every queued event on the report thread, after any tasks already waiting there.
        executor.execute(() -> send(true));
    }

    void setDelay(long delay) {
        this.delay = delay;
    }

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
    }

    synchronized void start() {
        // Cancels any running heartbeat first, so repeated start calls never leave two running.
        stop();
        final StatisticSdk sdk = sdk();
        if (TextUtils.isEmpty(sdk.getHeartbeatUrl())) {
            return;
        }
        long interval = sdk.getHeartbeatInterval();
        // Initial delay 0, so the first heartbeat goes out at once. Each later one follows an
        // interval after the previous run finishes. While paused, runs skip posting but the
        // schedule continues.
        heartbeatTask = executor.scheduleWithFixedDelay(() -> {
            JSONObject heartbeat = sdk.buildHeartbeat();
            if (!paused && heartbeat != null && NetworkUtils.isNetworkAvailable(context)) {
                post(sdk, sdk.getHeartbeatUrl(), heartbeat);
            }
        }, 0, interval, TimeUnit.MILLISECONDS);
    }

    synchronized void stop() {
        if (heartbeatTask != null) {
            // cancel(false) lets a heartbeat that is already posting finish.
            heartbeatTask.cancel(false);
            heartbeatTask = null;
        }
    }

    private void scheduleNextSend() {
        // setDelay overrides the configured interval, and 0 or less for both falls back to 15000
        // ms. Example: delay 0 and sendInterval 0 give 15000.
        long interval = delay > 0 ? delay : sdk().getSendInterval();
        executor.schedule(() -> {
            if (!paused) {
                send(true);
            }
            // Rescheduled even while paused, so sending picks up on the first tick after resume.
            scheduleNextSend();
        }, interval > 0 ? interval : DEFAULT_SEND_INTERVAL, TimeUnit.MILLISECONDS);
    }

    // 在上报线程里运行。all 为 false 时只发满 batchSize 的批次
    private void send(boolean all) {
        StatisticSdk sdk = sdk();
        // With no URL or no network it returns without touching the queue, so events wait for the
        // next attempt.
        if (TextUtils.isEmpty(sdk.getReportUrl()) || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // Clamped to 1, so a batch size of zero or less still drains the queue.
        int batchSize = Math.max(sdk.getBatchSize(), 1);
        while (true) {
            List<JSONObject> batch = new ArrayList<>();
            synchronized (queue) {
                // When all is false, a partial batch stays queued. Example: 25 events with
                // batchSize 10 send two batches and leave 5.
                if (queue.isEmpty() || (!all && queue.size() < batchSize)) {
                    return;
                }
                while (!queue.isEmpty() && batch.size() < batchSize) {
                    batch.add(queue.poll());
                }
            }
            // The remaining events are appended to the events array of the envelope built from the
            // first one. The post runs outside the lock, so enqueue is not blocked by the network.
            JSONObject envelope = sdk.wrapEvent(batch.get(0));
            JSONArray events = envelope.optJSONArray("events");
            for (int i = 1; i < batch.size() && events != null; i++) {
                events.put(batch.get(i));
            }
            if (!post(sdk, sdk.getReportUrl(), envelope)) {
                synchronized (queue) {
                    // Put back at the head in their original order, ahead of anything enqueued in
                    // the meantime. The next tick or flush retries them.
                    queue.addAll(0, batch);
                }
                return;
            }
        }
    }

    private boolean post(StatisticSdk sdk, String url, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                // A custom SSL factory and hostname verifier are applied only when the SDK
                // supplies them; otherwise the platform defaults stay in place.
                if (sdk.getSslSocketFactory() != null) {
                    https.setSSLSocketFactory(sdk.getSslSocketFactory());
                }
                if (sdk.getHostnameVerifier() != null) {
                    https.setHostnameVerifier(sdk.getHostnameVerifier());
                }
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode completes the request. The body of an error code is read from
            // getErrorStream, which may be null; the loop checks for that.
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                while (in != null && in.read() != -1) {
                    // 读完响应以便复用连接
                }
            }
            SdkLogger.info("Sample.Statistic", "report " + url + " -> " + code);
            // Only a 2xx code counts as delivered. Any other code or exception makes send put the
            // batch back. Heartbeat results are ignored.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            SdkLogger.error(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
