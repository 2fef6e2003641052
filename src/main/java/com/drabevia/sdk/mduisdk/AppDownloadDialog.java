/*
 * Shows a bottom dialog for one AdInfo and keeps its install button, progress bar and progress
 * text in step with a DownloadManager download. show fills the views from the task and the current
 * network type, then clears pending Handler work. It then calls bindButtons, which wires both
 * click listeners, may resume polling for a download id that TaskManager already holds, and sets
 * the button label from the task date or a TaskManager status request. Each poll loop calls
 * queryDownloadProgress and reschedules itself on the shared Handler. A Handler from setHandler is
 * needed before the install button is tapped, because that path posts to it without a null check.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.drabevia.sdk.mduisdk.model.AdModel.AdInfo;
import com.drabevia.sdk.mduisdk.e.AppHelper;
import com.drabevia.sdk.mduisdk.e.ImageLoader;
import com.drabevia.sdk.mduisdk.e.Logger;

/**
 * Bottom-anchored dialog for one ad task: app info, an install button, and a progress bar that
 * polls DownloadManager through the Handler given to setHandler. The progress text "打开" is also
 * the signal that stops every poll loop and that lets a progress-bar tap start the task, so
 * changing that label breaks both. A loop also stops once the progress views are hidden, and
 * show and dismiss end the loops of the task before.
 */
public class AppDownloadDialog {

    private Activity activity;
    private Dialog dialog;
    private View dialogView;
    private TextView appNameView;
    private TextView describeView;
    private TextView networkView;
    private TextView contentView;
    private TextView signView;
    private Button installButton;
    private ImageView appLogoView;
    private ProgressBar progressBar;
    private TextView progressText;

    private String appName;
    private String appDescribe;

    /**
     * Fetched on the first progress query and reused after that.
     */
    private DownloadManager downloadManager;

    /**
     * The AdInfo last passed to show. queryDownloadProgress reads its package name and resets its
     * download status when a download finishes.
     */
    private AdInfo task;

    /**
     * Shared by every poll loop and delayed lookup. removeCallbacksAndMessages(null) in show,
     * dismiss and on completion drops everything pending on it, including anything else the caller
     * posted.
     */
    private Handler handler;

    /**
     * Builds the dialog at once. If the activity is null or finishing, no dialog is made here, and
     * show checks the activity again before building one.
     */
    public AppDownloadDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    /** A poll loop goes on while the progress shows and doesn't read "打开" yet. */
    private boolean keepPolling() {
        return progressText.getVisibility() == View.VISIBLE && !"打开".equals(progressText.getText());
    }

