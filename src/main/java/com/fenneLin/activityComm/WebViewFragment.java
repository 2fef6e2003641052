/*
 * Shows a web page in a CommonWebView and runs a coin-reward task over it. The task starts when a
 * user touch takes the page off its base domain, passes through stages tracked in visitedUrls, and
 * drives a TaskProgressBar. A background thread fills the bar toward a target that rises 120, 240,
 * 360 as the user swipes. Returning to the "reader" page calls finishReading, which submits the
 * award or reports failure through TaskRewardApi. A static stack of these fragments lets URL
 * markers and child-activity results close one stacked activity or all of them, and the progress
 * fields are shared with the thread under the fragment's monitor.
 */
package com.fenneLin.activityComm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenneLin.R;
import com.fenneLin.a.AppConstants;
import com.fenneLin.adMgr.MTaskItem;
import com.fenneLin.b.AppSettings;
import com.fenneLin.b.AppStateUtils;
import com.fenneLin.utils.AppInitializer;
import com.fenneLin.utils.DeviceInfo;
import com.fenneLin.utils.StringUtils;
import com.fenneLin.utils.TaskRewardApi;
import com.fenneLin.views.CommonWebView;
import com.fenneLin.views.SkinProgressBar;
import com.fenneLin.views.TaskProgressBar;
import com.fenneLin.views.YmConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the WebView's award and page listener. Most interface methods are called by
 * CommonWebView when the loaded page asks about or reports on the task.
 */
public class WebViewFragment extends Fragment implements CommonWebView.AwardListener, CommonWebView.WebViewListener {

	/**
	 * Upper bound of the page-load progress bar. onProgressChanged feeds it WebView percentages
	 * from 0 to 100.
	 */
	protected int maxProgress = 100;
	protected TextView errorTextView;
	protected String pageUrl;
	protected String pageTitle;
	protected CommonWebView webView; 
	protected SkinProgressBar progressBar;
	protected TaskProgressBar coinProgressBar;
	protected Activity activity;
	protected View rootView;
	protected boolean showTitle = true;
	protected boolean openNew = false;
	protected boolean newOpenMode = false;
	/**
	 * Set when the start URL carries the back-refresh marker. handleBack then returns result 101,
	 * which makes the opener reload.
	 */
	protected boolean closeWith101 = false;
	/**
	 * Set by onNeedRefresh. handleBack returns result 102 unless closeWith101 is also set, which
	 * takes precedence.
	 */
	protected boolean closeWith102 = false;
	/**
	 * True between onPayStart and onPayCancel/onPayFinish. handleBack ignores back while it is
	 * set.
	 */
	protected boolean paused = false;
	/**
	 * When true, the pay callbacks leave the activity result untouched.
	 */
	protected boolean resultLocked = false;
	protected WebViewHost listener;
	private Intent resultIntent = null;
	
	/**
	 * Read from the "hascoin" setting only when the fragment is not an ad page; -1 by default.
	 * onNeedPost and onEndChapterReadBook act only when it is positive.
	 */
	private int projectId = -1;
	private boolean hasTask = false;
	private boolean imeiUserRequested = false;
	private boolean adPageActive = false;
	private boolean inBackground = false;
	private boolean rewardPending = false;
	/**
	 * Swipe step counter: step 1 raises the progress target by 120, step 2 sets it to 360, later
	 * steps change nothing.
	 */
	private int rewardStage = 1;
	/**
	 * Read by the progress thread on every tick. While it is true the thread keeps sleeping but
	 * does not advance progress.
	 */
	private volatile boolean activityPaused = false;
	private String taskType = "";
	private boolean detailHandled = false;
	private List<String> allowedHosts = new ArrayList<String>();
	private boolean reportPending = false;
	private boolean fromTask = false;
	private String pageMode = "store";
	private MTaskItem taskItem;
	private int bookId;
	private int chapterId;
	private int durationSeconds = 15;
	private int timeoutSeconds = 10;
	/**
	 * Milliseconds per progress unit, so 360 units take durationSeconds. With the default 15 s:
	 * 15000 / 360 ≈ 41.7, rounded to 42 ms.
	 */
	private int tickIntervalMs = Math.round(durationSeconds * 1.0f * 1000 / 360);
	private String detectMode = "WEAK";
	private String taskAdSource;
	/**
	 * 0 while a reward task is running (set by startJsTask and loadTaskPage), 1 otherwise; success
	 * in reportTaskRewardResult sets it back to 1.
	 */
	private int rewardState = 1;
	private int continueMode = 1;
	// Shared with the progress thread: changed together under this fragment's lock.
	private volatile float progressValue = 0;
	private volatile boolean progressRunning = false;
	private volatile int progressTarget = 0;
	/**
	 * Generation counter. Each started thread keeps the value it saw and exits once a newer thread
	 * has bumped it.
	 */
	private int progressThread = 0;
	private boolean adTaskFailed = false;
	private int taskState = 0;
	private JSONArray taskParams;
	private long taskStartTime = 0;
	private String adClickLog = "";
	private String adDurationLog = "";
	private long readStartTime = 0;
	/**
	 * Set on the first off-host page start of a visit and cleared by finishReading. The link-count
	 * and redirect checks only act while it is set.
	 */
	private boolean taskArmed = false;
	private boolean taskSatisfied = false;
	private boolean adShown = false;
	private boolean taskTriggered = false;
	/**
	 * Its size serves as the visit stage: 0 before leaving the base host, 1 after the first
	 * off-host start, 2 once the visit is confirmed. A duplicate host string does not grow the
	 * set.
	 */
	private Set<String> visitedUrls = new HashSet<String>();
	/**
	 * Last two labels of the start page's host, from extractDomain. Pages whose domain differs
	 * count as off-host.
	 */
	private String baseHost;
	/**
	 * onPageStarted pushes off-host URLs here and onPageFinished pops them to see whether the
	 * finished URL differs from the one that started.
	 */
	private Stack<String> urlHistory = new Stack<String>();
	private boolean rewardInFlight = false;
	private boolean uiLocked = false;
	private float touchDownY;
	private float touchUpY;
	
	/**
	 * Static, so the task list is requested at most once per process, however many fragments load
	 * a task page.
	 */
	private static boolean filterRequested = false;
	/**
	 * Static flag for a pending balance refresh. onResume performs it when task mode is active;
	 * refreshTaskInfo clears it.
	 */
	private static boolean needsRefresh = false;
	/**
	 * Every fragment pushes itself in onCreateView and removes itself in onDestroy. Index 0 is the
	 * oldest, and the routing markers use that order.
	 */
	private static Stack<WebViewFragment> fragmentStack;
	
	/**
	 * Callbacks the hosting activity implements to show title, navigation state, stage, scroll
	 * height and reward messages.
	 */
	public interface WebViewHost {
		public void onCoinTaskStarted(boolean centreTask);
		public void onNavStateChanged(int state);
		public void onStageChanged(int step);
		public void onTitleChanged(String title);
		public void onScrollHeightChanged(int scrollHeight);
		public void onPageReady(boolean backEnabled, String pageTitle);
		public void onRewardMessage(String message);
	}

    public void setListener(WebViewHost listener) {
        this.listener = listener;
    }


	/**
	 * Pops size-1 fragments from the top and finishes their activities, leaving only the oldest.
	 * With three stacked fragments, the top two close, including this one if it is on top.
	 */
	public void finishOtherFragments()
	{
		int fragmentCount = fragmentStack.size();
		for (int i = 0; i < fragmentCount - 1; i++) {
			WebViewFragment fragment = fragmentStack.pop();
			fragment.activity.finish();
		}
	}
	
