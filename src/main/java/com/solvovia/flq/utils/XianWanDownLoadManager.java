/*
 * Hands an APK URL to the system DownloadManager as a queued request, then tells the user by toast
 * that the download began.
 */
package com.solvovia.flq.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.solvovia.flq.R;

/**
 * Downloads the app a XianWan game-wall page asks to install, through the system's download
 * manager, which shows the progress and opens the installer from its notification.
 */
public class XianWanDownLoadManager {
    private static final XianWanDownLoadManager INSTANCE = new XianWanDownLoadManager();

    public static XianWanDownLoadManager getInstance() {
        return INSTANCE;
    }

    public void downloadApp(WebView webView, String url, Activity activity) {
        Uri uri = Uri.parse(url);
        // The file is saved in the app's external Downloads folder under the URL's last path
        // segment: a URL ending in /game.apk becomes game.apk. The notification stays visible
        // during the download and after it completes.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setMimeType("application/vnd.android.package-archive")
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // Posted to the UI thread because a toast must be shown from there, and this method may be
        // called from another thread.
        activity.runOnUiThread(() -> MyToaste.getInstance(activity).toastShort(activity.getString(R.string.download_start)));
    }
}
