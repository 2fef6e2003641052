/*
 * Result callback for SdkInitializer.initSdk, which calls onSuccess with the server address or the
 * no-argument onFailure.
 */
package com.drabevia.sdk.mduisdk;

public interface DownloadCallback {
    void onSuccess(String data);

    void onFailure(String data);

    void onFailure();
}
