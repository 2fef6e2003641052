/*
 * Reacts to package-install broadcasts: it pulls out the package name, sends it again under a
 * plain "PACKAGE_ADDED" action, and, when TaskManager holds task parameters for that package,
 * reports the install and may launch the app. TaskManager registers it for added, replaced and
 * removed packages, but only added packages are acted on here.
 */
package com.drabevia.sdk.mduisdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.util.Logger;
import com.drabevia.sdk.mduisdk.util.AppHelper;
import com.drabevia.sdk.mduisdk.util.rom.MeizuUtil;

import java.util.Map;

public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context != null && intent.getAction() != null) {

            //接收安装广播

            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {

                String packageName = intent.getDataString();

                // The data string has the form "package:com.example.app"; removing the prefix
                // leaves "com.example.app", which is the key used in TaskManager's task
                // parameters.
                if (packageName != null && packageName.length() > 0 && packageName.contains("package:")) {
                    packageName = packageName.replace("package:", "");
                }

                Logger.log("AppInstallReceiver", "安装了:" + packageName + "包名的程序");
                Intent intent2 = new Intent();
                intent2.setAction("PACKAGE_ADDED");
                intent2.putExtra("packageName", packageName);
                context.sendBroadcast(intent2);

                if (packageName != null && context != null) {
                    // Getting the instance here creates the singleton if none exists yet.
                    Map<String, Map<String, String>> taskParams = TaskManager.getInstance(context).getTaskParams();

                    Map<String, String> params = taskParams.get(packageName);
                    if (params != null) {
                        String id = params.get("id");
                        String from = params.get("from");
                        // Without a task id nothing is reported; a missing "from" falls back to
                        // TaskManager.defaultFrom, the source of the task started last.
                        if(!TextUtils.isEmpty(id)){
                            Logger.info("mdsdk","submit code " + "安裝完成" + AppConfig.KEY_INSTALL);
                            TaskDispatcher.post(new MonitorRequest(context,id, AppConfig.KEY_INSTALL
                                    ,from == null ? TaskManager.defaultFrom : from,packageName));
                            // The app is launched after the install unless MeizuUtil.isSkipInstall
                            // returns true.
                            if(!MeizuUtil.isSkipInstall()){
                                AppHelper.launchApp(context, packageName);
                            }
                        }

                    }
                }
            }

        }
    }
}
