/*
 * Runs on a TaskDispatcher thread. It enqueues the apk with the system DownloadManager, then
 * records the new download id in TaskManager's four shared maps under the manager's lock.
 * TaskDownloadService looks the id up in those maps when the download ends. To retry, the service
 * builds a fresh DownloadTask from the saved params, so the params map must hold every constructor
 * value.
 */
package com.drabevia.sdk.mduisdk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.drabevia.sdk.mduisdk.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands a task's apk to the DownloadManager (Downloads/external_files/<app name>.apk) and records the download
 * in TaskManager: its id by package, its path, its task and its retries, for the dialog and TaskDownloadService.
 */
class DownloadTask implements Runnable {
    private final Context context;
    private final String url;
    private final String appName;
    private final DownloadManager downloadManager;
    private final int taskId;
    private final String from;
    private final String packageName;
    /**
     * Counts the attempts already made: 0 for a first download. TaskDownloadService sets it to
     * tried + 1 before posting a retry, and run stores it against the new download id.
     */
    int retries;

    DownloadTask(Context context, String url, String appName, DownloadManager downloadManager, int taskId, String from,
                 String packageName) {
        // Keeps only the application context, so a queued task does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.appName = appName;
        this.downloadManager = downloadManager;
        this.taskId = taskId;
        this.from = from;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // For an appName of Foo, the file is Downloads/external_files/Foo.apk; the same name
        // builds the absolute path recorded below.
        String name = "external_files" + File.separator + appName + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        long downloadId = downloadManager.enqueue(request);
        Logger.info("mdsdk", "download " + downloadId + ": " + url);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(taskId));
        params.put("from", from);
        params.put("package", packageName);
        params.put("url", url);
        params.put("name", appName);
        TaskManager manager = TaskManager.getInstance(context);
        // All four maps change together under the manager's lock, so the service never sees an id
        // that has a path but no params.
        synchronized (manager) {
            manager.getDownloadPaths().put(downloadId, new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).getAbsolutePath());
            manager.getDownloadParams().put(downloadId, params);
            manager.getRetryCounts().put(downloadId, retries);
            // The package maps to its latest download id, so a retry overwrites the entry for the
            // earlier attempt.
            manager.getDownloadIds().put(packageName, downloadId);
        }
    }
}
