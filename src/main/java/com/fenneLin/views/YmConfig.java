package com.fenneLin.views;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.fenneLin.a.AppConstants;
import com.fenneLin.activityComm.CoinTipManager;
import com.fenneLin.b.AppSettings;
import com.fenneLin.utils.TaskRewardApi;

/** Entry of the novel / coin-task module: the host app starts it once, and its screens read their theme here. */
public class YmConfig {

    private static final int DEFAULT_TITLE_BAR_BG = 0xFFFFFFFF;
    private static final int DEFAULT_TITLE_BAR_TEXT = 0xFF333333;
    private static final int DEFAULT_PROGRESS = 0xFFFF4D4D;

    /** Sets the module up for the host app under its product id, and loads the coin-task config. */
    public static void initNovel(Context context, String appId) {
        AppConstants.init(context, appId);
        CoinTipManager.getInstance().register((Application) context.getApplicationContext());
        TaskRewardApi.loadConfig(null);
    }

    /** The config's title bar colours (config_titlebar_*_color), else the defaults. */
    public static int getTitleBarBgColor() {
        return AppSettings.getInt("config_titlebar_bg_color", DEFAULT_TITLE_BAR_BG);
    }

    public static int getTitleBarTextColor() {
        return AppSettings.getInt("config_titlebar_text_color", DEFAULT_TITLE_BAR_TEXT);
    }

    public static int getWebViewProgressColor() {
        return DEFAULT_PROGRESS;
    }

    /** A header the host shows above the reader: the host hands none in. */
    public static View getCustomReadHeader() {
        return null;
    }
}