    /**
     * Reads one DownloadManager row by id and updates the bar. An id of 0 is ignored. Example:
     * 2,500,000 of 10,000,000 bytes gives (2500000f / 10000000) * 100 = 25. A failed or removed
     * download of an app not installed brings the install button back.
     */
    private void queryDownloadProgress(long downloadId) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        DownloadManager.Query query = new DownloadManager.Query();
        if (0 != downloadId) {
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // A null or empty cursor and a failed status both fall to the branches below. Any
            // other status, such as pending or paused, goes on to the byte counts.
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_FAILED) {
                int totalIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadedIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                // DownloadManager reports a total of -1 until the size is known. With 0 bytes and
                // a total of -1, neither branch below runs, so the views keep their current state.
                int totalSizeBytes = cursor.getInt(totalIdx);
                int bytesDownloadedSoFar = cursor.getInt(downloadedIdx);
                int result = (int) ((((float) bytesDownloadedSoFar) / totalSizeBytes) * 100);
                if (bytesDownloadedSoFar < totalSizeBytes) {
                    progressBar.setProgress(result);
                    progressText.setText("下载应用中，进度 " + result + " %");
                } else if (totalSizeBytes >= 100) {//下载完成
                    Logger.debug("hyw", "totalSizeBytes100");
                    task.setDownloadStatus(0);
                    progressBar.setProgress(100);
                    progressText.setText("打开");

                    if (handler != null) {
                        // Removes every pending poll on this handler, not only the loop that
                        // called this method.
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            } else if (AppHelper.isInstalled(activity, task.getPackageName())) {//已安装
                progressText.setText("打开");
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                installButton.setVisibility(View.GONE);
            } else {//下载失败或已移除
                // Hiding the progress views makes keepPolling false, so the loop that called this
                // ends.
                installButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sends the URL to whatever activity handles ACTION_VIEW. When none exists, the
     * ActivityNotFoundException is swallowed and nothing happens.
     */
    public static void openUrl(Activity context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }

    }

    /**
     * Wires both listeners for this task and resumes polling when TaskManager already holds a
     * download id for the package. It then sets the install button's label and enabled state. sign
     * picks the task type passed to TaskManager (1 when true, 0 otherwise) and decides whether the
     * date check or a status request sets the label.
     */
    private void bindButtons(final boolean sign, final AdInfo info) {
        installButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int type = sign ? 1 : 0;
                TaskManager.getInstance(activity).startTask(activity, info, type, new TipDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        Logger.debug("hyw", "openAppUrlWithBrowser");
                        // This runs only if TaskManager calls onSure, and only while the network
                        // is up and the app is missing. An open type of "1" sends the download URL
                        // to a browser. Any other type switches to the progress view and looks for
                        // a download id 800 ms later.
                        if (AppHelper.isNetworkAvailable(activity) && !AppHelper.isInstalled(activity, info.getPackageName())) {  //没安装
                            if ("1".equals(info.getOpenType())) {
                                openUrl(activity, info.getDownloadUrl());//调起自己的浏览器打开
                            } else {
                                installButton.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                progressText.setVisibility(View.VISIBLE);
                                // After 800 ms, look up the download id that TaskManager keeps per
                                // package name. If there is one, poll first at 1000 ms, then every
                                // 800 ms until the text reads "打开" or the progress is hidden.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Long downloadid = TaskManager.getInstance(activity).getDownloadIds().get(info.getPackageName());
                                        if (downloadid != null && downloadid > 0) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            progressText.setVisibility(View.VISIBLE);
                                            installButton.setVisibility(View.GONE);
                                            if (handler != null) {
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        queryDownloadProgress(downloadid);
                                                        if (keepPolling()) {
                                                            handler.postDelayed(this, 800);
                                                        }
                                                    }
                                                }, 1000);
                                            }
                                        }
                                    }
                                }, 800);
                            }
                        }
                    }
                });
                // Apart from onSure, the tap itself switches to the progress view at once when the
                // network is up and the app is missing.
                if (AppHelper.isNetworkAvailable(activity) && !AppHelper.isInstalled(activity, info.getPackageName())) {  //没安装，检测下载
                    installButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                }
                // After 800 ms, an id kept for the package starts a loop that polls first at 1000
                // ms and then every 800 ms. With no id yet, the button comes back and the progress
                // is hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Long downloadid = TaskManager.getInstance(activity).getDownloadIds().get(info.getPackageName());
                        if (downloadid != null && downloadid > 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);
                            installButton.setVisibility(View.GONE);
                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        queryDownloadProgress(downloadid);
                                        if (keepPolling()) {
                                            handler.postDelayed(this, 800);
                                        }
                                    }
                                }, 1000);
                            }
                        } else {
                            installButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                        }
                    }
                }, 800);
            }
        });

        // The tap acts only once the label reads "打开". It starts the task again with no listener,
        // then cancels the dialog. cancel leaves the handler alone, but the loops are already
        // ending because the label reads "打开".
        progressBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (progressText != null && "打开".equals(progressText.getText())) {
                    final int type = sign ? 1 : 0;
                    AppHelper.isInstalled(activity, info.getPackageName());
                    TaskManager.getInstance(activity).startTask(activity, info, type, null);
                    dialog.cancel();

                }
            }
        });

        // When the dialog is bound, an id already kept for this package resumes polling without a
        // tap. With none, the button shows and the progress hides. Without a handler, the views
        // switch but no poll starts.
        final Long downloadid = TaskManager.getInstance(activity).getDownloadIds().get(info.getPackageName());
        if (downloadid != null && downloadid > 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            installButton.setVisibility(View.GONE);
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryDownloadProgress(downloadid);
                        if (keepPolling()) {
                            handler.postDelayed(this, 800);
                        }
                    }
                }, 1000);
            }
        } else {
            installButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }

        Logger.debug("hyw", "data.getIs_update_installed11():" + info.getInstallStatus());
        // True when the app is installed and the task's install status is 0. It makes an enabled
        // button read "继续体验" instead of "立即下载".
        boolean isInstalledFilter = AppHelper.isInstalled(activity, info.getPackageName()) && info.getInstallStatus() == 0;

        //判断要不要置灰
        if (!sign) {
            // For a non-sign task the label waits on requestAppStatus, and each callback updates
            // the button on the UI thread. Only a success message equal to "1" enables it; any
            // other message and both failure callbacks disable it. Until then, the blank and
            // disabled state that show set stays.
            TaskManager.getInstance(activity).requestAppStatus(activity, new DownloadCallback() {
                @Override
                public void onFailure() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            installButton.setEnabled(false);
                            installButton.setText("任务被抢完了");
                        }
                    });
                }

                @Override
                public void onFailure(final String msg) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            installButton.setEnabled(false);
                            installButton.setText(msg + "");
                        }
                    });
                }

                @Override
                public void onSuccess(String msg) {
                    if (msg.equals("1")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                installButton.setEnabled(true);
                                installButton.setText(isInstalledFilter ? "继续体验" : "立即下载");
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                installButton.setEnabled(false);
                                installButton.setText("任务被抢完了");
                            }
                        });
                    }
                }
            }, info);
            // Returning here skips the sign-only date check below.
            return;
        } else {//判断任务时间是否是今天
            // Plain string comparison with today formatted as yyyy-MM-dd, so the task date must
            // use the same format to match. On a mismatch, the progress views are hidden, which
            // also ends any running loop through keepPolling.
            if (info.getTaskDate().equals(AppHelper.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                installButton.setEnabled(true);
                installButton.setText(isInstalledFilter ? "继续体验" : "立即下载");
            } else {
                installButton.setText("任务时间还没到喔");
                installButton.setEnabled(false);
                installButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Builds the dialog only once. It returns early without an activity, for a finishing one, or
     * when a dialog already exists. The window sits at the bottom, and a touch outside cancels it.
     */
    private void initDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(activity, R.style.mdTaskDialog);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        if (null != win) {
            win.setGravity(Gravity.BOTTOM);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        dialogView = inflater.inflate(R.layout.mdtec_common_dialog_ll, null);
        appNameView = dialogView.findViewById(R.id.mdtec_tv_app_name);
        describeView = dialogView.findViewById(R.id.mdtec_tv_describe);
        networkView = dialogView.findViewById(R.id.mdtec_tv_network);
        contentView = dialogView.findViewById(R.id.mdtec_tv_content);
        signView = dialogView.findViewById(R.id.mdtec_tv_sign);
        installButton = dialogView.findViewById(R.id.mdtec_btn_install);
        appLogoView = dialogView.findViewById(R.id.mdtec_iv_app_logo);
        progressBar = dialogView.findViewById(R.id.mdtec_progressbar);
        progressText = dialogView.findViewById(R.id.mdtec_tv_progress);
        networkView.setText("安装一周不卸载，签到赚更多金币");
        if (appName != null) {
            appNameView.setText(appName);
        }
        if (appDescribe != null) {
            describeView.setText(appDescribe);
        }
        // Android requires window features to be requested before setContentView and throws
        // otherwise, so this order matters.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
    }

    /**
     * Clears pending handler work first, so no poll touches the views after the dialog closes.
     */
    public void dismiss() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }


    /**
     * Passing null only skips the null-checked posts. The tap path in bindButtons posts without a
     * check.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void show(final AdInfo info, final boolean sign) {
        // The task is recorded before the activity and fast-click checks, so it changes even when
        // the dialog then doesn't open.
        this.task = info;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (AppHelper.isFastClick()) {
            return;
        }
        if (dialog == null) {
            initDialog();
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Mobile connected without wifi shows the data-usage warning, wifi shows the all-clear,
            // and anything else shows the network-error text. With no ConnectivityManager, the
            // previous text stays.
            NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netWorkInfo != null && netWorkInfo.isConnected() && wifiNetInfo != null
                    && !wifiNetInfo.isConnected()) {//非wifi
                networkView.setText("(当前网络为非wifi环境，可能会消耗流量)");
                networkView.setTextColor(Color.parseColor("#eda6a6"));
            } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                networkView.setText("(当前网络为wifi环境，请放心使用)");
                networkView.setTextColor(Color.parseColor("#bfbfbf"));
            } else {
                networkView.setText("(当前网络异常)");
                networkView.setTextColor(Color.parseColor("#eda6a6"));
            }
        }
        // The button starts blank and disabled until bindButtons or the status callback sets the
        // real label.
        installButton.setText("");
        installButton.setEnabled(false);
        if (info.getAppName() != null) {
            appNameView.setText(info.getAppName());
        }
        // The count goes to the content text for an install task and to the sign text for a sign
        // task.
        if (info.getCountText() != null) {
            if (!sign) {
                contentView.setText("安装+" + info.getCountText());
            } else {
                signView.setText("签到+" + info.getCountText());
            }
        }
        // A non-empty sign description, or else its backup, overwrites the sign text set just
        // above.
        if (!TextUtils.isEmpty(info.getSignDesc())) {
            signView.setText("签到+" + info.getSignDesc());
        } else if (!TextUtils.isEmpty(info.getSignDescBackup())) {
            signView.setText("签到+" + info.getSignDescBackup());
        }
        if (sign) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        // Falls back to the backup description, then to an empty string, so the view never keeps
        // the previous task's text.
        String describe = info.getDescribe();
        if (TextUtils.isEmpty(describe)) {
            describe = info.getDescribeBackup();
        }
        if (TextUtils.isEmpty(describe)) {
            describe = "";
        }
        describeView.setText(describe);
        if (info.getLogoUrl() != null) {
            ImageLoader.display(info.getLogoUrl(), appLogoView);
        }
        // Ends the loops of the previous task before bindButtons may start new ones for this task.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        bindButtons(sign, info);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // Applied after show so the window spans the full width and wraps its content in
            // height.
            WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(dialogParams);
        }
    }

    public boolean isShowing() {
        // Reports false when no dialog was ever built, for example because the activity was
        // finishing.
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }
}
