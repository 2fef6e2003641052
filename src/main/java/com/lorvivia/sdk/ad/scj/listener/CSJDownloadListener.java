/*
 * Reports the download lifecycle of an app-download ad through AdEventReporter and logs each
 * milestone to file. onIdle marks the start and records the time, which onDownloadFinished later
 * hands to the reporter. If finish arrives on an instance whose onIdle never ran, that time is
 * still 0. Each of the three milestones is reported once per instance through its flag. Active,
 * paused and failed do nothing here, leaving them for subclasses such as the button-updating one
 * in CSJViewHelper.
 */
package com.lorvivia.sdk.ad.scj.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lorvivia.sdk.ad.entity.AdInfo;

import unnamed.AdEventReporter;
import unnamed.AdLogger;

public class CSJDownloadListener implements TTAppDownloadListener {

    public AdInfo mAdInfo;
    /**
     * One flag per reported milestone. Each is set only after its report call returns, so a
     * repeated SDK callback for the same milestone is ignored.
     */
    public boolean isStartReported, isDownloadReported, isInstalledReported;
    public long mBeginDownloadTime;

    public CSJDownloadListener(AdInfo adInfo) {
        this.mAdInfo = adInfo;

    }

    /**
     * Subclasses override this with super calls, so it is kept empty rather than reporting
     * anything.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!this.isDownloadReported) {

            AdLogger.logToFile("下载完成");

            AdEventReporter.reportDownloadFinished(this.mAdInfo, appName, this.mBeginDownloadTime);

            this.isDownloadReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onIdle() {
        if (!this.isStartReported) {

            AdLogger.logToFile("开始下载");

            // The start time is taken only on the first onIdle. Later idle callbacks do not reset
            // it, so the finish report measures from the first idle.
            this.mBeginDownloadTime = System.currentTimeMillis();

            AdEventReporter.reportDownloadStart(this.mAdInfo);

            this.isStartReported = true;
        }

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (!this.isInstalledReported) {

            AdLogger.logToFile("安装完成");

            AdEventReporter.reportInstalled(this.mAdInfo, appName);

            this.isInstalledReported = true;
        }
    }
}
