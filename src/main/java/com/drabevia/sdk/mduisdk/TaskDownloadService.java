/*
 * Listens for the DownloadManager completion broadcast while the service is alive and passes each
 * finished id to onDownloadComplete. That method finds the id in the TaskManager maps that
 * DownloadTask filled and queries the real status. On success it frees the task's slot and starts
 * the installer. On failure it clears the id's entries, then either posts a new DownloadTask with
 * one more retry or gives up.
 */
package com.drabevia.sdk.mduisdk;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;

import com.drabevia.sdk.mduisdk.util.AppHelper;
import com.drabevia.sdk.mduisdk.util.Logger;
import com.drabevia.sdk.mduisdk.util.ToastUtil;

import java.util.Map;

/**
 * Follows the module's downloads (DownloadTask) to their end: a finished apk frees the task's download slot and
 * opens the installer; a failed one is tried again up to the retry limit (TaskManager.setRetryLimit), then
 * freed. AppConfig names it as both the download and the install service.
 */
public class TaskDownloadService extends Service {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra yields -1, which matches no recorded download and is
            // ignored.
            onDownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13, a receiver registered at runtime must declare whether it is exported;
        // this broadcast is sent by the system's download provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void onDownloadComplete(long downloadId) {
        TaskManager manager = TaskManager.getInstance(this);
        String path;
        Map<String, String> params;
        synchronized (manager) {
            path = manager.getDownloadPaths().get(downloadId);
            params = manager.getDownloadParams().get(downloadId);
        }
        // Ids that DownloadTask never recorded, such as other apps' downloads, are ignored.
        if (path == null || params == null) {
            return;
        }
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Stays FAILED when the query finds no row, for example when the download was removed
        // first, so that case takes the retry path.
        int status = DownloadManager.STATUS_FAILED;
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        // DownloadTask always fills id from an int with String.valueOf, so the parse holds for
        // recorded downloads.
        int taskId = Integer.parseInt(params.get("id"));
        Logger.info("mdsdk", "download " + downloadId + " ended, status " + status);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // On success, the maps for this id are not cleared here as they are on the failure
            // path below.
            manager.cancelDownload(taskId);
            AppHelper.installApk(this, path);
            return;
        }
        Integer retries = manager.getRetryCounts().get(downloadId);
        int tried = retries == null ? 0 : retries;
        // The limit defaults to 0, so a failed download is never retried when no limit is stored.
        int limit = getSharedPreferences(AppConfig.PREF_NAME, MODE_PRIVATE).getInt(AppConfig.KEY_RETRY_LIMIT, 0);
        synchronized (manager) {
            // The failed id's entries are removed before any retry because the retry gets a new
            // download id and records itself afresh.
            manager.getDownloadPaths().remove(downloadId);
            manager.getDownloadParams().remove(downloadId);
            manager.getRetryCounts().remove(downloadId);
            manager.getDownloadIds().remove(params.get("package"));
        }
        // With a limit of 2, the first attempt (tried 0) is followed by retries with tried 1 and
        // 2, and a failure at tried 2 gives up.
        if (tried < limit) {
            DownloadTask again = new DownloadTask(this, params.get("url"), params.get("name"), dm, taskId,
                    params.get("from"), params.get("package"));
            again.retries = tried + 1;
            TaskDispatcher.post(again);
        } else {
            manager.cancelDownload(taskId);
            // Giving up frees the task's slot and shows a failure toast naming the app.
            ToastUtil.show(this, params.get("name") + "下载失败");
        }
    }
}
