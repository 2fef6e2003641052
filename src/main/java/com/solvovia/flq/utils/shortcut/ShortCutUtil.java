/*
 * Adds one dynamic launcher shortcut that reopens the calling activity. It returns early when the
 * platform has no shortcut API or when a shortcut with the same id already exists.
 */
package com.solvovia.flq.utils.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.solvovia.flq.R;

import java.util.Collections;

/**
 * Puts a launcher shortcut to the screen that asks for it (the games), once.
 */
public class ShortCutUtil {
    private static final String SHORTCUT_ID = "games";

    public static void createShortCut(Activity activity) {
        // ShortcutManager exists from API 25 (N_MR1); older devices get no shortcut.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        // Checking the id first keeps repeated calls from adding it again.
        for (ShortcutInfo info : manager.getDynamicShortcuts()) {
            if (SHORTCUT_ID.equals(info.getId())) {
                return;
            }
        }
        // The intent targets whatever activity class called this. The platform requires a shortcut
        // intent to have an action, hence ACTION_VIEW.
        ShortcutInfo info = new ShortcutInfo.Builder(activity, SHORTCUT_ID)
                .setShortLabel(activity.getString(R.string.games))
                .setIcon(Icon.createWithResource(activity, R.drawable.ic_games))
                .setIntent(new Intent(activity, activity.getClass()).setAction(Intent.ACTION_VIEW))
                .build();
        manager.addDynamicShortcuts(Collections.singletonList(info));
    }
}
