/*
 * Puts plain text on the system clipboard, replacing what was there, then shows a short
 * confirmation through the shared MyToaste instance.
 */
package com.solvovia.flq.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvovia.flq.R;

/**
 * Copies text to the system clipboard and tells the user. It may be called from a web page's JS
 * bridge thread, so the toast is posted to the main thread.
 */
public class ClipboardHelper {
    private static final ClipboardHelper INSTANCE = new ClipboardHelper();

    public static ClipboardHelper getInstance() {
        return INSTANCE;
    }

    public void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the clipboard keeps the given text itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        // MyToaste builds its toast on the thread that calls it, so posting here makes it run on
        // the main thread, whichever thread did the copy.
        new Handler(Looper.getMainLooper()).post(() ->
                MyToaste.getInstance(context).toastShort(context.getString(R.string.copy_success)));
    }
}