	/**
	 * Steps back through history to the nearest entry whose URL contains baseHost. Ignored while
	 * the UI is locked or an award is in flight.
	 */
	public void goBackToAd()
	{
		if (uiLocked || rewardInFlight) {
			return;
		}
		try {
			WebBackForwardList historyList = webView.copyBackForwardList();
			if (historyList != null) {
				int distance = 0;
				// Walks from the current index down, one step more negative each time. If the
				// current entry is 4 and entry 2 is the first on the base host, distance is -2. If
				// no entry matches, it falls back to a plain goBack.
				for (int i = historyList.getCurrentIndex(); i >= 0; i--) {
					WebHistoryItem item = historyList.getItemAtIndex(i);
					String itemUrl = item.getUrl();
					if (itemUrl.contains(baseHost)) {
						webView.goBackOrForward(distance);
						return;
					}
					distance--;
				}
			}
			webView.goBack();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the fragment from the static stack and finishes its activity. A null argument does
	 * nothing.
	 */
	public void closeFragment(WebViewFragment fragment)
	{
		if (fragment != null) {
			fragmentStack.remove(fragment);
			fragment.activity.finish();
		}
	}
	
	/**
	 * Loads pageUrl when nothing has loaded yet, for example after the login path skipped the
	 * first load. Otherwise it reloads the current page.
	 */
	public void reloadPage()
	{
		if (StringUtils.isEmpty(webView.getOriginalUrl()))
			webView.loadUrl(pageUrl);
		else
			webView.reload();
	}
	
	public void reloadContent()
	{
		webView.refreshContent();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		webView.onActivityResult(requestCode, resultCode, data);
		// A child opened in openNew mode reports RESULT_OK, and then the page reloads.
		if(requestCode == 100) {
			if(resultCode == Activity.RESULT_OK) {
				reloadPage();
			}
		}
		else if(requestCode == 101) {
			// Result 100 with a "url" extra replaces the page. Result 100 without one falls
			// through to the reload below, as does 101. Result 102 re-fetches content only, and
			// any other code does nothing.
			if(resultCode == 100) {
				//需要打开新的页面
				if(data!=null && data.getStringExtra("url")!=null) {
					pageUrl = data.getStringExtra("url");
					webView.loadUrl(pageUrl);
					return;
				}
			}
			else if(resultCode != 101) {
				if(resultCode == 102)
				{
					reloadContent();
				}
				return;
			}
			webView.reload();
		}
		else if(requestCode == 20000)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				// The video was completed while a reward task runs: the task state becomes success
				// and rewardInFlight blocks back until the award callback returns.
				if(data.getBooleanExtra("complete", false))
				{
					if(rewardState == 0)
					{
						taskState = 1;
						rewardInFlight = true;
						reportTaskRewardResult(projectId, bookId, chapterId, System.currentTimeMillis(), "", "1", ""+durationSeconds, "1", taskAdSource);
						taskAdSource = "";
					}
				}
				else {
					// Calls the page's onRewardVideoFail hook only if the page defines it, passing
					// the "source" extra.
					String js = String.format("javascript:if(window.onRewardVideoFail){window.onRewardVideoFail('%s', [\"%s\"])}", data.getStringExtra(""), data.getStringExtra("source"));
					System.out.println(js);
					webView.loadUrl(js);
				}
			}
			else
			{
				// A cancelled video during a reward task counts as failure: the failure is
				// reported and the failure tip sequence starts.
				if(rewardState == 0)
				{
					taskState = 2;
					TaskRewardApi.reportAwardFailure(projectId, "", ""+durationSeconds, 0);
					handleTaskFailure();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}
	
	/**
	 * Pages opened in new-open mode never go back inside the WebView, so back closes the activity
	 * instead.
	 */
	public boolean canGoBackInPage()
	{
		return !newOpenMode && webView.canGoBack();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(fragmentStack == null)
			fragmentStack = new Stack<WebViewFragment>();
		fragmentStack.push(this);
		pageTitle = getArguments().getString("title");
		pageUrl = getArguments().getString("url");
		openNew = getArguments().getBoolean("opennew", false);
		taskType = getArguments().getString("taskType", "show");
		fromTask = getArguments().getBoolean("fromTask", false);
		// The longer marker is checked first because it contains "dbnewopen". Swapping the checks
		// would never set closeWith101. The marker is replaced in the URL that will be loaded.
		if(pageUrl.contains("dbnewopenbackrefresh")){
			closeWith101 = true;
			newOpenMode = true;
			pageUrl = pageUrl.replace("dbnewopenbackrefresh", "none");
		}
		else if(pageUrl.contains("dbnewopen")) {
			newOpenMode = true;
			pageUrl = pageUrl.replace("dbnewopen", "none");
		}

		// initViews must run before applyTheme, which skins progressBar and errorTextView that
		// initViews looks up.
		rootView = inflater.inflate(R.layout.ym_webview_fragment, null);
		initViews();
		applyTheme(true);
		
		// Ad pages go through loadTaskPage, which may wait on several network calls before
		// loading. Other pages load at once and pick up projectId.
		if(getArguments().getBoolean("adPage"))
		{
			loadTaskPage();
		}
		else
		{
			// Pages that require login before a monthly payment start the login flow instead of
			// loading when no user is logged in.
			if(pageUrl.contains("_needloginbeforemonthpay=1") && !AppSettings.getUser().isLoggedIn()) {
				webView.login(null, null);
			}
			else
				webView.loadUrl(pageUrl);
			projectId = AppSettings.getInt("hascoin", -1);
			AppInitializer.onWebViewCreated();
		}	
		return rootView;
	}
	
	/**
	 * When the tip is open, it is closed first and the bar is dismissed 300 ms later. uiLocked
	 * blocks back and goBackToAd during the gap.
	 */
	private void dismissCoinBar() {
		if(coinProgressBar.isActive() && coinProgressBar.isTipShowing())
		{
			uiLocked = true;
			coinProgressBar.showTip(false, 0);
			rootView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					uiLocked = false;
					coinProgressBar.dismiss();
				}
			}, 300);
		}
		else
			coinProgressBar.dismiss();
	}
	
	/**
	 * Maps taskState 0, 1 and 2 to bar mode and background. State 2 shows taskStartTime once it is
	 * set, else durationSeconds. A task-center task always shows its coin amount instead.
	 */
	private void updateCoinUi() {
		if(taskState == 0)
		{
			coinProgressBar.setCoinMode(6);
			coinProgressBar.setProgressBarBackground(1);
			coinProgressBar.setCoinText(null);
		}
		else if(taskState == 1)
		{
			coinProgressBar.setCoinMode(4);
			coinProgressBar.setProgressBarBackground(2);
			coinProgressBar.setCoinText(null);
		}
		else if(taskState == 2)
		{
			coinProgressBar.setCoinMode(3);
			coinProgressBar.setProgressBarBackground(0);
			if(taskStartTime > 0 && taskState == 2)
				coinProgressBar.setCoinText(String.valueOf(taskStartTime));
			else
				coinProgressBar.setCoinText(String.valueOf(durationSeconds));
		}
		if(hasTask) {
			coinProgressBar.setCoinText(String.valueOf(taskItem.getCoin()));
		}
	}
	
