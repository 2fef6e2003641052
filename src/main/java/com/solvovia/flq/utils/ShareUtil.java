/*
 * Holds at most one waiting dialog in a static field; dismissDlg closes it only if showing, but
 * always clears the reference.
 */
package com.solvovia.flq.utils;

import android.app.Dialog;

/**
 * Sharing: the waiting dialog shown while a share is handed to another app, closed when the user
 * comes back to the page.
 */
public class ShareUtil {
    private static Dialog sDialog;

    public static void dismissDlg() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
