/*
 * Shows a feedback form in a Dialog, sends the text with device and task identifiers to the
 * server, and on success swaps the same dialog's content to a confirmation view. The constructor
 * builds both views at once. show() rebuilds them only if construction was skipped. A static click
 * guard shared by every instance drops repeated opens. Server callbacks reach the UI through
 * runOnUiThread, and a failure leaves the form in place with a toast.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.DownloadCallback;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.TaskManager;
import com.drabevia.sdk.mduisdk.utils.DeviceInfo;
import com.drabevia.sdk.mduisdk.utils.HttpClient;
import com.drabevia.sdk.mduisdk.utils.Logger;
import com.drabevia.sdk.mduisdk.utils.PreferenceUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FeedbackDialog {

	private Activity activity;
	private View dialogView;
	private View finishView;
	private Dialog dialog;

	private EditText contentEdit;
	private EditText mobileEdit;
	private ImageView closeButton;
	private TextView submitButton;
	private TextView knowButton;
	private String title;
	private String url_activity;

	private static long lastClickTime;
	private TextView qqText;

	public FeedbackDialog(Activity activity,String title,String url_activity) {
		this.activity = activity;
		this.title = title;
		this.url_activity = url_activity;
		initDialog();
	}

	/**
	 * Builds the request from stored identifiers plus the form text. Content, mobile and title are
	 * URL-encoded with the platform default charset, while cid, imei and url_activity go in
	 * unchanged. The imei is read from preferences with an empty default, so a device with nothing
	 * stored sends an empty value.
	 */
	private void submitFeedback(String content,String mobile) {
		final TaskManager taskManager = TaskManager.getInstance(activity.getApplicationContext());
		String cid = taskManager.getPrefString(AppConfig.CID);
		String imei = PreferenceUtil.getString(activity.getApplicationContext(),AppConfig.SP_NAME, "mdtec_imei", "");
		Map<String,String> map = new HashMap<String, String>();
		map.put("type", "feedback");
		map.put("cid", cid);
		map.put("imei", imei);
		map.put("content", URLEncoder.encode(content));
		map.put("mobile", URLEncoder.encode(mobile));
		map.put("title", URLEncoder.encode(title));
		map.put("url_activity", url_activity);
		Logger.i("dev", "map:"+map);
		// Each callback posts its view change or toast through runOnUiThread, so the change runs
		// on the main thread whichever thread calls back.
		HttpClient.post(map, activity, new DownloadCallback() {
			@Override
			public void onSuccess(String data) {
				Logger.i("dev", "onSuccess:"+data);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Replacing the content view keeps the same dialog open and shows the
						// confirmation, whose button cancels this dialog.
						dialog.setContentView(finishView);
					}
				});
			}

			@Override
			public void onFailure(final String hint) {
				Logger.e("dev", "onFailure:"+hint);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onFailure() {
				Logger.e("dev", "onFailure:");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/**
	 * Static and synchronized, so one 800 ms window is shared by all dialogs and threads. A
	 * rejected call does not move lastClickTime: opens at 1000, 1500 and 1900 ms give false, true,
	 * false, since 1900 - 1000 = 900 is not below 800.
	 */
	public static synchronized boolean isRapidClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	private void initDialog() {
		// Skips building for a missing or finishing activity and never builds twice. In the first
		// case dialog stays null, which show() checks.
		if (activity == null || activity.isFinishing()
				|| dialog != null) {
			return;
		}
		dialog = new Dialog(activity, R.style.mdTaskDialog);
		dialogView = activity.getLayoutInflater().inflate(
				R.layout.mdtec_feedback_dialog, null);

		contentEdit = dialogView.findViewById(R.id.et_feedback_content);
		mobileEdit = dialogView.findViewById(R.id.et_feedback_mobile); 
		closeButton = dialogView.findViewById(R.id.iv_close);
		submitButton = dialogView.findViewById(R.id.tv_sure);
		Logger.i("dev", "mButtonCancel");

		// requestWindowFeature has to come before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentEdit.getText().toString();
				String mobile = mobileEdit.getText().toString();
				submitFeedback(content,mobile);
			}
		});
		qqText = dialogView.findViewById(R.id.tv_qq);
		// An empty stored value keeps the layout's own text. The click handler below always passes
		// whatever text is shown.
		String kfqq = PreferenceUtil.getString(activity,AppConfig.SP_NAME, "kfqq", "");
		if(!TextUtils.isEmpty(kfqq)) {
			qqText.setText(kfqq);
		}
		qqText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceInfo.openQqChat(activity, "keyword", qqText.getText().toString());
			}
		});
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Only this watcher changes the submit button's state. Empty content dims the button
			// to 45% opacity and disables it, so a message typed and then cleared cannot be sent.
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())) {
					submitButton.setAlpha(0.45f);
					submitButton.setEnabled(false);
				} else {
					submitButton.setAlpha(1);
					submitButton.setEnabled(true);
				}
			}
		});

		// The confirmation view is inflated up front, so the success callback only has to swap it
		// in.
		finishView = activity.getLayoutInflater().inflate(R.layout.mdtec_feedback_finish_dialog, null);
		knowButton = finishView.findViewById(R.id.tv_feedback_know);
		knowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	public void show() {
		if(isRapidClick()) {
			return;
		}
		// A second chance to build when the constructor returned early, for example because the
		// activity was finishing at that time.
		if(dialog == null) {
			initDialog();
		}
		if(dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
}
