/*
 * Static checks for the web screens, built on AppConstants' context, AppSettings' values and the
 * utils DeviceInfo network type.
 */
package com.fenneLin.b;

import android.content.Intent;
import android.net.Uri;

import com.fenneLin.a.AppConstants;
import com.fenneLin.utils.DeviceInfo;

/** Decisions the web screens take from the module's state. */
public class AppStateUtils {

    /** A non-web link may be opened when an installed app handles it. */
    public static boolean isSchemeAllowed(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity answers null when no installed activity handles the link, which gives
        // false.
        return intent.resolveActivity(AppConstants.getAppContext().getPackageManager()) != null;
    }

    /** Without a network the cleaning page can't load, so the web data is wiped at once. */
    public static boolean shouldClearDirectly() {
        // Only a getNetworkType() answer of 0 clears at once; any other value leaves clearing to
        // the page.
        return DeviceInfo.getNetworkType() == 0;
    }

    /** Coin tasks run until the config, once loaded, names no coin project. */
    public static boolean isCoinTaskEnabled() {
        // Always true until config_setup is set; after that, hascoin must be above 0, so a missing
        // hascoin (-1) or 0 disables the tasks.
        return !AppSettings.getBoolean("config_setup", false) || AppSettings.getInt("hascoin", -1) > 0;
    }
}
