/*
 * initSdk starts TMS with a test or live server address, chosen by TaskManager.testMode. It
 * reports the result synchronously, on the caller's thread, through a DownloadCallback.
 * uploadInstalledApps only builds the JSON of package names and leaves sending it to the caller.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.mdtmsdk.AbsTMSConfig;
import com.mdtmsdk.TMSDKContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Starts the TMS SDK the CPA page needs, and lists the apps the user has installed for the task server. */
class SdkInitializer {

    /** onSuccess with the TMS server's address once TMS is up, else onFailure(). */
    void initSdk(Activity activity, DownloadCallback callback) {
        final String server = TaskManager.testMode ? "mazutest.3g.qq.com" : "mazu.3g.qq.com";
        boolean ready = TMSDKContext.init(activity.getApplicationContext(), new AbsTMSConfig() {
            @Override
            public String getServerAddress() {
                return server;
            }
        });
        // TMSDKContext.init's boolean decides the callback, and the success path hands back the
        // same address that was configured.
        if (ready) {
            callback.onSuccess(server);
        } else {
            callback.onFailure();
        }
    }

    /** {"apps": [package names of the apps the user installed]}. */
    JSONObject uploadInstalledApps(Activity activity) {
        JSONArray apps = new JSONArray();
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
            // Skips packages without applicationInfo and those flagged FLAG_SYSTEM, so
            // preinstalled system apps are not listed.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.put(info.packageName);
            }
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("apps", apps);
        } catch (JSONException e) {
            // Putting a JSONArray under a fixed non-null key is not expected to fail, so an
            // exception here is raised as an unchecked error.
            throw new IllegalStateException(e);
        }
        return extra;
    }
}
