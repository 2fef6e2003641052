/*
 * Parses a link with SchemeParser and accepts it only when its scheme and host equal
 * SchemeConfig's. It then picks an intent by the path and starts it from the given context. An
 * unmatched path, an unregistered name, a class that fails to load or an empty url parameter
 * leaves the intent null; the link is logged and nothing opens.
 */
package com.solvovia.flq.common.scheme.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvovia.flq.common.scheme.BrowserActivity;
import com.solvovia.flq.common.scheme.config.SchemeConfig;
import com.solvovia.flq.common.scheme.protocol.SchemeParser;
import com.solvovia.flq.common.scheme.protocol.SchemeUrl;
import com.solvovia.flq.common.scheme.registry.SchemeRegistry;
import com.solvovia.flq.utils.UtilsLog;

/**
 * Opens the app's own links, flq://com.solvovia.flq/...:
 * /native?name=X opens the screen registered as X, /native_new?a_name=C the activity class C, and
 * /jump?url=U the page U in the browser (without its title bar when isfullscreen=1).
 */
public class SchemeHandler {

    public static boolean isSchemeUrl(String url) {
        SchemeUrl schemeUrl = SchemeParser.parse(url);
        // A link SchemeParser cannot parse gives null and is not accepted.
        return schemeUrl != null && SchemeConfig.SCHEME.equals(schemeUrl.getScheme())
                && SchemeConfig.HOST.equals(schemeUrl.getHost());
    }

    public static void open(Context context, String url) {
        if (!isSchemeUrl(url)) {
            return;
        }
        // Parsed again here; the parse in isSchemeUrl only decided acceptance.
        SchemeUrl schemeUrl = SchemeParser.parse(url);
        Intent intent = null;
        // A switch on a String compares with equals, so the path must match exactly, including the
        // leading slash.
        switch (schemeUrl.getPath()) {
            case "/native":
                // A missing name parameter, or one not registered, finds no class and falls
                // through to the log below.
                Class<?> target = SchemeRegistry.routeMap.get(schemeUrl.getParam("name"));
                if (target != null) {
                    intent = new Intent(context, target);
                }
                break;
            case "/native_new":
                try {
                    // Class.forName needs the fully qualified name, so
                    // a_name=com.solvovia.flq.ui.main.activity.VideoListActivity loads, while
                    // a_name=VideoListActivity fails and is logged.
                    intent = new Intent(context, Class.forName(schemeUrl.getParam("a_name")));
                } catch (Exception e) {
                    UtilsLog.d("no activity for " + url);
                }
                break;
            case "/jump":
                if (!TextUtils.isEmpty(schemeUrl.getParam("url"))) {
                    // isfullscreen becomes a boolean extra. Only the exact text "1" sets it true,
                    // so isfullscreen=true or a missing value keeps the title bar.
                    intent = new Intent(context, BrowserActivity.class)
                            .putExtra("extra_url", schemeUrl.getParam("url"))
                            .putExtra("isfullscreen", "1".equals(schemeUrl.getParam("isfullscreen")));
                }
                break;
        }
        if (intent == null) {
            UtilsLog.d("unknown link " + url);
            return;
        }
        context.startActivity(intent);
    }
}
