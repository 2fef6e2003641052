/*
 * On Android 9 and later, gives WebView in any process other than the manifest's main process a
 * data directory suffix equal to that process's name; older versions and the main process are left
 * as they are.
 */
package com.quatatec.statistic.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * SDK 初始化时先调用：Android 9 起同一应用的多个进程不能共用 WebView 数据目录，而 SDK 随后要
 * 用 WebSettings 取 User-Agent，所以在非主进程里给 WebView 数据目录加上进程名后缀。
 */
public class AppInfoInitializer {

    private AppInfoInitializer() {
    }

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            String processName = Application.getProcessName();
            // A process named pkg:remote, for example, gets that whole name as its suffix; a null
            // name is skipped.
            if (processName != null && !processName.equals(context.getApplicationInfo().processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        } catch (Exception ignore) {
            // 本进程已经用过 WebView，后缀已定
        }
    }
}
