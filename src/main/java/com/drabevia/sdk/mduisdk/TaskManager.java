/*
 * Central singleton of the SDK: it stores configuration in shared preferences, starts ad tasks and
 * hands them to a DownloadHandler, asks the server for an app's task status, and tracks downloads
 * and installs. The constructor registers PackageInstallReceiver on the application context, and
 * that receiver later reads taskParams through getInstance; release undoes the registration and
 * removes known DownloadManager downloads. startTask first checks usage-access permission through
 * a TipDialog, then builds a TaskInfo from the entry in taskItems and publishes it through
 * CurrentTask before downloading. Static fields such as defaultFrom, currentPackage, sdkReady and
 * logLines are shared with the rest of the package and outlive any one call.
 */
package com.drabevia.sdk.mduisdk;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.model.AdModel;
import com.drabevia.sdk.mduisdk.util.AppHelper;
import com.drabevia.sdk.mduisdk.util.CryptoUtil;
import com.drabevia.sdk.mduisdk.util.DeviceInfo;
import com.drabevia.sdk.mduisdk.util.HttpClient;
import com.drabevia.sdk.mduisdk.util.Logger;
import com.drabevia.sdk.mduisdk.util.PreferenceUtil;
import com.drabevia.sdk.mduisdk.util.ToastUtil;
import com.mdtmsdk.AbsTMSConfig;
import com.mdtmsdk.TMSDKContext;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskManager {
    public static boolean debugEnabled = false;
    public static boolean testMode = false;
    public static String sdkVersion = "2.3.1.3";
    public static boolean sdkReady = false;
    /**
     * Filled by the Logger listener set in initSdk; guarded by synchronizing on the list itself.
     */
    public static ArrayList<String> logLines = new ArrayList<>();
    /**
     * SimpleDateFormat is not thread-safe; the listener only formats inside the logLines lock, so
     * here it is used by one thread at a time.
     */
    public static SimpleDateFormat logDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
    /**
     * The "from" value of the task started last; PackageInstallReceiver uses it when a task has
     * none. The constructor resets it to "".
     */
    static String defaultFrom;
    static String currentPackage;
    private static volatile TaskManager instance;
    /**
     * Keyed by task id; startTask reads the full task entry from here for package, id, durations
     * and URLs rather than taking them from the data passed in.
     */
    private final Map<String, AdModel.AdInfo> taskItems;
    private final Map<String, AdModel.AdInfo> tasks;
    /**
     * Keyed by package name; each value holds "id" and optionally "from", as read by
     * PackageInstallReceiver.
     */
    private final Map<String, Map<String, String>> taskParams;
    private final Map<String, Long> downloadIds;
    /**
     * Keyed by DownloadManager download id; release removes every download listed here.
     */
    private final Map<Long, String> downloadPaths;
    private final Map<Long, Integer> retryCounts;
    private final Map<Long, Map<String, String>> downloadParams;
    protected Context appContext;
    private SdkInitializer extraProvider;
    private DownloadHandler downloadHandler;
    /**
     * Set by the initSdk callback; openCpaPage initialises TMSDKContext itself while this is
     * false.
     */
    private boolean tmsReady = false;
    private int sequence = 0;
    private PackageInstallReceiver installReceiver;
    private TipDialog permissionDialog;

    /**
     * Private so that getInstance is the only way in; only the application context is kept, so the
     * singleton does not hold an Activity.
     */
    private TaskManager(Context context) {
        appContext = context.getApplicationContext();
        downloadHandler = new DownloadTaskHandler(appContext);
        extraProvider = new SdkInitializer();
        taskParams = new HashMap<>();
        downloadIds = new HashMap<>();
        retryCounts = new HashMap<>();
        downloadPaths = new HashMap<>();
        downloadParams = new HashMap<>();
        tasks = new HashMap<>();
        taskItems = new HashMap<>();
        ToastUtil.init(appContext);
        defaultFrom = "";
        currentPackage = "";
        registerInstallReceiver();
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
     * the fully built object. Only the first caller's context is used.
     */
    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The "package" data scheme is required because package broadcasts carry package: URIs;
     * without it the filter would match none of them. The null check prevents a second
     * registration before release.
     */
    private void registerInstallReceiver() {
        if (installReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);//添加包安装的Action
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);//添加包被替换的Action
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");//设置Intent的scheme
            installReceiver = new PackageInstallReceiver();//new一个新的广播接收者
            appContext.registerReceiver(installReceiver, intentFilter);//注册包安装广播

        }
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Forwards to the handler, whose onDownloadEvent has no body in DownloadTaskHandler.
     */
    void notifyDownloadState(int downloadId, String path, int pid) {
        downloadHandler.onDownloadEvent(downloadId, path, pid);
    }

    public void openWechatTask(Activity activity) {
        Intent intent = new Intent(activity, WechatTaskWebViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Two routes lead to the download: if usage access is supported but not granted (API 21 and
     * up), the dialog is shown and this call ends; otherwise the task is built and started at
     * once. Exceptions on the direct route, such as a task id missing from taskItems, are caught
     * and shown as an unsupported-device toast on the UI thread.
     */
    public void startTask(final Activity activity, AdModel.AdInfo data, final int taskMode, final TipDialog.OnSureListener listener) {
        try {
            final String appName = getPrefString("app_name");
            String iconUrl = getPrefString("iconUrl");
            permissionDialog = new TipDialog(activity, null, "请开启" + appName
                    + "有权查看使用情况权限", new TipDialog.OnSureListener() {

                @Override
                public void onSure() {

                    // First press: if access is still missing, sends the user to the usage-access
                    // settings with TipActivity on top, then swaps in a second listener so the
                    // next press checks the result.
                    boolean isUsageStateAllowed = AppHelper.isUsageAccessGranted(activity);
                    if (!isUsageStateAllowed) {
                        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                        Intent intent = new Intent(activity, TipActivity.class);
                        intent.putExtra("name", appName);
                        activity.startActivity(intent);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Relabels the button after 1.2 seconds, once the settings screen
                                // has opened.
                                permissionDialog.setButtonText("设置好了");
                            }
                        }, 1200);

                        permissionDialog.setListener(new TipDialog.OnSureListener() {
                            @Override
                            public void onSure() {

                                // Second press: if access is still not granted, the dialog is
                                // dismissed and the user must start over; if granted, the same
                                // task setup as the direct route below runs.
                                if (!AppHelper.isUsageAccessGranted(activity)) {
                                    ToastUtil.show(activity, "还没有设置好哦");
                                    permissionDialog.dismiss();
                                } else {
                                    if (!HttpClient.isNetworkAvailable(activity)) {
                                        ToastUtil.show(activity, "网络异常");
                                        // Returns before the dismiss at the end, so the dialog
                                        // stays open for another try once the network is back.
                                        return;
                                    }

                                    TaskInfo taskInfo = new TaskInfo();
                                    String taskId = data.getId();

                                    defaultFrom = data.getFrom();
                                    currentPackage = data.getPackageName();
                                    if (taskItems != null) {
                                        AdModel.AdInfo adInfo = taskItems.get(taskId);

                                        taskInfo.setPackageName(adInfo.getPackageName());
                                        taskInfo.setId(adInfo.getId());

                                        if (data.getInstallState() == 1) {
                                            taskInfo.setInstallState(1);
                                        } else {
                                            taskInfo.setInstallState(adInfo.getInstallState());
                                        }
                                        long time = taskMode == 1 ? adInfo.getDurationOnce() : adInfo.getDuration();
                                        if (time < 1) {
                                            time = 1;
                                        }
                                        taskInfo.setEnabled(true);
                                        taskInfo.setRewardSeconds(time);
                                        if (!TextUtils.isEmpty(adInfo.getSubPackages())) {
                                            String[] strs = adInfo.getSubPackages().split(",");
                                            ArrayList<String> subPackages = new ArrayList<>();
                                            for (int i = 0; i < strs.length; i++) {
                                                subPackages.add(strs[i]);
                                            }
                                            taskInfo.setSubPackages(subPackages);
                                        }
                                        taskInfo.setMode(taskMode);
                                        taskInfo.setFrom(data.getFrom());
                                        String descTitle = data.getTitle();
                                        if (TextUtils.isEmpty(descTitle)) {
                                            descTitle = data.getDesc();
                                        }
                                        taskInfo.setDescription("当前体验的任务为：[" + data.getAppName()
                                                + "] " + descTitle);
                                        taskInfo.setTitle(descTitle);
                                        taskInfo.setDownloadUrl(adInfo.getDownloadUrl());
                                        taskInfo.setLogoUrl(adInfo.getLogoUrl());
                                        CurrentTask.setTask(taskInfo);
                                        if (listener != null) {
                                            listener.onSure();
                                        }
                                        downloadHandler.handleDownload(activity, adInfo);
                                    }
                                }

                                permissionDialog.dismiss();
                            }
                        });
                    }

                }

            });

            // The same check runs twice: first to show the dialog, then to end this call while the
            // dialog is showing, so the task only goes on from the dialog's listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppHelper.isUsageAccessSupported(activity) && !AppHelper.isUsageAccessGranted(activity)) {
                permissionDialog.show(appName, iconUrl);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppHelper.isUsageAccessSupported(activity) && !AppHelper.isUsageAccessGranted(activity)) {
                return;
            }


            if (!HttpClient.isNetworkAvailable(activity)) {
                ToastUtil.show(activity, "网络异常");
                return;
            }

            TaskInfo taskInfo = new TaskInfo();
            String taskId = data.getId();

            defaultFrom = data.getFrom();
            currentPackage = data.getPackageName();
            if (taskItems != null) {
                // taskItems is final and set in the constructor, so it is never null here; a
                // missing id yields null, and the next line then throws into the catch below.
                AdModel.AdInfo adInfo = taskItems.get(taskId);

                taskInfo.setPackageName(adInfo.getPackageName());
                taskInfo.setId(adInfo.getId());

                // An install state of 1 on the data passed in overrides the stored entry's state.
                if (data.getInstallState() == 1) {
                    taskInfo.setInstallState(1);
                } else {
                    taskInfo.setInstallState(adInfo.getInstallState());
                }
                // Mode 1 uses the one-time duration and any other mode the regular one; values
                // below 1 become 1, so a duration of 0 gives a reward time of 1.
                long time = taskMode == 1 ? adInfo.getDurationOnce() : adInfo.getDuration();
                if (time < 1) {
                    time = 1;
                }
                taskInfo.setEnabled(true);
                taskInfo.setRewardSeconds(time);
                if (!TextUtils.isEmpty(adInfo.getSubPackages())) {
                    // A comma list such as "a.b,c.d" becomes the entries a.b and c.d; an empty or
                    // null value leaves the sub-packages unset.
                    String[] strs = adInfo.getSubPackages().split(",");
                    ArrayList<String> subPackages = new ArrayList<>();
                    for (int i = 0; i < strs.length; i++) {
                        subPackages.add(strs[i]);
                    }
                    taskInfo.setSubPackages(subPackages);
                }
                taskInfo.setMode(taskMode);
                taskInfo.setFrom(data.getFrom());
                // Falls back to the description when the title is empty; the result is used both
                // as the title and inside the description text.
                String descTitle = data.getTitle();
                if (TextUtils.isEmpty(descTitle)) {
                    descTitle = data.getDesc();
                }
                taskInfo.setDescription("当前体验的任务为：[" + data.getAppName()
                        + "] " + descTitle);
                taskInfo.setTitle(descTitle);
                taskInfo.setDownloadUrl(adInfo.getDownloadUrl());
                // When the current task is for the same package, its sub-packages replace the ones
                // just parsed, so they carry over when the same task is started again.
                if (CurrentTask.getTask() != null && CurrentTask.getTask().getPackageName().equals(data.getPackageName())) {
                    taskInfo.setSubPackages(CurrentTask.getTask().getSubPackages());
                }
                taskInfo.setLogoUrl(adInfo.getLogoUrl());
                CurrentTask.setTask(taskInfo);
                if (listener != null) {
                    listener.onSure();
                }
                // The listener runs before the download starts, and CurrentTask is already updated
                // by then.
                downloadHandler.handleDownload(activity, adInfo);
            }
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, "任务不支持当前设备", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Signs the request from the task id, the current time, the installed-app JSON from
     * SdkInitializer, the source, the package and the stored cid; that string is encrypted and
     * sent URL-encoded together with the stored token. The callback gets onSuccess("1") when the
     * reply's code is 1, onFailure(msg) for any other code including a missing one (which defaults
     * to -1), and onFailure() for a transport error or JSON that cannot be parsed; a null reply
     * body calls nothing.
     */
    void requestAppStatus(final Activity activity, final DownloadCallback callback, AdModel.AdInfo data) {
        final String applinkid = data.getId();

        String token = PreferenceUtil.getString(appContext, AppConfig.PREF_NAME, "token", "");
        String from = data.getFrom();
        String packageName = data.getPackageName();
        JSONObject extraObject = this.extraProvider.uploadInstalledApps(activity);
        String signStr = "applinkid=" + applinkid + "&time=" + System.currentTimeMillis() + "&extra=" + extraObject.toString() + "&from=" + from + "&package=" + packageName + "&cid=" + getPrefString(AppConfig.KEY_CID);
        String sign = CryptoUtil.encrypt(signStr);
        // In test mode the path on TestServer.HOST is built here, otherwise AppConfig.getApiUrl
        // supplies the prefix; both end right before the token value.
        String reqUrl = (testMode ? ("http://" + TestServer.HOST + "/api/ads/appismy?token=") : AppConfig.getApiUrl()) + token + "&sign=" + URLEncoder.encode(sign);
        HttpClient.request(reqUrl, new DownloadCallback() {

            @Override
            public void onFailure(String data) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    try {
                        JSONObject jObject = new JSONObject(data);
                        int returnCode = jObject.optInt("code", -1);
                        String returnMsg = jObject.optString("msg");
                        if (returnCode == 1) {
                            if (callback != null) {
                                callback.onSuccess(returnCode + "");

                            }
                        } else if (callback != null) {
                            callback.onFailure("" + returnMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty arguments leave any value stored earlier in place. Each missing permission (phone
     * state with request code 1, external storage write with request code 2) ends the call early,
     * so the log listener and sdkReady are only set once both are granted, which takes another
     * call after the user grants them.
     */
    public void initSdk(final Activity activity, final String appId, String appKey, String appSecret, String channelId) {
        if (!TextUtils.isEmpty(appId)) {
            saveString(AppConfig.KEY_CID, appId);
        }
        if (!TextUtils.isEmpty(appKey)) {
            saveString(AppConfig.KEY_APP_KEY, appKey);
        }
        if (!TextUtils.isEmpty(appSecret)) {
            saveString(AppConfig.KEY_SECRET, appSecret);
        }
        if (!TextUtils.isEmpty(channelId)) {
            saveString(AppConfig.KEY_CHANNEL, channelId);
        }

        extraProvider.initSdk(activity, new DownloadCallback() {
            @Override
            public void onFailure(String data) {

            }

            @Override
            public void onFailure() {
                tmsReady = false;
            }

            @Override
            public void onSuccess(String data) {
                // An empty success payload counts as not ready; onFailure(String) leaves the flag
                // unchanged.
                tmsReady = !TextUtils.isEmpty(data);
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return;
            }
        }
        Logger.listener = new Logger.LogListener() {
            @Override
            public void onLog(String tag, String message) {
                synchronized (logLines) {
                    // Each entry looks like "  MM-dd HH:mm:ss:SSS tag: message" followed by a
                    // newline.
                    logLines.add("  " + logDateFormat.format(System.currentTimeMillis()) + " " + tag + ": " + message + '\n');
                }
            }
        };
        sdkReady = true;
    }

    public void setAppName(String appName) {
        if (appName != null) {
            saveString("app_name", appName);
        }
    }

    /**
     * Both save methods use commit, which writes synchronously and blocks the calling thread until
     * the preferences file is written.
     */
    void saveInt(String key, int value) {
        SharedPreferences sp = appContext.getApplicationContext().getSharedPreferences(AppConfig.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    void saveString(String key, String value) {
        SharedPreferences sp = appContext.getApplicationContext().getSharedPreferences(AppConfig.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setDebugEnabled(boolean value) {
        debugEnabled = value;
    }

    public String getUniqueId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    /**
     * Unregisters the install receiver once; after this the guard in registerInstallReceiver would
     * allow a new registration. Every tracked download with a positive id is removed from
     * DownloadManager, which also deletes its downloaded file.
     */
    public void release() {
        if (installReceiver != null) {
            appContext.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
        Map<Long, String> paths = getDownloadPaths();
        DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (paths != null && paths.size() > 0) {
            for (Map.Entry<Long, String> pair : paths.entrySet()) {
                Long downloadId = pair.getKey();
                if (downloadManager != null && downloadId > 0) {
                    downloadManager.remove(downloadId);
                }
            }
        }
    }

    /**
     * Frees the handler's pending slot for this id so the same task can be downloaded again.
     */
    void cancelDownload(int downloadId) {
        downloadHandler.removeDownloadSlot(downloadId);
    }

    public void openCplPage(Activity activity) {
        activity.startActivity(new Intent(activity, CplWebViewActivity.class));
    }

    public void setTaskDesc(String taskDesc) {
        saveString(AppConfig.KEY_TASK_DESC, taskDesc);
    }

    public void setRetryLimit(int retryLimit) {
        saveInt(AppConfig.KEY_RETRY_LIMIT, retryLimit);
    }

    public void openCpaPage(Activity activity) {
        // TMSDKContext is initialised here only while tmsReady is false, against the test or the
        // production server depending on testMode; the page opens either way.
        if (!tmsReady) {
            if (testMode) {
                TMSDKContext.init(activity.getApplicationContext(), new AbsTMSConfig() {

                    @Override
                    public String getServerAddress() {
                        return "mazutest.3g.qq.com";
                    }
                });
            } else {
                TMSDKContext.init(activity.getApplicationContext(), new AbsTMSConfig() {

                    @Override
                    public String getServerAddress() {
                        return "mazu.3g.qq.com";
                    }
                });
            }
        }
        activity.startActivity(new Intent(activity, CpaWebActivity.class));
    }

    public void setWechatTitle(String content) {
        if (content != null) {
            saveString("metec_wechat_title", content);
        }
    }

    public boolean isTmsReady() {
        return tmsReady;
    }

    public Map<String, Map<String, String>> getTaskParams() {
        return taskParams;
    }

    public void setTaskTitle(String content) {
        if (content != null) {
            saveString("metec_task_title", content);
        }
    }

    Map<String, Long> getDownloadIds() {
        return downloadIds;
    }

    public void setCplTitle(String content) {
        if (content != null) {
            saveString("metec_cpl_title", content);
        }
    }

    /**
     * Returns "" for a key that was never stored, so callers such as startTask get an empty app
     * name instead of null.
     */
    public String getPrefString(String key) {
        SharedPreferences sp = appContext.getApplicationContext().getSharedPreferences(AppConfig.PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public Map<String, AdModel.AdInfo> getTaskItems() {
        return taskItems;
    }

    Map<Long, Integer> getRetryCounts() {
        return retryCounts;
    }

    public void setShareTitle(String content) {
        saveString(AppConfig.KEY_SHARE_TITLE, content);
    }

    Map<Long, String> getDownloadPaths() {
        return downloadPaths;
    }

    public void setUsagePermissionDesc(String content) {
        saveString("usage_permisssion_desc", content);
    }

    Map<Long, Map<String, String>> getDownloadParams() {
        return downloadParams;
    }
}
