package com.fenneLin.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import com.fenneLin.a.AppConstants;
import com.fenneLin.activityComm.SurveyWebView;
import com.fenneLin.b.AppSettings;

/** Hooks of the module's web screens into its state. */
public class AppInitializer {

    private static int openWebViews = 0;

    /** A web screen has laid out: refresh the config in the background. */
    public static void onContentReady() {
        TaskRewardApi.loadConfig(null);
    }

    public static void onWebViewCreated() {
        openWebViews++;
    }

    /** When the last web page closes its cookies are written out. */
    public static void onWebViewDestroyed() {
        if (openWebViews > 0 && --openWebViews == 0) {
            CookieManager.getInstance().flush();
        }
    }

    /** Opens the task centre page (the config's client domain) in a new web screen. */
    public static void openTaskCenter(boolean openNew, boolean adPage, boolean fromTask) {
        String url = AppSettings.getString("putinurl", "");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Context context = AppConstants.getAppContext();
        Intent intent = new Intent(context, SurveyWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("opennew", openNew);
        intent.putExtra("adPage", adPage);
        intent.putExtra("fromTask", fromTask);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
