/*
 * Builds the app's dialogs. confirmDialog makes and shows an AlertDialog whose positive button
 * runs the caller's ClickCallback; loginDialog is that dialog with fixed login text;
 * buildSetDialog returns an unshown plain dialog holding a padded message. ITimerState is the
 * interface that countdown callers implement.
 */
package com.solvovia.flq.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solvovia.flq.callback.ClickCallback;

/**
 * The app's dialogs.
 */
public class DialogUtil {

    /** A countdown's ticks and its end. */
    public interface ITimerState {
        void timeCount(int time);

        void timeOver();
    }

    /** Asks the user to log in; shown at once. */
    public static Dialog loginDialog(Context context, ClickCallback callback) {
        return confirmDialog(context, "请先登录", "登录", callback);
    }

    /** A confirmation with the message, the given button and a cancel button; shown at once. */
    public static Dialog confirmDialog(Context context, String msg, String btn, ClickCallback callback) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(btn, (d, which) -> callback.onClick())
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }

    /** A waiting dialog with the message; the caller shows it. */
    public static Dialog buildSetDialog(Context context, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        // 24 dp in pixels: at density 2 this gives 48 px on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(msg);
        dialog.setContentView(text);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
