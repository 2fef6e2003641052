/*
 * Routes URLs to app screens. open tests marker substrings for an SDK novel, two ad walls and a
 * game screen, then sends scheme URLs to SchemeHandler and anything else to the in-app
 * BrowserActivity. handleIntent forwards incoming intents to SchemeRegistry, whose route map the
 * static block seeds with two named screens when the class loads.
 */
package com.solvovia.flq.common.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvovia.flq.app.YuyuetuiAdManager;
import com.solvovia.flq.common.scheme.config.SchemeConfig;
import com.solvovia.flq.common.scheme.registry.SchemeRegistry;
import com.solvovia.flq.common.scheme.handler.SchemeHandler;
import com.solvovia.flq.ui.main.activity.BaoquGameActivity;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInfoActivity;
import com.solvovia.flq.utils.SDKUtils;

/**
 * url 路由及跳转封装
 */
public class UrlRouter {

    static {
        SchemeRegistry.routeMap.put("home", MainActivity.class);
        SchemeRegistry.routeMap.put("personal_info", PersonalInfoActivity.class);
    }

    /**
     * 支持所有打开URL
     */
    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Markers are substring tests tried in this order, so the first match wins; a scheme URL
        // containing "BaoquGame" opens the game screen, not the scheme handler.
        if (url.contains("sdkYMNovel")) {
            // The marker branches that need an Activity do nothing when given another kind of
            // Context.
            if (context instanceof Activity) {
                SDKUtils.toYMNovel((Activity) context, url);
            }
        } else if (url.contains("YuyuetuiCpa")) {
            if (context instanceof Activity) {
                YuyuetuiAdManager.getInstance().showCpaWall((Activity) context);
            }
        } else if (url.contains("BaoquGame")) {
            context.startActivity(new Intent(context, BaoquGameActivity.class));
        } else if (url.contains("YuyuetuiMiniProgram")) {
            if (context instanceof Activity) {
                YuyuetuiAdManager.getInstance().showMiniProgramWall((Activity) context);
            }
        } else if (SchemeHandler.isSchemeUrl(url)) {
            SchemeHandler.open(context, url);
        } else {
            openInBrowser(context, url);
        }
    }

    /**
     * Skips the marker checks that open applies and tags the browser intent with a "from" extra.
     */
    public static void openWithSource(Context context, String url, String from) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (SchemeHandler.isSchemeUrl(url)) {
            SchemeHandler.open(context, url);
        } else {
            context.startActivity(new Intent(context, BrowserActivity.class).putExtra("extra_url", url).putExtra("from", from));
        }
    }

    /**
     * 在浏览器中打开
     */
    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("extra_url", url));
    }

    public static void handleIntent(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }

        // The intent is stored on the activity first so that handlers reading getIntent see this
        // one.
        activity.setIntent(intent);
        SchemeRegistry.getInstance().dispatch(activity, intent);
    }

    public static void openNative(Context context, boolean readType, String webName, String chapterId) {
        String start = SchemeConfig.SCHEME + "://" + SchemeConfig.HOST;
        String middle = readType ? "/native?name=" : "/native_new?a_name=";
        String end = webName + chapterId;
        open(context, start + middle + end);
    }

}
