/*
 * Turns an ad task into one action: it first makes sure storage permissions are granted and the
 * download and install services are started, then it either launches the app that is already
 * installed, opens the task's URL, installs a finished APK, or queues a new download. The sparse
 * array pendingPaths, keyed by the numeric task id, is the only state kept between calls. A
 * non-null entry means a download for that id is under way, and it blocks a second download until
 * removeDownloadSlot clears it. TaskManager owns the single instance and calls handleDownload from
 * startTask.
 */
package com.drabevia.sdk.mduisdk;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.model.AdModel;
import com.drabevia.sdk.mduisdk.util.AppHelper;
import com.drabevia.sdk.mduisdk.util.Logger;
import com.drabevia.sdk.mduisdk.util.ServiceUtils;
import com.drabevia.sdk.mduisdk.util.ToastUtil;
import com.drabevia.sdk.mduisdk.util.rom.MeizuUtil;

import java.io.File;
import java.io.IOException;

public final class DownloadTaskHandler implements DownloadHandler {
    /**
     * Passed to ServiceUtils.isServiceRunning for both service checks in handleDownload.
     */
    private static int maxRunningServices = 30;
    private Context appContext;
    private DownloadManager downloadManager;
    /**
     * Maps a task id to its target APK path while that download is pending; a null value, whether
     * absent or cleared, means no download is pending for that id.
     */
    private SparseArray<String> pendingPaths;

    public DownloadTaskHandler(Context context) {
        appContext = context;
        pendingPaths = new SparseArray<>();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Has no body, so events that TaskManager.notifyDownloadState forwards here have no effect in
     * this handler.
     */
    @Override
    public void onDownloadEvent(int downloadId, String title, int state) {

    }

    /**
     * Stores null instead of deleting the key; both lookups in handleDownload treat null as not
     * pending, so the next call for this id may install or start a fresh download.
     */
    @Override
    public void removeDownloadSlot(int downloadId) {
        if (pendingPaths != null) {
            pendingPaths.put(downloadId, null);
        }
    }

    /**
     * Returns early after a permission request and does not retry, so the caller must invoke it
     * again once the user grants storage access; write access is asked for before read access, one
     * per call.
     */
    @Override
    public void handleDownload(Activity activity, AdModel.AdInfo data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        Class newClass = null;
        Intent intent = null;
        // Each service is started only if it is not already running, found by the class name from
        // AppConfig; a class that cannot be loaded is logged and skipped, and the task flow
        // continues.
        if (!ServiceUtils.isServiceRunning(activity, AppConfig.getDownloadServiceClassName(), maxRunningServices)) {
            try {
                newClass = this.getClass().getClassLoader().loadClass(AppConfig.getDownloadServiceClassName());
                intent = new Intent(activity, newClass);
                activity.startService(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!ServiceUtils.isServiceRunning(activity, AppConfig.getInstallServiceClassName(), maxRunningServices)) {
            try {
                newClass = this.getClass().getClassLoader().loadClass(AppConfig.getInstallServiceClassName());
                intent = new Intent(activity, newClass);
                activity.startService(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        Logger.debug("taskdebug", "data.getIs_update_installed()isAppInstalled:" + data.getInstallState());
        // Launching instead of downloading needs both an installed package and install state 0;
        // any other state, for example 1, falls through to the download path even when the app is
        // installed.
        if (AppHelper.isAppInstalled(activity, data.getPackageName()) && data.getInstallState() == 0) {
            Logger.info("mdsdk", "package: " + data.getPackageName());
            AppHelper.launchApp(activity, data.getPackageName());
            if (MeizuUtil.isMeizu()) {
                Logger.debug("mdsdk", "meizu time " + System.currentTimeMillis());
                // Records the launch time in the shared preferences under this key, on Meizu
                // devices only.
                saveString("mdtec_meizu_time", System.currentTimeMillis() + "");
            }
        } else {
            Logger.info("mdsdk","上报单包信息，状态为尝试下载，app名为" + data.getAppName());

            // Mode "1" skips the APK flow: the URL is opened and the download event reported, and
            // nothing is added to pendingPaths. The last argument is 0 when the extra parameter is
            // empty, otherwise 1.
            if ("1".equals(data.getMode())) {
                AppDownloadDialog.openUrl(activity, data.getOpenUrl());
                Logger.debug("taskdebug", "data.getId():" + data.getId());
                TaskDispatcher.post(new MonitorRequest(appContext, data.getId(), AppConfig.KEY_DOWNLOAD, data.getFrom(), data.getPackageName()
                        ,TextUtils.isEmpty(data.getExtraParam())? 0 : 1));
                return;
            }

            File targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!targetDir.exists() || !targetDir.isDirectory()) {
                targetDir.mkdirs();
            }

            // Example: app name "Foo" gives Downloads/external_files/Foo.apk.
            String targetPath = new StringBuilder(targetDir.getAbsolutePath()).append(File.separator).append("external_files")
                    .append(File.separator)
                    .append(data.getAppName() + ".apk").toString();
            File targetFile = new File(targetPath);
            // Canonical paths resolve any ".." in the app name, so a name like "../Foo" lands
            // outside external_files and the task is dropped. The trailing separator added in
            // isInsideDirectory stops a sibling folder such as "external_files2" from passing the
            // prefix test.
            if (!isInsideDirectory(new File(targetDir, "external_files"), targetFile)) {
                Logger.info("mdsdk", "invalid app name: " + data.getAppName());
                return;
            }
            // An existing file with no pending entry is treated as a finished download and
            // installed; with a pending entry it may still be written to, so the user is only told
            // to wait.
            if (targetFile.exists()) {
                // parseInt throws NumberFormatException for a task id that is not numeric.
                String pendingPath = pendingPaths.get(Integer.parseInt(data.getId()));
                if (pendingPath == null) {
                    ToastUtil.show(activity, "正在跳转安装" + data.getAppName());
                    AppHelper.installApk(activity, targetPath);
                    Logger.info("mdsdk","download success,jump");
                } else {
                    ToastUtil.show(activity, "正在下载，请稍后");
                    Logger.info("mdsdk","downloading,please wait");
                }
            } else {

                String pendingPath = pendingPaths.get(Integer.parseInt(data.getId()));
                if (pendingPath == null) {
                    Logger.info("mdsdk","submit code " + "开始下载" + AppConfig.KEY_DOWNLOAD);
                    // The slot is taken before the tasks are posted, so a second tap while the
                    // download runs hits the please-wait branch.
                    pendingPaths.put(Integer.parseInt(data.getId()), targetPath);
                    ToastUtil.show(activity, "开始下载" + data.getAppName() + "，请稍候");
                    TaskDispatcher.post(new MonitorRequest(appContext, data.getId(), AppConfig.KEY_DOWNLOAD, data.getFrom(), data.getPackageName()
                            ,TextUtils.isEmpty(data.getExtraParam())? 0 : 1));
                    TaskDispatcher.post(new DownloadTask(activity, data.getOpenUrl(), data.getAppName(),
                            downloadManager, Integer.parseInt(data.getId()), data.getFrom(), data.getPackageName()));
                } else {
                    ToastUtil.show(activity, "正在下载，请稍后");
                    Logger.info("mdsdk","downloading,please wait");
                }
            }
        }
    }

    /**
     * Returns false when either canonical path cannot be computed, which rejects the file.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    void saveString(String key, String value) {
        SharedPreferences sp = appContext.getApplicationContext().getSharedPreferences(AppConfig.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }
}
