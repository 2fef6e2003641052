/*
 * Contract between TaskManager and its download backend: start a task's download, receive download
 * events, and free a download slot.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;

import com.drabevia.sdk.mduisdk.model.AdModel;

public interface DownloadHandler {

    void onDownloadEvent(int downloadId, String title, int state);
	  void handleDownload(Activity activity, AdModel.AdInfo data);
    void removeDownloadSlot(int downloadId);
}
