/*
 * Custom title bar that inflates its layout into itself and styles it from shared preferences: bar
 * colour, back icon and title colour. Its buttons close the hosting activity, open the feedback
 * dialog with the current title and url_activity, and start the log screen. Setters let the host
 * replace the back and log listeners, change the title, hide the feedback icon and set the
 * url_activity passed to later feedback dialogs.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.LogActivity;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.TaskManager;

public class TitleBar extends LinearLayout {
	
	View barView;
	private TextView titleText;
	private ImageView backButton;
	private ImageView feedbackButton;
	private ImageView logButton;
	private String url_activity;

	/**
	 * All three constructors end in initViews, so the bar is styled however it is created.
	 */
	public TitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public TitleBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TitleBar(final Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(final Context context) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		barView = mInflater.inflate(R.layout.mdtec_title_bar, this, true).findViewById(R.id.view);
		
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE);
		String titleBarColor = sp.getString(AppConfig.TITLE_BAR_COLOR, "");
		// An empty stored colour falls back to the fixed default. A non-empty value that
		// Color.parseColor cannot read throws IllegalArgumentException during construction, and
		// the same holds for the title colour below.
		if(!TextUtils.isEmpty(titleBarColor)){
			barView.setBackgroundColor(Color.parseColor(titleBarColor));
		}
		else{
			barView.setBackgroundColor(Color.parseColor("#fc5d0e"));
		}
		
		findViewById(R.id.view);
		backButton = barView.findViewById(R.id.iv_back);
		backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				// Only an Activity context can be finished, so with any other context the default
				// back click does nothing. setBackPressListener replaces this handler.
				if(context instanceof Activity)
				((Activity)context).finish();
			}
		});
		// 0 means no icon is stored, so the layout's own image stays.
		int backIcon = sp.getInt(AppConfig.BACK_ICON, 0);
		if(backIcon!=0){
			backButton.setImageResource(backIcon);
		}
		
		titleText = barView.findViewById(R.id.tv_title);
		titleText.setText("标题");
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		titleText.setTextColor(Color.parseColor("#ffffff"));
		String titleBarTextColor = sp.getString(AppConfig.TITLE_TEXT_COLOR, "");
		if(!TextUtils.isEmpty(titleBarTextColor)){
			titleText.setTextColor(Color.parseColor(titleBarTextColor));
		}
		
		feedbackButton = barView.findViewById(R.id.iv_feedback);
		feedbackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Context host = context;
				// The view may be created with a wrapper around the activity, so the code walks
				// the chain of base contexts until it reaches an Activity or a non-wrapper. If
				// none is an Activity, the click does nothing.
				while(!(host instanceof Activity) && host instanceof ContextWrapper) {
					host = ((ContextWrapper) host).getBaseContext();
				}
				// Title and url_activity are read at click time, so setTitleText and
				// setUrlActivity calls made after construction reach the dialog.
				if(host instanceof Activity)
				new FeedbackDialog((Activity)host,titleText.getText().toString(),url_activity).show();
			}
		});
		logButton = barView.findViewById(R.id.iv_log);
		// sdkReady is read only once, here. If it turns true later, this bar keeps the layout's
		// visibility.
		if(TaskManager.sdkReady) logButton.setVisibility(View.VISIBLE);
		logButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				context.startActivity(new Intent(context, LogActivity.class));
			}
		});
	}

	public void setBackPressListener(OnClickListener listener) {
		if(listener != null && backButton != null) {
			backButton.setOnClickListener(listener);
		}
	}
	
	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setFeedbackVisible(int visible) {
		feedbackButton.setVisibility(visible);
	}
	
	public void setLogListener(OnClickListener listener) {
		if(listener != null && logButton != null) {
			logButton.setOnClickListener(listener);
		}
	}

	public void setTitleText(String text) {
		if(text != null && titleText != null) {
			titleText.setText(text);
		}
	}

	public void setUrlActivity(String url_activity) {
		this.url_activity = url_activity;
	}
}
