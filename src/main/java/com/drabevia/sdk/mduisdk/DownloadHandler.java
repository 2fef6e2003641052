package com.drabevia.sdk.mduisdk;

import android.app.Activity;

import com.drabevia.sdk.mduisdk.model.AdModel;

public interface DownloadHandler {

    void onDownloadEvent(int param1, String param2, int param3);
	  void handleDownload(Activity activity, AdModel.AdInfo data);
    void removeDownloadSlot(int downloadId);
}