	/**
	 * Claims the task-center award. On success it lowers the local remaining count, so a later
	 * loadTaskPage may find none left, passes the message to the host, and refreshes the balance.
	 */
	private void claimTaskAward() {
		try {
			TaskRewardApi.claimTaskCenterAward(new TaskRewardApi.ResultCallback() {
				
				@Override
				public boolean onResult(int requestType, final int errorCode, Object result, Object... ext) {
					
					if (errorCode == 0) {
						try {
							taskItem.setRemainCount(taskItem.getRemainCount() - 1);
							if (listener != null)
								listener.onRewardMessage((String)result);
							refreshTaskInfo();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return true;
				}
			}, taskItem.getTaskId(), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadContinueUrl() {
		if (continueMode != 0)
		{
			webView.loadUrl("");
		}
		else
			webView.loadUrl("");
	}
	
	private void loadTaskUrl() {
		if(AppSettings.getBoolean("taskOnDlgWithContinueRead", false))
		{
			webView.loadUrl("");
		}
		else
			webView.loadUrl("");
	}
	
	/**
	 * Starts the page's task only if it defines window.startTask, and marks a reward task as
	 * running for getTaskStatus and the reward checks.
	 */
	private void startJsTask()
	{
		webView.loadUrl("javascript:if(window.startTask){window.startTask()}");
		rewardState = 0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		progressRunning = false;
		// Removes this instance by identity, every occurrence, since other fragments may still be
		// on the stack.
		Iterator<WebViewFragment> it = fragmentStack.iterator();
		while(it.hasNext())
		{
			if(it.next() == this)
				it.remove();
		}
		AppInitializer.onWebViewDestroyed();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		webView.finish();
		try {
			// Removed from its parent before destroy so the view hierarchy no longer holds the
			// destroyed WebView.
			ViewParent parent = webView.getParent();  
			if ( parent != null ) {  
			    ((ViewGroup) parent).removeView(webView);
			}  
			webView.stopLoading();  
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();  
			webView.clearView();  
			webView.removeAllViews();  
			webView.destroy();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		activityPaused = true;
		try {
			webView.loadUrl("javascript:if(window.switchCountDown){window.switchCountDown(false)}");
		} catch (Throwable e) {
		}
	}

	/**
	 * Synchronized so the generation bump and running flag change together with the touch handler,
	 * which also holds the fragment lock.
	 */
	private synchronized void startProgressThread() {
		progressRunning = true;
		// Any older thread still sleeping sees a different generation at its next tick and exits,
		// so only one thread advances progress.
		final int thread = ++progressThread;
		new Thread() {
			@Override
			public void run() {
				while (true) {
					// While paused, this skips the locked block but still sleeps, so progress
					// resumes where it stopped after onResume.
					if (activityPaused) {
						
					}
					else synchronized (WebViewFragment.this)
					{
						// Only the last thread started counts, while progress runs
						if (!progressRunning || thread != progressThread)
							break;
						// One unit per tick. On reaching the target the thread stops and clamps,
						// so raising the target later needs a new thread.
						progressValue += 1;
						if (progressValue >= progressTarget) {
							progressRunning = false;
							progressValue = progressTarget;
							if (activity != null && !activity.isFinishing())
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// The posted runnable reads progressValue when it runs.
										// Intermediate targets 120 and 240 stop the thread but do
										// nothing here; only 360 completes.
										if (progressValue >= 360) {
											if (coinProgressBar.isActive()) {
												if (hasTask) {
													dismissCoinBar();
													claimTaskAward();
												} else {
													// Without a task-center task or a running reward
													// task, a positive extra_reward_count pays an extra
													// award and decrements the count. For example, a
													// count of 2 leaves 1 after this visit.
													int extraCount = AppSettings.getInt("extra_reward_count", 0);
													if (rewardState == 1 && extraCount > 0) {
														AppSettings.putInt("extra_reward_count", extraCount - 1);
														dismissCoinBar();
														reportTaskReward(projectId, bookId, chapterId, System.currentTimeMillis(), "", "" + visitedUrls.size(), "" + durationSeconds, "1");
														rewardPending = true;
													} else {
														// Otherwise the bar shows the continue-reading tip
														// for 3 s and stays locked for 3.5 s before it is
														// dismissed.
														coinProgressBar.setCoinMode(4);
														coinProgressBar.setProgressBarBackground(2);
														coinProgressBar.setCoinText(null);
														String tipTitle = AppSettings.getString("task_tip_title", "继续免费读小说");
														coinProgressBar.setTipText(tipTitle, "返回阅读页继续免费读小说");
														coinProgressBar.showTip(true, 3000);
														uiLocked = true;
														rootView.postDelayed(new Runnable() {

															@Override
															public void run() {
																uiLocked = false;
																dismissCoinBar();
															}
														}, 3500);
														// finishReading reads this flag as a full bar: when
														// it is true the award is submitted, otherwise the
														// visit is reported as failed.
														adTaskFailed = true;
													}
												}
											}
										}
									}
								});
						}
						coinProgressBar.setProgress(progressValue);
					}
					// Sleeps outside the lock so the touch handler can raise the target between
					// ticks.
					try {
						Thread.sleep(tickIntervalMs);
					} catch (Exception e) {
					}
					if (!progressRunning)
						break;
				}
			}
		}.start();
	}
	
	/**
	 * Runs as a chain: each missing prerequisite (config, task list, IMEI user) is fetched and its
	 * callback calls this method again. The flags set before returning stop the chain from
	 * repeating a fetch.
	 */
	private void loadTaskPage()
	{
		if(AppStateUtils.isCoinTaskEnabled())
		{
			// The first call waits for config. Later calls still refresh it in the background with
			// no callback.
			if (!AppSettings.getBoolean("config_setup", false)) {
				TaskRewardApi.loadConfig(new TaskRewardApi.ResultCallback() {
					
					@Override
					public boolean onResult(int requestType, int errorCode, Object result, Object... ext) {
						loadTaskPage();
						return true;
					}
				});
				return;
			}
			else {
				TaskRewardApi.loadConfig(null);
				// The task list is fetched only when filtering is off, and only once per process,
				// because filterRequested is static.
				if(!AppSettings.getBoolean("coin_task_filter", true) && !filterRequested) {
					TaskRewardApi.loadTaskList(new TaskRewardApi.ResultCallback() {
						
						@Override
						public boolean onResult(int requestType, int errorCode, Object result, Object... ext) {
							loadTaskPage();
							return true;
						}
					});
					filterRequested = true;
					return;
				}
				// A task-center task counts only while it has remaining uses. claimTaskAward
				// lowers that count.
				taskItem = AppSettings.getTaskItem(1);
				hasTask = taskItem != null && taskItem.getRemainCount() > 0;
				if (hasTask) {
					// Without a user id, an IMEI-based user is fetched once per fragment before
					// task setup is tried again.
					if (AppSettings.getUser().getUserId() <= 0 && !imeiUserRequested) {
						TaskRewardApi.fetchImeiUser(new TaskRewardApi.ResultCallback() {
							
							@Override
							public boolean onResult(int requestType, int errorCode, Object result, Object... ext) {
								loadTaskPage();
								return true;
							}
						});
						imeiUserRequested = true;
						return;
					}
					else if (AppSettings.getUser().getUserId() > 0)
					{
						baseHost = extractDomain(pageUrl);
						if (listener != null)
							listener.onCoinTaskStarted(true);
						refreshTaskInfo();
						// Randomises the duration between 0.5x and 1.5x the task's value, then
						// rounds down to a multiple of 5. Duration 20 with a factor of 1.37 gives
						// 27, then 25.
						durationSeconds = (int)(taskItem.getDuration() * (0.5 + Math.random()));
						durationSeconds = durationSeconds / 5 * 5;
						// FORCE detection is picked with probability second_jump_rate, 0.7 by
						// default. showTaskTip treats FORCE like a task-center task and waits for
						// a confirmed visit.
						detectMode = Math.random() < AppSettings.getFloat("second_jump_rate", 0.7f) ? "FORCE" : "WEAK";
						rewardState = 0;
						webView.setTouchByUser();
						updateCoinUi();
					}
				}
				if(pageUrl.contains("_needloginbeforemonthpay=1") && !AppSettings.getUser().isLoggedIn()) {
					webView.login(null, null);
				}
				else
					webView.loadUrl(pageUrl);
				return;
			}
		}
		// Reached when the coin task is disabled, and the page loads as a plain one.
		if(pageUrl.contains("_needloginbeforemonthpay=1") && !AppSettings.getUser().isLoggedIn()) {
			webView.login(null, null);
		}
		else
			webView.loadUrl(pageUrl);
	}
	
	/**
	 * Counts anchor elements in page JavaScript and hands the number to the page's Client bridge
	 * object. It is only scheduled by onPageFinished while a visit is still unconfirmed.
	 */
	private void countLinksOnPage()
	{
		String jsString = "javascript:" + "var hrefNum=0; " + "var aEl=document.querySelectorAll('a'); "
						+ "if(aEl) hrefNum=aEl.length; "
						+ "window.Client.hrefNumOnPage(hrefNum);";
		webView.loadUrl(jsString);
	}
	
	/**
	 * Does nothing unless the coin bar is active. Both branches that fall through end by starting
	 * the first automatic third of the progress.
	 */
	private void showTaskTip() {
		if(coinProgressBar.isActive())
		{
			// A confirmed visit (two or more entries) that has not yet triggered records its start
			// time and reopens the tip after 300 ms, once the closing animation has had time to
			// run.
			if(taskSatisfied && visitedUrls.size() > 1) {
				if(taskTriggered) {
					return;
				}
				else {
					String tipTitle = "";
					String tipDesc = "";
					if (hasTask) {
						tipTitle = "";
						tipDesc = "".replace("", String.valueOf(durationSeconds));
						if ("theme".equalsIgnoreCase(taskType))
							tipDesc = "";
						else if ("buy".equalsIgnoreCase(taskType))
							tipDesc = "";
					}
					else {
						tipTitle = AppSettings.getString("task_tip_title", "继续免费读小说");
						tipDesc = AppSettings.getString("task_tip_desc", "").replace("", String.valueOf(durationSeconds));
						if ("theme".equalsIgnoreCase(taskType))
							tipDesc = "";
						else if ("buy".equalsIgnoreCase(taskType))
							tipDesc = "";
					}
					taskStartTime = System.currentTimeMillis();
					taskTriggered = true;
					coinProgressBar.showTip(false, 0);
					final String t1 = tipTitle;
					final String t2 = tipDesc;
					rootView.postDelayed(new Runnable() {
						@Override
						public void run() {
							showTaskDialog(true, t1, t2, 0);
						}
					}, 300);
				}
			}
			else {
				// A visit that is armed but not confirmed shows the dialog once, guarded by
				// adShown.
				if(taskArmed && visitedUrls.size() > 0 && !adShown)
				{
					adShown = true;
					// Task-center and FORCE tasks return here, so progress waits until the visit
					// is confirmed and this method runs again.
					if (hasTask) {	
						showTaskDialog(true, "看广告赚零钱", "theme".equalsIgnoreCase(taskType) ? "" : "buy".equalsIgnoreCase(taskType) ? "" : "选择广告后点击查看详情", 0);
						return;
					}
					else if (!detectMode.equalsIgnoreCase("WEAK")) {
						showTaskDialog(true, AppSettings.getString("task_tip_title", "继续免费读小说"), "theme".equalsIgnoreCase(taskType) ? "" : "buy".equalsIgnoreCase(taskType) ? "" : "选择广告后点击查看详情", 0);
						return;
					}
					else {
						// WEAK mode needs no confirmation: the visit is marked satisfied and
						// triggered at once and progress starts.
						String tipTitle = AppSettings.getString("task_tip_title", "继续免费读小说");
						String tipDesc = AppSettings.getString("task_tip_desc", "").replace("", String.valueOf(durationSeconds));
						if ("theme".equalsIgnoreCase(taskType))
							tipDesc = "";
						else if ("buy".equalsIgnoreCase(taskType))
							tipDesc = "";
						showTaskDialog(true, tipTitle, tipDesc, 0);
						taskSatisfied = true;
						taskTriggered = true;
						taskStartTime = System.currentTimeMillis();
					}
				}
				else {
					return;
				}
			}
			// Recomputed with +0.5 so the rounding goes up. 15 s gives 41.67 + 0.5, rounded to 42
			// ms.
			tickIntervalMs = Math.round(durationSeconds * 1000 / 360.0f + 0.5f);
			progressValue = 0;
			// Only the first third runs by itself. The touch handler raises the target to 240 and
			// then to 360 on swipes.
			progressTarget = 120;
			rewardStage = 1;
			coinProgressBar.setProgress(0);
			startProgressThread();
		}
	}
	
	/**
	 * Ends an off-host visit when the page returns to the reader. It appends visit statistics,
	 * settles the reward, and resets all visit state.
	 */
	private void finishReading() {
		// Runs only while pageMode still holds the value onPageStarted assigns when a touch leaves
		// the base host. onWebPageChanged calls it before switching the mode to "reader".
		if("".equalsIgnoreCase(pageMode))
		{
			detailHandled = false;
			taskType = "";
			urlHistory.clear();
			// Comma-joined per-visit logs. After visits of 2 and 1 entries lasting 35 s and 12 s,
			// they read "2,1" and "35,12". They are sent through getAdClickCount and
			// onEndChapterReadBook.
			adClickLog = TextUtils.isEmpty(adClickLog) ? String.valueOf(visitedUrls.size()) : adClickLog + "," + visitedUrls.size();
			long duration = (System.currentTimeMillis() - readStartTime) / 1000;
			adDurationLog = TextUtils.isEmpty(adDurationLog) ? (duration + "") : adDurationLog + "," + duration;
			// With no reward task running, the visit only dismisses the bar when extra rewards
			// remain; nothing is reported here.
			if(rewardState == 1)
			{
				int extraCount = AppSettings.getInt("extra_reward_count", 0);
				if(extraCount > 0)
				{
					dismissCoinBar();
				}
			}
			else
			{
				// A full bar (adTaskFailed true) submits the award. Anything less records the
				// failure time that isTaskFail checks and starts the failure UI.
				if(adTaskFailed)
					taskState = 1;
				else
					taskState = 2;
				if(taskState == 1)
				{
					reportTaskRewardResult(projectId, bookId, chapterId, System.currentTimeMillis(), "", "" + visitedUrls.size(), "" + durationSeconds, "1", taskAdSource);
					rewardPending = true;
					rewardInFlight = true;
				}
				else if(taskState == 2)
				{
					AppSettings.putLong("ad_task_fail", System.currentTimeMillis());
					TaskRewardApi.reportAwardFailure(projectId, "" + visitedUrls.size(), "" + durationSeconds, 0);
					handleTaskFailure();
				}
				taskStartTime = 0;
			}
			if(coinProgressBar.isActive()) {
				coinProgressBar.setProgress(0);
				errorTextView.setVisibility(View.GONE);
			}
			// Reset under the lock so a running progress thread exits at its next tick instead of
			// continuing from stale values.
			synchronized (this) {
				progressRunning = false;
				progressValue = 0;
				progressTarget = 0;
			}
			taskArmed = false;
			taskSatisfied = false;
			adShown = false;
			taskTriggered = false;
			visitedUrls.clear();
			adTaskFailed = false;
			// The logs are cleared only when a reward was submitted, so unrewarded visits keep
			// accumulating into the next report.
			if(rewardPending)
			{
				adClickLog = "";
				adDurationLog = "";
				taskAdSource = "";
				rewardPending = false;
			}
		}
	}
	
	/**
	 * Shows the failure tip for 3 s, then restores state 0 with the normal tip text, then
	 * dismisses the bar after another 3 s. uiLocked blocks back for the whole sequence.
	 */
	private void handleTaskFailure() {
		// An open tip is closed first, which adds 300 ms before the failure tip appears.
		if(coinProgressBar.isActive() && coinProgressBar.isTipShowing()) {
			uiLocked = true;
			coinProgressBar.showTip(false, 0);
			rootView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					updateCoinUi();
					updateTaskBar(true, false, AppSettings.getString("task_fail_tip_title", ""), AppSettings.getString("task_fail_tip_desc", ""), 6000);
					rootView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							taskState = 0;
							updateCoinUi();
							String tipTitle = AppSettings.getString("task_tip_title", "继续免费读小说");
							String tipDesc = AppSettings.getString("task_tip_desc", "").replace("", String.valueOf(durationSeconds));
							coinProgressBar.setTipText(tipTitle, tipDesc);
							rootView.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									uiLocked = false;
									dismissCoinBar();
								}
							}, 3000);
						}
					}, 3000);
				}
			}, 300);
		}
		else {
			// Without an open tip, the same sequence starts at once.
			uiLocked = true;
			updateCoinUi();
			updateTaskBar(true, false, AppSettings.getString("task_fail_tip_title", ""), AppSettings.getString("task_fail_tip_desc", ""), 6000);
			rootView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					taskState = 0;
					updateCoinUi();
					String tipTitle = AppSettings.getString("task_tip_title", "继续免费读小说");
					String tipDesc = AppSettings.getString("task_tip_desc", "").replace("", String.valueOf(durationSeconds));
					coinProgressBar.setTipText(tipTitle, tipDesc);
					rootView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							uiLocked = false;
							dismissCoinBar();
						}
					}, 3000);
				}
			}, 3000);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		activityPaused = false;
		try {
			webView.loadUrl("javascript:if(window.switchCountDown){window.switchCountDown(true)}");
		} catch (Throwable e) {
		}
		try {
			webView.resumeTimers();
		} catch (Throwable e) {
		}
		try {
			// Value 2 submits the award and value 1 reports failure. The key is removed first, so
			// each outcome is handled once.
			if ("reader".equalsIgnoreCase(pageMode) && rewardState == 0) {
				int rewardOpen = AppSettings.getInt("task_state_for_reward_open", 0);
				if (rewardOpen == 2) {
					taskState = 1;
					rewardInFlight = true;
					AppSettings.remove(new String[]{"task_state_for_reward_open"});
					reportTaskRewardResult(projectId, bookId, chapterId, System.currentTimeMillis(), "", "1", ""+durationSeconds, "1", taskAdSource);
					taskAdSource = "";
				}
				else if (rewardOpen == 1) {
					taskState = 2;
					AppSettings.remove(new String[]{"task_state_for_reward_open"});
					TaskRewardApi.reportAwardFailure(projectId, "", ""+durationSeconds, 0);
					handleTaskFailure();
				}
			}
		} catch (Throwable e) {
		}
		// Performs a balance refresh deferred by withdraw or onUserCoinUpdated, but only while in
		// task mode.
		if((adPageActive || hasTask) && needsRefresh)
			refreshTaskInfo();
	}

	protected void initViews() {
		errorTextView = (TextView)rootView.findViewById(R.id.ym_error_tv);
		coinProgressBar = (TaskProgressBar)rootView.findViewById(R.id.ym_progressBar_ll);
		// Tapping the bar while its tip is closed rebuilds the tip text from settings and reopens
		// it without auto-hide.
		coinProgressBar.setListener(new TaskProgressBar.ProgressListener() {
			
			@Override
			public void onTipClosed() {

			}
			
			@Override
			public void onTipClick() {
				if(!coinProgressBar.isTipShowing())
				{
					String tipTitle = "";
					String tipDesc = "";
					if (hasTask) {
						tipTitle = "";
						tipDesc = "";
					}
					else {
						tipTitle = AppSettings.getString("task_tip_title", "继续免费读小说");
						tipDesc = AppSettings.getString("task_tip_desc", "");
					}
					tipDesc = tipDesc.replace("", String.valueOf(durationSeconds));
					if ("theme".equalsIgnoreCase(taskType))
						tipDesc = "";
					else if ("buy".equalsIgnoreCase(taskType))
						tipDesc = "";
					updateTaskBar(true, false, tipTitle, tipDesc, 0);
				}
			}
		});
		updateCoinUi();
		progressBar = (SkinProgressBar)rootView.findViewById(R.id.ym_webview_progress);
		progressBar.setMax(maxProgress);
		webView = (CommonWebView)rootView.findViewById(R.id.ym_content_wv);
		webView.setOnAwardListener(this);
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setTextZoom(100); 
		webView.getSettings().setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.getSettings().setDisplayZoomControls(false);
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
	    webView.setLongClickable(true);
	    webView.setScrollbarFadingEnabled(true);
	    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    webView.setDrawingCacheEnabled(true);
		webView.setWebViewClient(new CommonWebView.CommonWebViewClient() {
			// Off-host page loads decide whether the visit is confirmed. Confirmation either adds
			// a second visitedUrls entry or sets taskSatisfied for showTaskTip.
			@Override
			public void onPageFinished(WebView view, String url) {
				System.out.println(""+url);
				if(adPageActive || hasTask) {
					String currentHost = extractDomain(url);
					if(baseHost != null && !baseHost.equalsIgnoreCase(currentHost)) {
						// Buy-type tasks are confirmed when the URL contains any allowed keyword
						// from setAdType.
						if("buy".equalsIgnoreCase(taskType))
						{
							if(!taskSatisfied)
							{
								for (String keyword: allowedHosts) {
									if(url.contains(keyword))
									{
										taskSatisfied = true;
										visitedUrls.add(url);
										break;
									}
								}
							}
							// Once per visit, after 90 s, a buy visit that is still unconfirmed is
							// accepted anyway.
							if(!detailHandled)
							{
								detailHandled = true;
								rootView.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										if(!taskSatisfied && visitedUrls.size() == 1)
										{
											taskSatisfied = true;
											visitedUrls.add(url);
											showTaskTip();
										}
									}
								}, 90000);
							}
						}
						else
						{
							// The URL pushed by onPageStarted. An empty stack leaves it null, so
							// any URL counts as different.
							String lastUrl = null;
							try {
								lastUrl = urlHistory.pop();
							} catch (Exception e) {
							}
							// A user-started load that finishes at a different URL than it started
							// confirms the visit.
							if(webView.isTouchByUser() && taskArmed && !taskSatisfied && visitedUrls.size() == 1 && !url.equalsIgnoreCase(lastUrl))
							{
								taskSatisfied = true;
							}
							else if(taskArmed && !taskSatisfied && visitedUrls.size() == 1)
							{
								// Otherwise the page's link count is checked after
								// ad_page_task_delay seconds (default 20). A value of 0 or less
								// turns the check off.
								int delaySeconds = AppSettings.getInt("ad_page_task_delay", 20);
								if (delaySeconds > 0) {
									rootView.postDelayed(new Runnable() {
										
										@Override
										public void run() {
											if(!activity.isFinishing() && taskArmed && visitedUrls.size() == 1 && !taskSatisfied)
											{
												countLinksOnPage();
											}
											
										}
									}, delaySeconds * 1000);
								}
							}
							// Adding the host grows the set only when the visit ended on a
							// different domain than it started. For example, starting on a.com and
							// landing on b.com makes it 2, and the tip fires below. On the same
							// domain it stays 1 and the full URL is added after timeoutSeconds.
							if (taskSatisfied && !taskTriggered && visitedUrls.size() == 1) {
								visitedUrls.add(currentHost);
								if(visitedUrls.size() == 1) {
									rootView.postDelayed(new Runnable() {
										
										@Override
										public void run() {
											if (taskSatisfied && !taskTriggered && visitedUrls.size() == 1) {
												visitedUrls.add(url);
												showTaskTip();
											}
										}
									}, timeoutSeconds * 1000);
								}
							}
						}
						showTaskTip();
					}
					// Clears the touch mark, so only a new user touch can count the next
					// navigation.
					webView.resetTouchState();
				}
				// The host receives an empty title when a fixed title was passed in.
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
				if (listener != null) {
					listener.onPageReady(canGoBackInPage(), showTitle ? view.getTitle() : "");
				}
			}

			// Counts a navigation only if it comes from a user touch and leaves baseHost. The
			// first such start arms the visit and a later one confirms it.
			@Override
			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				System.out.println(""+url);
				if(adPageActive || hasTask) {
					if(webView.isTouchByUser())
					{
						if(baseHost != null) {
							String currentHost = extractDomain(url);
							if(!baseHost.equalsIgnoreCase(currentHost))
							{
								urlHistory.push(url);
								pageMode = "";
								// The first off-host start records the start time, adds the host
								// as entry one, and hides the tip.
								if(!taskArmed && visitedUrls.size() == 0){
									readStartTime =  System.currentTimeMillis();
									visitedUrls.add(currentHost);
									coinProgressBar.showTip(false, 0);
									// During a reward task, the bar is dismissed in the
									// continue-read dialog mode unless an ad is in the foreground;
									// otherwise state resets to 0 and the tip closes.
									if (rewardState == 0) {
										if (!inBackground && AppSettings.getBoolean("taskOnDlgWithContinueRead", false)) {
											dismissCoinBar();
										}
										else {
											taskState = 0;
											updateTaskBar(false, true, "", "", 0);
										}
									}
									else {
										// Without a reward task, the bar stays only when extra
										// rewards remain.
										if (AppSettings.getInt("extra_reward_count", 0) > 0) {
											updateTaskBar(false, true, "", "", 0);
										}
										else
											dismissCoinBar();
									}
									taskArmed = true;
								}
								else if(!taskSatisfied && visitedUrls.size() == 1 && !"buy".equalsIgnoreCase(taskType))
								{
									// A second user-started off-host load confirms non-buy visits,
									// because the user clicked through from the landing page.
									taskSatisfied = true;
								}
								// Task-center tasks keep the host's navigation unchanged.
								if (listener != null && !hasTask) {
									listener.onNavStateChanged(1);
									listener.onStageChanged(2);
								}
							}
						}
						webView.resetTouchState();
					}
				}
				progressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			
			// Routing markers are handled before anything else. In ad mode, non-web links from
			// buy-type pages open outside the app and count as confirming the visit.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (handleUrlRoute(view, url))
					return true;
				if(adPageActive) {
					webView.report2Web();
					// The component and selector are cleared and BROWSABLE is added, so only
					// browsable handlers of the link receive it. If none exists, the exception is
					// swallowed and the WebView handles the URL.
					if("".equalsIgnoreCase(pageMode) && "buy".equalsIgnoreCase(taskType) && !url.startsWith("http://") && !url.startsWith("https://")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);
							intent.setSelector(null);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
							taskSatisfied = true;
							visitedUrls.add(url);
							return true;
						} catch (Exception e) {
						}
					}
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// A fixed title suppresses page titles. It also prepares a default CANCELED result
		// carrying url and title, which the pay callbacks reuse.
		if(StringUtils.isEmpty(pageTitle))
		{
			showTitle = true;
		}
		else 
		{
			showTitle = false;
			if (listener != null)
				listener.onTitleChanged(pageTitle);
			// Created once, so a later onReceivedTitle does not replace it.
			if(resultIntent == null)
			{
				resultIntent = new Intent();
				resultIntent.putExtra("url", pageUrl);  
				resultIntent.putExtra("title", pageTitle);  
				activity.setResult(Activity.RESULT_CANCELED, resultIntent);
			}
		}
		
		webView.setWebChromeClient(new CommonWebView.CommonChromeClient() {

			@Override
			public void onProgressChanged(WebView view,
					int progress) {
				progressBar.setProgress(progress);
				super.onProgressChanged(view, progress);
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Page titles update the host only outside an active ad task (or when the project
				// is invalid), and never for task-center tasks.
				if((!adPageActive || !AppSettings.getBoolean("project_valid", true)) && !hasTask && showTitle)
				{
					if (listener != null && StringUtils.isNotEmpty(title)) {
						if(resultIntent == null)
						{
							resultIntent = new Intent();
							resultIntent.putExtra("url", pageUrl);  
							resultIntent.putExtra("title", pageTitle);  
							activity.setResult(Activity.RESULT_CANCELED, resultIntent);
						}
						listener.onTitleChanged(title);
					}
				}
			}
		});
		
		webView.setCommonWebViewListener(this);
		// Returns false so the WebView still scrolls. Only the vertical travel between down and up
		// matters.
		webView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					touchUpY = event.getY();
					// Swipes are ignored while an award submission is pending.
					if(coinProgressBar.isActive() && !rewardInFlight) {
						float slop = Math.abs(touchUpY - touchDownY);
						// 滑动超过50时推进进度
						if(taskTriggered && slop > 50) synchronized (WebViewFragment.this) {
							// After the automatic run to 120, the first swipe makes the target 240
							// and the second makes it 360.
							if(rewardStage == 1)
								progressTarget += 120;
							else if(rewardStage == 2)
								progressTarget = 360;
							// A thread that stopped at the old target is restarted; a running one
							// simply continues to the new target.
							if (!progressRunning) {
								startProgressThread();
							}
							rewardStage++;
						}
					}
					break;

				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Called when the page needs posting. With a positive projectId, it enters ad mode using the
	 * current URL's domain, or pageUrl when nothing has loaded.
	 */
	@Override
	public void onNeedPost() {
		if (projectId > 0) {
			String url = webView.getUrl();
			baseHost = extractDomain(StringUtils.isEmpty(url) ? pageUrl : url);
			if (baseHost != null) {
				adPageActive = true;
				if (listener != null)
					listener.onCoinTaskStarted(false);
				refreshTaskInfo();
			}
		}
	}
	
	/**
	 * Keeps the last two host labels: "m.shop.example.com" becomes "example.com". A host with two
	 * or fewer labels is returned as is, and an unparsable URL or missing host gives null.
	 */
	private String extractDomain(String url) {
		try {
			String domain = Uri.parse(url).getHost();
			String[] parts = domain.split("\\.");
			if (parts.length > 2)
				return parts[parts.length - 2] + "." + parts[parts.length - 1];
			return domain;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The message goes into the call unquoted, so it must already be a JavaScript expression such
	 * as a JSON object.
	 */
	private void reportEndToJs(String message)
	{
		try {
			webView.loadUrl("javascript:if(window.onReportEndSuccess){window.onReportEndSuccess(" + message + ")}");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Submits an extra-ads award. On success the host gets a message: ext[0] when the project is
	 * invalid, otherwise the result text together with a balance refresh.
	 */
	private void reportTaskReward(final int projectId, final int bookId, final int chapterId, final long time, final String bookName, final String visitCount, final String seconds, final String action) {
		try {
			TaskRewardApi.submitExtraAdsAward(new TaskRewardApi.ResultCallback() {

				@Override
				public boolean onResult(int requestType, int errorCode, Object result, Object... ext) {
					String message = null;
					try {
						// Error -7 triggers a config reload and nothing else. Other errors are
						// silent.
						if (errorCode == 0) {
							if (!AppSettings.getBoolean("project_valid", true)) {
								if (ext != null && ext[0] != null)
									message = (String)ext[0];
							}
							else if (result != null) {
								message = String.valueOf(result);
								refreshTaskInfo();
							}
							if (listener != null)
								listener.onRewardMessage(message);
						}
						else if (errorCode == -7) {
							TaskRewardApi.loadConfig(null);
						}
					} catch (Exception e) {
					}
					return true;
				}
			}, String.valueOf(bookId), chapterId, projectId, visitCount, seconds, bookName, 0, 1, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Submits the main award. The callback updates task state from ext positions 1, 3, 4, 5 and 6,
	 * and any exception while reading them ends the handling silently.
	 */
	private void reportTaskRewardResult(final int projectId, final int bookId, final int chapterId, final long time, final String bookName, final String visitCount, final String seconds, final String action, final String adSource) {
		try {
			TaskRewardApi.submitAward(new TaskRewardApi.ResultCallback() {

				@Override
				public boolean onResult(int requestType, int errorCode, Object result, Object... ext) {
					try {
						// Cleared before anything else, so back and swipes work again whatever the
						// outcome.
						rewardInFlight = false;
						if (errorCode == 0)
						{
							int reward = 1;
							// ext[1] is 1 when the reward was granted and 0 when it was not. If it
							// is missing, reward stays 1, which keeps startJsTask from being
							// called below.
							if (ext != null && ext[1] != null) {
								reward = Integer.parseInt(ext[1].toString());
								if (reward == 1) {
									if (taskState == 1) {
										// 阻塞点击事件,显示完成ui,延迟恢复进度条
										uiLocked = true;
										updateTaskBar(true, true, AppSettings.getString("task_tip_title", ""), AppSettings.getString("task_tip_desc", "您可以继续免费读小说啦"), 3000);
										rootView.postDelayed(new Runnable() {
											
											@Override
											public void run() {
												uiLocked = false;
												dismissCoinBar();
												taskState = 0;
											}
										}, 3500);
									}
									else {
										dismissCoinBar();
									}
									rewardState = 1;
									AppSettings.remove(new String[]{"ad_task_fail"});
									AppSettings.remove(new String[]{"task_status_time"});
								}
								else if (reward == 0) {
									// A refused reward during a success flow becomes a failure. It
									// is reported only for action "1", the value the reward-task
									// callers pass.
									if (taskState == 1) {
										taskState = 2;
										if ("1".equalsIgnoreCase(action)) {
											AppSettings.putLong("ad_task_fail", System.currentTimeMillis());
											TaskRewardApi.reportAwardFailure(WebViewFragment.this.projectId, visitCount, seconds, 1);
										}
										handleTaskFailure();
									}
									// onWebPageChanged uses this timestamp, through
									// DeviceInfo.isTimeExpired, to decide whether to restart the
									// page task.
									AppSettings.putLong("task_status_time", System.currentTimeMillis());
								}
							}
							// ext[3] is the continue mode, persisted for later fragments. ext[4]
							// becomes the list getFilterAdSource returns.
							if (ext != null && ext[3] != null) {
								continueMode = Integer.parseInt(ext[3].toString());
								AppSettings.putInt("continue_read", continueMode);
								loadContinueUrl();
							}
							// A refused reward restarts the page task at once unless the
							// continue-read dialog mode is on.
							if (reward == 0 && !AppSettings.getBoolean("taskOnDlgWithContinueRead", false))
								startJsTask();
							if (ext != null && ext[4] != null) {
								taskParams = (JSONArray)ext[4];
							}
							String message = null;
							if (!AppSettings.getBoolean("project_valid", true)) {
								if (ext != null && ext[5] != null)
									message = (String)ext[5];
							}
							else if (result != null) {
								message = String.valueOf(result);
								refreshTaskInfo();
							}
							if (listener != null && taskState != 1)
								listener.onRewardMessage(message);
							if(AppSettings.getInt("extra_reward_count", 0) > 0) {
								String tips = AppSettings.getString("extra_reward_tips", null);
								if(!TextUtils.isEmpty(tips)) {
									Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
								}
							}
						}
						else if (errorCode == -7) {
							TaskRewardApi.loadConfig(null);
						}
						// On any error, a success flow turns into failure. Otherwise the error
						// text shows only if the bar had already reached 360.
						if(errorCode != 0)
						{
							if (taskState == 1) {
								taskState = 2;
								if ("1".equalsIgnoreCase(action)) {
									AppSettings.putLong("ad_task_fail", System.currentTimeMillis());
									TaskRewardApi.reportAwardFailure(WebViewFragment.this.projectId, visitCount, seconds, 1);
								}
								handleTaskFailure();
							}
							else if (coinProgressBar.isActive() && progressValue >= 360)
								errorTextView.setVisibility(View.VISIBLE);
						}
						// ext[6] is passed to the page through reportEndToJs.
						if(ext != null && ext[6] != null)
						{
							String message = (String)ext[6];
							reportEndToJs(message);
						}
					} catch (Exception e) {
					}
					return true;
				}
			}, String.valueOf(bookId), chapterId, projectId, visitCount, seconds, bookName, 0, 1, action, adSource);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onTaskCenterClose(String url) {
	}

	@Override
	public void onTaskAdSource(String adSource) {
		taskAdSource = adSource;
	}

	/**
	 * Takes the page's task condition JSON: bookId, chapterId and
	 * condition.duration/timeout/detectMode.
	 */
	@Override
	public void onPostTaskCondition(String adTiming) {
		try {
			// Ignored during an off-host visit so the running visit's timing is not changed.
			if("".equalsIgnoreCase(pageMode)){
				return;
			}
			if (adTiming != null && adTiming.length() > 0) {
				JSONObject adJson = new JSONObject(adTiming);
				bookId = adJson.optInt("bookId");
				chapterId = adJson.optInt("chapterId");
				adJson = adJson.getJSONObject("condition");
				durationSeconds = adJson.optInt("duration", 15);
				timeoutSeconds = adJson.optInt("timeout", 10);
				// The timeout is never below 10 s, so the same-domain confirmation waits at least
				// that long.
				if (timeoutSeconds < 10)
					timeoutSeconds = 10;
				tickIntervalMs = Math.round(durationSeconds * 1.0f * 1000 / 360);
				// Integer rounding can give 0 (for duration 0). The fallback of 30 ms keeps the
				// thread from spinning.
				if (tickIntervalMs <= 1)
					tickIntervalMs = 30;
				detectMode = adJson.optString("detectMode", "WEAK");
				if (taskState == 0 && coinProgressBar.isActive()) {
					String tipTitle = AppSettings.getString("task_tip_title", "继续免费读小说");
					String tipDesc = AppSettings.getString("task_tip_desc", "");
					tipDesc = tipDesc.replace("", String.valueOf(durationSeconds));
					coinProgressBar.setTipText(tipTitle, tipDesc);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Buy tasks rebuild the keyword list from adParams split on "|": "a|b||c" gives a, b, c with
	 * empty pieces dropped. Other types leave the list as it was.
	 */
	@Override
	public void setAdType(String adType, String adParams) {
		taskType = adType;
		if ("buy".equalsIgnoreCase(adType)) {
			allowedHosts.clear();
			if (StringUtils.isNotEmpty(adParams)) {
				for (String host : adParams.split("\\|")) {
					if (StringUtils.isNotEmpty(host)) {
						allowedHosts.add(host);
					}
				}
			}
			else {
				// Default keywords used when no parameters are given.
				allowedHosts.add("detail.m.tmall");
				allowedHosts.add("awp/core/detail");
			}
		}
	}

	@Override
	public int getTaskStatus() {
		return rewardState;
	}
	
	public int getContinueMode() {
		return continueMode;
	}


	/**
	 * Returns the JSON text of the list from the last award response, or an empty string before
	 * any response.
	 */
	@Override
	public String getFilterAdSource() {
		if (taskParams != null)
			return taskParams.toString();
		return "";
	}



	/**
	 * Opens a payment app's transfer page through its URI scheme, with a toast when no app handles
	 * it. The balance refresh is deferred to onResume.
	 */
	@Override
	public void withdraw() {
		try {
			String url = "http://rewards.example/alipay/account/transferpage?bpid=%s&buid=%s";
			url = String.format(url, AppConstants.partnerId, String.valueOf(AppSettings.getUser().getUserId()));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(String.format("alipays://platformapi/startapp?appId=%s&url=%s", "20000067", URLEncoder.encode(url))));
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, "没有安装支付宝或者不是最新版", Toast.LENGTH_SHORT).show();
		}
		needsRefresh = true;
	}
	
	@Override
	public int webviewGetJBMode() {
		if(!AppSettings.getBoolean("taskOnDlgWithContinueRead", false))
			return 2;
		else
			return 0;
	}
	
	/**
	 * Queries the coin balance, at most one request at a time. The pending flag clears in the
	 * callback, so a request that never calls back blocks later queries.
	 */
	public void refreshTaskInfo() {
		if(hasTask || AppSettings.getBoolean("project_valid", true))
		{
			if(reportPending)
				return;
			reportPending = true;
			TaskRewardApi.queryCoinBalance(new TaskRewardApi.ResultCallback() {
				
				@Override
				public boolean onResult(int requestType, int errorCode, Object result, Object... ext) {
					reportPending = false;
					if (errorCode == 0 && listener != null) {
						listener.onTitleChanged(String.format("", String.valueOf(result)));
					}
					return true;
				}
			});
		}
		// Cleared even when no query was made, so an invalid project drops the deferred refresh.
		needsRefresh = false;
	}

	
	/**
	 * Refreshes at once while in task mode; otherwise the refresh waits for the next onResume.
	 */
	@Override
	public void onUserCoinUpdated() {
		if (!activity.isFinishing() && (adPageActive || hasTask))
			refreshTaskInfo();
		else
			needsRefresh = true;
	}
	
	@Override
	public int hasCoin() {
		return projectId;
	}
	
	/**
	 * Returns the task-center task if there is one. During a reward task without one, it returns a
	 * placeholder with id -1; otherwise null.
	 */
	@Override
	public MTaskItem getCurrentTask() {
		if(hasTask)
			return taskItem;
		else if (rewardState == 0) {
			MTaskItem item = new MTaskItem();
			item.setId(-1);
			item.setDeductCount(0);
			return item;
		}
		return null;
	}
	
	@Override
	public String isEnterReaderFromTask() {
		return fromTask ? "1" : "0";
	}

	/**
	 * Tells the page not to read while an award submission is pending.
	 */
	@Override
	public int isAllowRead() {
		return rewardInFlight ? 0 : 1;
	}
	
	/**
	 * The pay callbacks pause back handling and set the activity result, using the intent prepared
	 * in initViews, unless resultLocked is set.
	 */
	@Override
	public void onPayStart() {
		paused = true;
	}
	@Override
	public void onPayCancel() {
		paused = false;
		if(!resultLocked)
			activity.setResult(Activity.RESULT_CANCELED, resultIntent);
	}
	@Override
	public void onPayFinish() {
		paused = false;
		if(!resultLocked)
			activity.setResult(Activity.RESULT_OK, resultIntent);
	}
	@Override
	public void onClickClose() {
		handleBack(true);
	}
	
	@Override
	public void onClickTasksCenter() {
		AppSettings.remove(new String[]{"current_url"});
		if (AppSettings.getInt("task_state_for_reward_open", 0) != 1)
			AppInitializer.openTaskCenter(true, true, false);
		else
			AppInitializer.openTaskCenter(true, false, false);
	}
	
	@Override
	public void onProgressChanged(String detector, float rate) {
	}
	
	@Override
	public void onNeedRefresh() {
		closeWith102 = true;
	}
	
	/**
	 * Returns "1" only when failure handling is on (ad_task_fail_handle 1) and either an off-host
	 * visit is running a reward task without a full bar, or a failure was recorded in the last 5
	 * minutes (300000 ms).
	 */
	@Override
	public String isTaskFail() {
		try {
			if (AppSettings.getInt("ad_task_fail_handle", 1) != 1)
				return "0";
			if("".equalsIgnoreCase(pageMode)){
				if(rewardState == 0 && !adTaskFailed) {
					return "1";
				}
			}
			else if(System.currentTimeMillis() - AppSettings.getLong("ad_task_fail", 0L) < 5 * 60 * 1000)
			{
				return "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}
	
	@Override
	public void onContentLoaded(String json) {
		try {
			final JSONObject obj = new JSONObject(json);
			final int scrollHeight = obj.optInt("scrollHeight");
			if (listener != null) {
				listener.onScrollHeightChanged(scrollHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the JSON by hand from the comma logs, for example {"adClickCounts": "2,1", "bookId":
	 * 7, "chapterId": 3, "adDurations": "35,12"}. Returns an empty string when no visit is logged.
	 */
	@Override
	public String getAdClickCount(int bookId, int chapterId) {
		return TextUtils.isEmpty(adClickLog) ? "" : "{\n" + 
				"  \"adClickCounts\": \"" + adClickLog + "\",\n  \"bookId\": " + bookId + ",\n" + 
				"  \"chapterId\": " + chapterId + ",\n" + 
				"  \"adDurations\": \"" + adDurationLog + "\"\n}";
	}
	
	/**
	 * A landing page with at most ad_page_alink_num links (default 8) confirms an armed,
	 * unconfirmed visit and adds the current URL as the second entry.
	 */
	@Override
	public void onHrefNumChanged(int hrefNum) {
		if (hrefNum <= AppSettings.getInt("ad_page_alink_num", 8) && !activity.isFinishing() && taskArmed && !taskSatisfied && visitedUrls.size() == 1) {
			taskSatisfied = true;
			visitedUrls.add(webView.getUrl());
			showTaskTip();
		}
	}
	
	@Override
	public void onBeginReadBook(int bookId, int chapterId, long time) {
		coinProgressBar.setProgress(0);
		if (AppSettings.getUser().getUserId() > 0) {
			TaskRewardApi.reportBeginRead(String.valueOf(bookId), chapterId);
		}
		errorTextView.setVisibility(View.GONE);
	}
	
	/**
	 * Passes the comma logs as the visit and seconds arguments with a null action. They are
	 * cleared for any logged-in user, even when no report is sent.
	 */
	@Override
	public void onEndChapterReadBook(int bookId, int chapterId, long time, String json) {
		if (activity != null && !activity.isFinishing() && AppSettings.getUser().getUserId() > 0) {
			if (projectId > 0) {
				reportTaskRewardResult(projectId, bookId, chapterId, time, json, adClickLog, adDurationLog, null, null);
			}
			adClickLog = "";
			adDurationLog = "";
		}
	}
	
	/**
	 * The argument names the page state rather than a URL. "store" drops the coin bar, and
	 * "reader" settles an ad visit.
	 */
	@Override
	public void onWebPageChanged(String url) {
		if("store".equalsIgnoreCase(url))
		{
			pageMode = "store";
			dismissCoinBar();
		}
		else if("reader".equalsIgnoreCase(url))
		{
			if(adPageActive) {
				inBackground = false;
				// After the stored status time expires, the continue page and page task start
				// again.
				if(DeviceInfo.isTimeExpired(AppSettings.getLong("task_status_time", 0L))) {
					continueMode = AppSettings.getInt("continue_read", 1);
					loadContinueUrl();
					startJsTask();
				}
				// Must run before pageMode becomes "reader", because finishReading only acts while
				// the off-host mode is still set.
				finishReading();
			}
			pageMode = "reader";
		}
		if (listener != null) {
			listener.onNavStateChanged(canGoBackInPage() ? 1 : 0);
			listener.onStageChanged(1);
		}
	}
	
	@Override
	public void showAdTip() {
		if (!rewardInFlight && (!coinProgressBar.isActive() || !coinProgressBar.isTipShowing())) {
			showTaskDialog(true, AppSettings.getString("task_tip_title", "继续免费读小说"), AppSettings.getString("task_tip_desc", "").replace("", String.valueOf(durationSeconds)), 0);
		}
	}
	
	@Override
	public void onTaskAdShow() {
		inBackground = true;
	}
	
	@Override
	public void onTaskAdDismiss() {
		inBackground = false;
		coinProgressBar.showTip(false, 0);
	}
	
	/**
	 * Opens the tip and task URL only during a reward task, when no award is pending and the bar
	 * is not already active.
	 */
	@Override
	public void showProgressView() {
		if(rewardState == 0)
		{
			if(!rewardInFlight && !coinProgressBar.isActive())
			{
				showTaskDialog(true, AppSettings.getString("task_tip_title", "继续免费读小说"), AppSettings.getString("task_tip_desc", "").replace("", String.valueOf(durationSeconds)), 0);
				loadTaskUrl();
			}
		}
	}
	
	/**
	 * Keeps the bar during success or failure states so their timed UI finishes.
	 */
	@Override
	public void hideProgressView() {
		if(taskState == 0)
			dismissCoinBar();
	}
	
	private void showTaskDialog(boolean bShow, String title, String subTitle, long delay) {
		updateTaskBar(bShow, true, title, subTitle, delay);
	}

	/**
	 * Refreshes the bar's mode first, so the tip matches taskState, then either shows the tip with
	 * the given auto-hide delay or closes it.
	 */
	private void updateTaskBar(boolean bShow, boolean resetProgress, String title, String subTitle, long autoHideDelay) {
		updateCoinUi();
		if (resetProgress)
			coinProgressBar.setProgress(0);
		coinProgressBar.resetTip();
		if (bShow) {
			coinProgressBar.setTipText(title, subTitle);
			coinProgressBar.showTip(true, autoHideDelay);
		}
		else {
			coinProgressBar.showTip(false, 0);
		}
	}

	/**
	 * Locks and payment come first. Then the page goes back within the WebView, unless forced or
	 * in new-open mode, and otherwise the activity closes.
	 */
	public void handleBack(boolean force) {
		if (uiLocked || rewardInFlight)
			return;
		if(paused)
		{
			return;
		}
		// Marking the touch makes the back navigation count as user navigation in onPageStarted.
		if(!force && canGoBackInPage()) {
			webView.setTouchByUser();
			webView.goBack();
		}
		else
		{
			// Result 101 wins over 102 when both flags are set.
			if(closeWith101)
				activity.setResult(101);
			else if(closeWith102)
				activity.setResult(102);
			closeFragment(this);
		}
	}

	/**
	 * Consumes only the back key, which handleBack may ignore while locked.
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleBack(false);
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Sets the root background and skins the load bar and error banner.
	 */
	public void applyTheme(boolean isNight){
		int bgColor;
		if(isNight) {
			bgColor = getResources().getColor(R.color.ym_client_bg);
		}
		else
			bgColor = getResources().getColor(R.color.ym_client_bg);
		rootView.setBackgroundColor(bgColor);
		progressBar.applySkin(getResources().getDrawable(R.drawable.ym_progress_bar_states), YmConfig.getWebViewProgressColor(), new ColorDrawable(bgColor));
		errorTextView.setBackgroundDrawable(DeviceInfo.tintDrawable(getResources().getDrawable(R.drawable.ym_h5_error_tips_bg), -1162694));
	}

	/**
	 * Handles http(s) URLs with routing markers or openNew, and returns true when it handled them.
	 * Other schemes and plain URLs return false so the WebView loads them.
	 */
	public boolean handleUrlRoute(WebView view, String url) {
		if (StringUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://")))
			return false;
		Intent intent;
		// Longer markers are tested before the shorter ones they contain: "dbbackrefreshex" before
		// "dbbackrefresh" before "dbback".
		if (!url.contains("dbnewopen") && !url.contains("dbnewopenbackrefresh")) {
			if(url.contains("dbbackrefresh")) {
				intent = new Intent();
				if (url.contains("dbbackrefreshex")) {
					intent.putExtra("url", url.replace("dbbackrefreshex", "none"));
				}
				activity.setResult(100, intent);
				closeFragment(this);
			}
			else if (url.contains("dbbackrootrefresh")) {
				// With fewer than two fragments, only this one closes.
				if(fragmentStack.size() < 2) {
					closeFragment(this);
				}
				else {
					// Index 1 is the second-oldest fragment. Its activity gets result 100 before
					// everything above the oldest is finished, so the oldest receives that result.
					WebViewFragment fragment = fragmentStack.get(1);
					fragment.activity.setResult(100);
					finishOtherFragments();
				}
			}
			else if(url.contains("dbbackroot")) {
				if(fragmentStack.size() == 1) {
					closeFragment(this);
				}
				else {
					finishOtherFragments();
				}
			}
			else if(url.contains("dbback")) {
				closeFragment(this);
			}
			else if(openNew && !url.equalsIgnoreCase(pageUrl)) {
				Bundle bundle=new Bundle();
				bundle.putString("title", StringUtils.isNotEmpty(pageTitle) ? pageTitle : "");
				bundle.putString("url", url);
				intent = new Intent(activity,SurveyWebView.class); 
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
			else {
				return false;
			}
		}
		else {
			// New-open markers always open a child activity (request 101), whose result
			// onActivityResult handles.
			intent = new Intent();
			intent.setClass(activity, SurveyWebView.class);
			intent.putExtra("url", url);
			startActivityForResult(intent, 101);
		}
		return true;
	}
	
}
