/*
 * Starts the novel module's SurveyWebView screen from the calling activity and passes it the page
 * to open.
 */
package com.solvovia.flq.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenneLin.activityComm.SurveyWebView;

/** The app's entries into its modules. */
public class SDKUtils {

    /** Opens a novel / coin-task page of the com.fenneLin module. */
    public static void toYMNovel(Activity activity, String url) {
        Intent intent = new Intent(activity, SurveyWebView.class);
        // The page URL travels under the extra key "url".
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
