/*
 * Shows a permission tip dialog whose single button hands control to an OnSureListener. Its text
 * comes from the constructor, from show's arguments and from a TaskManager preference. Without a
 * listener at build time, the button reads "知道啦" and a tap does nothing, while show relabels it
 * "去开启" each time.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import com.drabevia.sdk.mduisdk.e.AppHelper;

public class TipDialog {

    private Activity activity;
    private Dialog dialog;
    private View dialogView;
    private TextView titleView;
    private TextView describeView;
    private TextView downloadButtonView;
    private ImageView iconView;
    private OnSureListener listener;
    private String title;
    private String describe;
    private TextView contentView;

    /**
     * Builds the dialog at once. A null title or describe leaves the layout's own text in place.
     */
    public TipDialog(Activity activity, String title, String describe,
                     OnSureListener listener) {
        this.activity = activity;
        this.title = title;
        this.describe = describe;
        this.listener = listener;
        initDialog();
    }

    private void initDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(activity, R.style.mdTaskDialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        dialogView = inflater.inflate(R.layout.mdtec_tip_dialog_ll_new, null);
        titleView = dialogView.findViewById(R.id.tv_title);
        describeView = dialogView.findViewById(R.id.tv_describe);
        downloadButtonView = dialogView.findViewById(R.id.tv_download);
        iconView = dialogView.findViewById(R.id.mdtec_iv_icon);
        if (title != null) {
            titleView.setText(title);
        }
        if (describe != null) {
            describeView.setText(describe);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // The label is picked at build time only. A listener set later takes taps, but the label
        // changes only through setButtonText or show.
        if (listener == null) {
            setButtonText("知道啦");
        }
        downloadButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener after construction still takes
                // effect.
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        contentView = dialogView.findViewById(R.id.tv_content);
        // A non-empty "usage_permisssion_desc" preference replaces the layout's content text.
        // Otherwise the layout text stays.
        if (!TextUtils.isEmpty(TaskManager.getInstance(activity).getPrefString("usage_permisssion_desc"))) {
            contentView.setText(TaskManager.getInstance(activity).getPrefString("usage_permisssion_desc"));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void setListener(OnSureListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        if (text != null) {
            downloadButtonView.setText(text);
        }
    }

    /**
     * Fast clicks are ignored. A missing dialog is rebuilt, and if the activity is finishing none
     * can be built, so show returns. An empty desc falls back to the permission prompt.
     */
    public void show(String desc, String icon) {
        if (AppHelper.isFastClick()) {
            return;
        }
        if (dialog == null) {
            initDialog();
        }
        if (dialog == null) {
            return;
        }
        if (!TextUtils.isEmpty(desc)) {
            describeView.setText(desc);
        } else {
            describeView.setText("请开启有权查看使用情况权限");
        }
        setButtonText("去开启");
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // The icon string is only tested for emptiness. The bitmap shown comes from
        // AppHelper.getIconBitmap for the activity.
        if (!TextUtils.isEmpty(icon)) {
            iconView.setImageBitmap(AppHelper.getIconBitmap(activity));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the dialog's button is tapped. AppDownloadDialog hands one to
     * TaskManager.startTask.
     */
    public interface OnSureListener {

        void onSure();
    }
}
