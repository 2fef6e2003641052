/*
 * Turns a WebView into an in-app browser whose pages talk to the host app through this object,
 * registered for scripts as "Client". Every constructor passes its context through getFixedContext
 * and then runs initWebview, which sets up scripting, cookies, both clients and this view as its
 * own download listener. Bridge calls arrive off the main thread; most are re-posted to sHandler
 * before reaching the WebViewListener or AwardListener the host sets, while getters answer on the
 * calling thread with fallback values. Replies to the page go back through loadUrl with
 * javascript: URLs, and loadUrl attaches identity and device headers only for the module's own
 * hosts. Downloads of .apk files go to DownloadService, and share thumbnails come back through
 * onComplete.
 */
package com.fenneLin.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenneLin.a.AppConstants;
import com.fenneLin.activityComm.CommonLogin;
import com.fenneLin.activityComm.DownloadService;
import com.fenneLin.adMgr.MTaskItem;
import com.fenneLin.b.AppSettings;
import com.fenneLin.b.AppStateUtils;
import com.fenneLin.c.HttpCallback;
import com.fenneLin.c.HttpManager;
import com.fenneLin.c.HttpRequest;
import com.fenneLin.c.SignKeyProvider;
import com.fenneLin.utils.DeviceId;
import com.fenneLin.utils.DeviceInfo;
import com.fenneLin.utils.LocationUtils;
import com.fenneLin.utils.ShareUtils;
import com.fenneLin.utils.StringUtils;
import com.fenneLin.utils.TaskRewardApi;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonWebView extends WebView implements DownloadListener,HttpCallback{

	/**
	 * Request id that onComplete uses to recognise the thumbnail download started by shareSocial;
	 * onComplete ignores any other id.
	 */
	private static final int KRequestId_GetShareThumbnail=100;	//获取缩略图uri
	/**
	 * Request code that both login overloads pass to startActivityForResult and that
	 * onActivityResult checks.
	 */
	private static final int KRequestId_Login = 10000;
	
	/**
	 * Pages to open once the login activity returns; login(String,String) sets them and login()
	 * clears them. When the success URL is empty or null, onActivityResult reloads the current
	 * page instead.
	 */
	private String iSuccessLoginUrl;
	private String iFailLoginUrl;
	
	/**
	 * makeHeaders clears and refills this map on every own-host loadUrl, so the user id, token and
	 * timestamp always reflect the moment of that load.
	 */
	private Map<String, String> headers = new HashMap<String, String>();
	/**
	 * CommonWebViewClient.onPageStarted writes this on the UI thread and getHeaders reads it on
	 * the bridge thread, which is why it is volatile. A client that does not extend
	 * CommonWebViewClient leaves it unset or stale.
	 */
	private volatile String iPageUrl;
	
	private AwardListener onAwardListener;

	/**
	 * One main-thread handler for all instances. Bridge methods post to it because calls from page
	 * scripts do not arrive on the main thread, while views, dialogs and the listeners expect it.
	 */
	protected static Handler sHandler = new Handler(Looper.getMainLooper());
	/**
	 * When iOverrideDownload is false, onDownloadStart ignores every download; the cleaner views
	 * use this. iPromptDownload decides whether an .apk download asks for confirmation first.
	 * iAddLocationHeader adds the extended device set in makeHeaders and the coordinates in
	 * getHeaders.
	 */
	protected boolean iOverrideDownload=true;
	protected boolean iPromptDownload=true;
	protected boolean iAddLocationHeader=false;
	private WebViewListener iWebViewListener;
	/**
	 * Each constructor wraps the context with getFixedContext before calling super, then runs
	 * initWebview, so every instance gets the same settings, clients and bridge no matter how it
	 * was inflated or created.
	 */
	public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr,
			boolean privateBrowsing) {
		super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
		initWebview();
	}
	
	public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(getFixedContext(context), attrs, defStyleAttr);
		initWebview();
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
		initWebview();
	}
	public CommonWebView(Context context, AttributeSet attrs) {
		super(getFixedContext(context), attrs);
		initWebview();
	}
	public CommonWebView(Context context) {
		super(getFixedContext(context));
		initWebview();
	}
	
	protected static Dialog iDlgHandle;
	
	/**
	 * These wait-dialog hooks do nothing here and a subclass may override them. shareSocial calls
	 * ShowNetWaitDlg before requesting the thumbnail, and onComplete calls resetWaitDlg before it
	 * shares or reports failure.
	 */
	protected boolean resetWaitDlg(){
		return false;
	}
	
	protected void ShowNetWaitDlg(String...tips){
	}
	
	protected void UpdateWaitDlgTip(String type,String tips){
	}
	/**
	 * Host callbacks for page events. The void events arrive on the main thread through sHandler,
	 * except onTaskCenterClose, which postTaskCenterCloseMsg calls on the bridge thread. The
	 * String and MTaskItem getters are called synchronously.
	 */
	public interface WebViewListener {
		void onHrefNumChanged(int num);
		void onNeedRefresh();
		void onPayStart();
		void onPayCancel();
		void onPayFinish();
		void setAdType(String type,String adParam);
		void onClickClose();
		void onClickTasksCenter();
		void onContentLoaded(String html);
		String isTaskFail();
		String isEnterReaderFromTask();
		MTaskItem getCurrentTask();
		void onTaskCenterClose(String json);
		void onWebPageChanged(String name);
		void withdraw();
	}
	
	public void setCommonWebViewListener(WebViewListener listener) {
		iWebViewListener = listener;
	}
	
	/**
	 * Reading and coin callbacks. The int and String getters are called synchronously on the
	 * bridge thread, and callers substitute defaults when no listener is set. onProgressChanged is
	 * also called directly, without sHandler.
	 */
	public interface AwardListener {
		int isAllowRead();
		void onBeginReadBook(int bookid,int chapterid, long curpos);
		void onEndChapterReadBook(int bookid,int chapterid, long curpos, String json);
		void onNeedPost();
		int webviewGetJBMode();
		void showProgressView();
		void hideProgressView();
		int getTaskStatus();
		String getAdClickCount(int bookId,int chapterId);
		void onUserCoinUpdated();
		String getFilterAdSource();
		void onPostTaskCondition(String json);
		void onTaskAdSource( String adSource);
		int hasCoin();
		void onProgressChanged(String source,float progress);
		void showAdTip();
		void onTaskAdShow();
		void onTaskAdDismiss();
	}
	
	public void setOnAwardListener(AwardListener listener) {
		onAwardListener = listener;
	}
	
	/**
	 * Only on API 21 and 22 does the view receive a context created from an empty Configuration;
	 * on every other level the caller's context passes through unchanged.
	 */
	private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
	/**
	 * Default client installed by initWebview: it records the page URL for getHeaders, aborts on
	 * certificate errors, tracks zoom for getScale and hands non-web schemes to other apps.
	 */
	public static class CommonWebViewClient extends WebViewClient {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			((CommonWebView)view).iPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Every certificate error cancels the load; this code never calls proceed.
			handler.cancel();
		}
		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
			((CommonWebView)view).iScale = newScale;
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL that is not http(s), such as "tel:123", is always consumed by returning
			// true, so the WebView never tries to load it. It is opened with ACTION_VIEW only when
			// AppStateUtils.isSchemeAllowed accepts it. NEW_TASK is set because the view's context
			// need not be an Activity, and a failure such as no matching activity is printed and
			// swallowed.
			if(!url.startsWith("http://")
					&&!url.startsWith("https://")){
				try{
					if(AppStateUtils.isSchemeAllowed(url)){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						view.getContext().startActivity(intent);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			    return true;
			}
		    // http(s) links return false and the WebView loads them itself, bypassing this class's
		    // loadUrl, so in-page navigation carries no custom headers.
		    return false;
		}
		
	}
	/**
	 * Adds no behaviour of its own; initWebview installs it as the chrome client.
	 */
	public static class CommonChromeClient extends WebChromeClient {

		
	}
	
	/**
	 * Setup order matters: the bridge and clients must be installed before any load, and iScale is
	 * read last so it starts from the WebView's real scale.
	 */
	protected void initWebview() {
		disableAccessibility();
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setLoadsImagesAutomatically(true);
		getSettings().setAllowFileAccess(true);
		// Exposes every @JavascriptInterface method below to scripts as window.Client, for any
		// page loaded into this view.
		addJavascriptInterface(this, "Client");

		CookieManager.getInstance().setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and later, https pages may not pull http subresources, and this view
			// accepts third-party cookies.
			getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);  
			CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			CookieManager.setAcceptFileSchemeCookies(true);
		}
		setWebViewClient(new CommonWebViewClient());
		setWebChromeClient(new CommonChromeClient());
		setDownloadListener(this);
		// This uses super.getScale because the override below returns iScale, which still holds
		// its 1.0 initial value at this point.
		iScale = super.getScale();
		try{
			// Captures the default user agent once per process into AppConstants and the stored
			// settings. Any failure is ignored and leaves the cached value empty.
			if(StringUtils.isEmpty(AppConstants.userAgent)){
				String ua = getSettings().getUserAgentString();
				if(StringUtils.isNotEmpty(ua)){
					AppSettings.putString("user_agent",ua);
					AppConstants.userAgent = ua;
				}
			}
		}catch(Throwable e){
		}
		// Snapshot of whether the task centre was completed today. onWindowVisibilityChanged
		// compares later readings against it so the page is notified only once.
		iTaskCenterComplete = DeviceInfo.isToday(AppSettings.getLong("task_complete_time", 0L));
	}
	
	/**
	 * Runs only on API 17, and only when accessibility is enabled. It then calls the hidden
	 * AccessibilityManager.setState(0) through reflection, and any reflection failure is ignored.
	 */
	private void disableAccessibility() {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Context mContext = getContext();
			if (mContext == null) {
				return;
			}
			try {
				AccessibilityManager mAccessibilityManager = (AccessibilityManager) mContext
						.getSystemService(Context.ACCESSIBILITY_SERVICE);
				if (!mAccessibilityManager.isEnabled()) {
					return;
				}
				Method mStateMethod = mAccessibilityManager.getClass()
						.getDeclaredMethod("setState", int.class);
				mStateMethod.setAccessible(true);
				mStateMethod.invoke(mAccessibilityManager, 0);
			} catch (Exception e) {
			}

		}
	}
	
	/**
	 * The base View constructor can call this before WebView is usable. A throwable whose stack
	 * trace matches one of the three missing-provider messages is only printed; any other
	 * throwable is rethrown unchanged.
	 */
	@Override
	public void setOverScrollMode(int overScrollMode) {
		try{
			super.setOverScrollMode(overScrollMode);
		}catch(Throwable e){
			String st = Log.getStackTraceString(e); 
			if(st.contains("android.content.pm.PackageManager$NameNotFoundException")
					|| st.contains("java.lang.RuntimeException: Cannot load WebView")
					|| st.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed"))
				e.printStackTrace();
			else
				throw e;
		}
	}
	
	/**
	 * The base set (user id, login flag, token, product ids) always goes out; the long device
	 * block is added only when iAddLocationHeader is true. info-vcode is SignKeyProvider.sign
	 * applied to the same millisecond info-time followed by AppConstants.version, so the two
	 * headers always pair up.
	 */
	private void makeHeaders() {
		headers.clear();
		headers.put("X-Requested-With", "XMLHttpRequest");
		headers.put("info-userid",String.valueOf(AppSettings.getUser().getUserId()));
		headers.put("info-login",AppSettings.getUser().isLogin()? "1":"0");
		headers.put("x-auth-token", AppSettings.getUser().getToken());
		headers.put("info-product",AppConstants.product);
		headers.put("info-adproduct",AppConstants.adProduct);
		headers.put("info-sv",String.valueOf(7600));
		if(iAddLocationHeader){
			headers.put("info-supgdt", "1");
			headers.put("info-source", "sdk");
			headers.put("info-adver", "36");
			headers.put("info-readerver", "10");
			headers.put("info-releasetime", "2019-11-29 20:00:00");
			headers.put("info-imei",DeviceId.getImei());
			headers.put("info-channel","sdk_default");
			headers.put("info-mac",DeviceId.getMac());
			headers.put("info-imsi",DeviceId.getImsi());
			headers.put("info-androiid",DeviceId.getAndroidId());
			headers.put("info-version",AppConstants.version);
			headers.put("info-subversion",String.valueOf(0));
			headers.put("info-model",Build.MODEL);
			headers.put("info-os",Build.VERSION.RELEASE);
			headers.put("info-manufacturer",Build.MANUFACTURER);
			headers.put("info-brand",Build.BRAND);
			headers.put("info-vendor",Build.PRODUCT);
			headers.put("info-device",Build.DEVICE);
			headers.put("info-board",Build.BOARD);
			headers.put("info-hardware",Build.HARDWARE);
			headers.put("info-totalRam",String.valueOf(DeviceId.getTotalRam()));
			headers.put("info-totalRom",String.valueOf(DeviceId.getTotalRom()));
			headers.put("info-display",Build.DISPLAY);
			headers.put("info-platform","android");
			headers.put("info-dt","phone");
			Time time = new Time();
			time.setToNow();
			String ts = String.valueOf(time.toMillis(true));
			headers.put("info-time",ts);
			String vCode = SignKeyProvider.sign(ts+AppConstants.version);
			headers.put("info-vcode",vCode);
			headers.put("info-network",String.valueOf(DeviceInfo.getNetworkCode()));
			headers.put("screen-width",String.valueOf(DeviceId.getScreenSize().x));
			headers.put("screen-height",String.valueOf(DeviceId.getScreenSize().y));
			headers.put("screen-inches",String.format("%.1f", DeviceId.getScreenInches()));
			headers.put("info-pkg",AppConstants.packageName);
			Location loc = LocationUtils.getLastLocation();
			if(loc!=null){
				// Coordinates are sent to two decimals, so 116.397 becomes "116.40", and only when
				// LocationUtils has a last location; otherwise both keys are left out.
				headers.put("info-lon",String.format("%.2f", loc.getLongitude()));
				headers.put("info-lat",String.format("%.2f", loc.getLatitude()));
			}
			headers.put("info-city",AppConstants.city);
		}
	}
	
	/** The module's own hosts (its servers and the config's task centre): only their pages get the user's headers. */
	private static boolean isOwnHost(String url) {
		// The host match is exact apart from case, so "sub.a.com" does not match "a.com". A null
		// or empty URL, or one with no host such as "javascript:...", returns false, which keeps
		// bridge scripts on the plain loadUrl path.
		String host = StringUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
		if(host == null)
			return false;
		for(String own : new String[]{TaskRewardApi.ssoHost, TaskRewardApi.booksHost, TaskRewardApi.rewardsHost, AppSettings.getString("putinurl", "")}){
			if(host.equalsIgnoreCase(Uri.parse(own).getHost()))
				return true;
		}
		return false;
	}
	
	/**
	 * Headers are rebuilt and attached only when the target host is one of the module's own; every
	 * other URL, including javascript: calls, is passed through untouched.
	 */
	@Override
	public void loadUrl(String url) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && isOwnHost(url)){
			makeHeaders();
			super.loadUrl(url, headers);
		}
		else
			super.loadUrl(url);
	}

	/**
	 * Handles downloads only while iOverrideDownload is set. An .apk goes to showDownloadDlg, and
	 * anything else is handed to an external viewer through ACTION_VIEW. Exceptions are printed
	 * and dropped.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if(!iOverrideDownload)
			return;
		try{
			if(showDownloadDlg(url, contentDisposition, contentLength,false)) 
				return;
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Returns true only for an http(s) URL whose resolved, lower-cased file name ends with ".apk",
	 * after queuing or prompting for DownloadService. Every other case returns false so the caller
	 * opens the URL externally.
	 */
	private boolean showDownloadDlg(String url,String contentDisposition,long contentLength,boolean wxLink) {
		if(!StringUtils.isEmpty(url) &&
				(url.startsWith("http://")
					||url.startsWith("https://"))){
			String fileName="";
			if(StringUtils.isNotEmpty(contentDisposition)){
				// The header is split on semicolons. For 'attachment; filename="App%20One.apk"'
				// the second part has key "filename", and stripping the quotes leaves
				// App%20One.apk; the first matching part wins.
				for(final String part : contentDisposition.split("\\s*;\\s*")){
					final int idx = part.indexOf('=');
					if ((idx!=-1) && part.substring(0, idx).trim().equalsIgnoreCase("filename")) {
						fileName = part.substring(idx + 1).trim();
						if (fileName.startsWith("\"") && fileName.endsWith("\"")) {
							fileName = fileName.substring(1, fileName.length() - 1);						}
						break;
					}
				}
			}
			// The decoded name is kept only when re-encoding it reproduces the original, ignoring
			// case. Otherwise decoding is retried as GB2312. For App%20One.apk the re-encoding
			// gives "App+One.apk", which differs, so the GB2312 branch yields "App One.apk".
			if(StringUtils.isNotEmpty(fileName)){
				final String decodedFileName = URLDecoder.decode(fileName);
				if(!decodedFileName.equalsIgnoreCase(fileName))
					if(URLEncoder.encode(decodedFileName).equalsIgnoreCase(fileName))
						fileName = URLDecoder.decode(fileName);
					else
						try{
							fileName = URLDecoder.decode(fileName, "GB2312");
						}catch(Exception e){}
			}
			else{
				fileName = StringUtils.substringBefore(StringUtils.substringAfterLast(URLDecoder.decode(url), '/'),'?');
				if(!url.contains(fileName) && !url.contains(URLEncoder.encode(fileName).replace("+", "%20"))){
					try{
						fileName = StringUtils.substringAfterLast(URLDecoder.decode(url,"GB2312"), '/');
						try{
							fileName = StringUtils.substringBefore(fileName,'?');
						}catch(Exception e){}
					}
					catch(Exception e){}
				}
			}
			// No usable name means this is not treated as an .apk, and onDownloadStart falls back
			// to opening the URL.
			if(StringUtils.isEmpty(fileName))
				return false;
			// Lower-casing lets ".APK" match, and that lower-cased name is also the title handed
			// to DownloadService.
			final String fileNameF = fileName = fileName.toLowerCase();
			boolean apkFile = fileName.endsWith(".apk");
			if(apkFile){
				if(iPromptDownload){
					// The prompt text depends on whether DeviceInfo.getNetworkType() returns 1.
					// Cancelling, pressing back or touching outside dismisses it without
					// downloading.
					final String contentStr = DeviceInfo.getNetworkType()==1?"您正处在WIFI网络下，下载无需流量:)":"您正处在非WIFI网络下，下载需要消耗流量!";
					AlertDialog dlgHandle = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(contentStr)
							.setPositiveButton("确认", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming starts DownloadService with the title, the
									// original URL and AppSettings.getDownloadPath().
									Intent intent = new Intent(getContext(),DownloadService.class);
									intent.putExtra("title", fileNameF);
									intent.putExtra("downurl", url);
									intent.putExtra("path", AppSettings.getDownloadPath());
									getContext().startService(intent);
								}})
							.setNegativeButton("取消", null).create();
					dlgHandle.setCancelable(true);
					dlgHandle.setCanceledOnTouchOutside(true);
					dlgHandle.show();
				}
				else{
					// With prompting off, the same service intent is started straight away.
					Intent intent = new Intent(getContext(),DownloadService.class);
					intent.putExtra("title", fileNameF);
					intent.putExtra("downurl", url);
					intent.putExtra("path", AppSettings.getDownloadPath());
					getContext().startService(intent);
				}
			}
			else
				return false;
			return true;
		}
		return false;
	}
	
	/**
	 * Bridge event pattern used throughout: the call is posted to the main thread, and the event
	 * is dropped if no listener is set by the time it runs.
	 */
	@JavascriptInterface
	public void onClickClose(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onClickClose();
			}
		});
	}
	
	@JavascriptInterface
	public void onClickTasksCenter(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onClickTasksCenter();
			}
		});
	}

	@JavascriptInterface
	public void onNeedRefresh(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onNeedRefresh();
			}
		});
	}
		
	/**
	 * Acts only on KRequestId_Login. On RESULT_OK it opens the stored success page, or reloads
	 * when none was given, and tells AwardListener that coins may have changed. Any other result
	 * opens the failure page if one was given and otherwise does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == KRequestId_Login){
			if(resultCode == Activity.RESULT_OK){
				if(StringUtils.isNotEmpty(iSuccessLoginUrl))
					loadUrl(iSuccessLoginUrl);
				else
					reload();
				if(onAwardListener != null)
					onAwardListener.onUserCoinUpdated();
			}
			else{
				if(StringUtils.isNotEmpty(iFailLoginUrl))
					loadUrl(iFailLoginUrl);
			}
		}
	}
	
	/**
	 * Synchronous getter pattern: it runs on the bridge thread and returns the listener's answer,
	 * or 2 when no listener is set.
	 */
	@JavascriptInterface
	public int webviewGetJBMode() {
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>webviewGetJBMode");
		if(onAwardListener != null)
			return onAwardListener.webviewGetJBMode();
		else
			return 2;
	}

	@JavascriptInterface
	public void beginReadH5BookWithBookId(final int bookid, final int chapterid, final long curpos) {
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>beginReadH5BookWithBookId");
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.onBeginReadBook(bookid, chapterid, curpos);
			}
		});
	}

	@JavascriptInterface
	public void endChapterReadH5BookWithBookId(final int bookid, final int chapterid, final long curpos, final String json) {
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>endChapterReadH5BookWithBookId");
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.onEndChapterReadBook(bookid, chapterid, curpos, json);
			}
		});
	}

	@JavascriptInterface
	public void needPost() {
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>needPost");
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.onNeedPost();
			}
		});
	}

	/**
	 * Without a listener, it falls back to the stored "hascoin" value, which is -1 if it was never
	 * stored.
	 */
	@JavascriptInterface
	public int h5BookhasCoin() {
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>h5BookhasCoin");
		if(onAwardListener != null)
			return onAwardListener.hasCoin();
		else
			return AppSettings.getInt("hascoin", -1);
	}
	
	@JavascriptInterface
	public int bookAwaradValid() {
		// Reports 1 or 0 because the page receives an int; when nothing is stored, the default is
		// 1.
		return AppSettings.getBoolean("project_valid", true)?1:0;
	}
	
	/**
	 * Posted because _clearJsAdCache creates a new WebView, which must happen on the main thread.
	 */
	@JavascriptInterface
	public void clearJsAdCache() {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				_clearJsAdCache();
			}
		});
	}
	
	/**
	 * A hidden cleaner view with DOM storage loads the fixed ad page. When it finishes, that
	 * page's cookies are read, every cookie is wiped, then those whose names do not start with
	 * "smuc" or "smub" are set back. The matching names are removed from that page's localStorage,
	 * and this view reloads.
	 */
	private void _clearJsAdCache() {
		try{
			final CommonWebView cleanerView = new CommonWebView(getContext());
			cleanerView.setOverrideDownload(false);
			cleanerView.getSettings().setAppCacheEnabled(true);
			cleanerView.getSettings().setDatabaseEnabled(true);  
			cleanerView.getSettings().setDomStorageEnabled(true);  
			cleanerView.getSettings().setSupportMultipleWindows(false);
			cleanerView.setWebViewClient(new CommonWebViewClient(){
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try{
						String str = CookieManager.getInstance().getCookie("http://boardy.huanqiu.com");
						// removeAllCookie wipes the cookies of every host, and only the cookies
						// read above for the fixed page are restored.
						CookieManager.getInstance().removeAllCookie();
						CookieManager.getInstance().removeSessionCookie();
						
						if (StringUtils.isNotEmpty(str)) {
							String[] cookies = str.split(";");
							for(String cookie : cookies) {
								cookie = cookie.trim();
								// For "a=b=c" the array has three parts, the name is "a" and the
								// whole string is set back. A cookie without '=' is neither
								// restored nor removed from storage.
								String[] kvs = cookie.split("=");

								if (kvs.length > 1) {
									String name = kvs[0].trim();
									if (!name.startsWith("smuc") && !name.startsWith("smub")){
										CookieManager.getInstance().setCookie("http://boardy.huanqiu.com", cookie);
									}
									else
										cleanerView.loadUrl("javascript:localStorage.removeItem('"+name+"')");
								}
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					// onPageFinished can fire more than once, for example across redirects, so the
					// cleanup and this reload may repeat.
					CommonWebView.this.reload();
				}
				
				// Every navigation in the cleaner view, of any scheme, is loaded inside that view
				// instead of following the base client's rules.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
				    return true;
				}
			});
			cleanerView.loadUrl("http://boardy.huanqiu.com");
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Returns false if any cookie for the fixed ad page contains "smub" anywhere, in its name or
	 * its value. It returns true when there are no cookies or when reading fails.
	 */
	@JavascriptInterface
	public boolean isValidAd() {
		try{
			final String str = CookieManager.getInstance().getCookie("http://boardy.huanqiu.com");
			if (StringUtils.isNotEmpty(str)) {
				String[] cookies = str.split(";");
				for(String cookie : cookies) {
					if(cookie.contains("smub"))
						return false;
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return true;
	}
	
	/**
	 * The page passes the name of its own function, which is called once clearing is done. The
	 * name is placed unescaped into a javascript: URL, so it must be a bare function name.
	 */
	@JavascriptInterface
	public void clearWebCache(final String functionName) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				_clearWebCache(functionName);
			}
		});
	}
	
	/**
	 * When AppStateUtils.shouldClearDirectly is true, all cookies and all WebStorage data are
	 * deleted at once. Otherwise a cleaner view loads the fixed ad page first, and the wipe plus
	 * its localStorage.clear run when that page finishes. Either way the page callback runs
	 * afterwards.
	 */
	private void _clearWebCache(final String functionName) {
		boolean bRemove = AppStateUtils.shouldClearDirectly();
		try{
			if(bRemove){
				// CookieSyncManager.createInstance must come before CookieSyncManager.getInstance
				// on the pre-21 path, which otherwise throws. Removal is made durable with flush
				// on API 21 and later and with sync below that.
				CookieSyncManager.createInstance(AppConstants.getAppContext());  
				CookieManager cookieManager = CookieManager.getInstance();  
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					cookieManager.removeAllCookie();
					cookieManager.removeSessionCookie();
					cookieManager.flush();
				} else {
					cookieManager.removeAllCookie();
					cookieManager.removeSessionCookie();
					CookieSyncManager.getInstance().sync();
				}  
				WebStorage.getInstance().deleteAllData();
				
				loadUrl("javascript:"+functionName+"()");
			}
			else{
				final CommonWebView cleanerView = new CommonWebView(getContext());
				cleanerView.setOverrideDownload(false);
				cleanerView.getSettings().setAppCacheEnabled(true);
				cleanerView.getSettings().setDatabaseEnabled(true);  
				cleanerView.getSettings().setDomStorageEnabled(true);  
				cleanerView.getSettings().setSupportMultipleWindows(false);
				cleanerView.setWebViewClient(new CommonWebViewClient(){
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						try{
							CookieSyncManager.createInstance(AppConstants.getAppContext());  
							CookieManager cookieManager = CookieManager.getInstance();  
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								cookieManager.removeAllCookie();
								cookieManager.removeSessionCookie();
								cookieManager.flush();
							} else {
								cookieManager.removeAllCookie();
								cookieManager.removeSessionCookie();
								CookieSyncManager.getInstance().sync();
							}  
							cleanerView.loadUrl("javascript:localStorage.clear()");
							CommonWebView.this.loadUrl("javascript:"+functionName+"()");
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
					    return true;
					}
				});
				cleanerView.loadUrl("http://boardy.huanqiu.com");
			}
		}catch(Exception e){e.printStackTrace();}
	}
	
	@JavascriptInterface
	public void hrefNumOnPage(final int num) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onHrefNumChanged(num);
			}
		});
	}
	/**
	 * Returns the listener's answer, or "0" when no listener is set.
	 */
	@JavascriptInterface
	public String isTaskFail() {
		if(iWebViewListener!=null)
			return iWebViewListener.isTaskFail();
		else
			return "0";
	}
	
	@JavascriptInterface
	public String isEnterReaderFromTask() {
		if(iWebViewListener!=null)
			return iWebViewListener.isEnterReaderFromTask();
		else
			return "0";
	}
	
	/**
	 * Returns 1 when no listener is set, and the page treats that as permission to read.
	 */
	@JavascriptInterface
	public int isAllowRead() {
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>isAllowRead");
		if(onAwardListener != null)
			return onAwardListener.isAllowRead();
		else
			return 1;
	}
	
	/**
	 * Returns 1 unless a listener supplies another status; the value is logged either way.
	 */
	@JavascriptInterface
	public int getTaskStatus() {
		int status=1;
		if(onAwardListener != null)
			status = onAwardListener.getTaskStatus();
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>getTaskStatus="+status);
		return status;
	}
	
	@JavascriptInterface
	public void onPayFinish(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onPayFinish();
			}
		});
	}
	
	@JavascriptInterface
	public void onPayStart(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onPayStart();
			}
		});
	}
	
	@JavascriptInterface
	public void onPayCancel(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onPayCancel();
			}
		});
	}
	
	@JavascriptInterface
	public void onClickPayBtn(){
	}
	
	/**
	 * The source string is logged on the bridge thread, then delivered to AwardListener on the
	 * main thread.
	 */
	@JavascriptInterface
	public void taskAdSource(final String adSource){
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>taskAdSource, adSource="+adSource);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.onTaskAdSource(adSource);
			}
			});
	}
	
	@JavascriptInterface
	public void postTaskCondition(final String json){
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>postTaskCondition="+json);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.onPostTaskCondition(json);
			}
			});
	}
	
	/**
	 * Always returns 0 for the page.
	 */
	@JavascriptInterface
	public int getWebViewEnvironment(){
		return 0;
	}

	/**
	 * Returns "{}" unless the page that last started loading is on an own host, which also covers
	 * the case where no page has started yet. Unlike makeHeaders, the device fields are always
	 * included here, and iAddLocationHeader gates only the coordinates. Any JSON failure also
	 * returns "{}".
	 */
	@JavascriptInterface
	public String getHeaders(){
		if(!isOwnHost(iPageUrl))
			return "{}";
		try{
			JSONObject jobj = new JSONObject();
			jobj.put("info-supgdt", "1");
			jobj.put("info-source", "sdk");
			jobj.put("info-adver", "36");
			jobj.put("info-readerver", "10");
			jobj.put("info-releasetime", "2019-11-29 20:00:00");
			
			jobj.put("info-imei",DeviceId.getImei());
			jobj.put("info-mac",DeviceId.getMac());
			jobj.put("info-imsi",DeviceId.getImsi());
			jobj.put("info-androiid",DeviceId.getAndroidId());
			
			jobj.put("info-channel","sdk_default");
			jobj.put("info-version",AppConstants.version);
			jobj.put("info-subversion",String.valueOf(0));
			jobj.put("info-model",android.os.Build.MODEL);
			jobj.put("info-os",android.os.Build.VERSION.RELEASE);
			jobj.put("info-manufacturer",android.os.Build.MANUFACTURER);
			jobj.put("info-brand",android.os.Build.BRAND);
			jobj.put("info-vendor",android.os.Build.PRODUCT);
			jobj.put("info-device",android.os.Build.DEVICE);
			jobj.put("info-board",android.os.Build.BOARD);
			jobj.put("info-hardware",android.os.Build.HARDWARE);
			jobj.put("info-totalRam",String.valueOf(DeviceId.getTotalRam()));
			jobj.put("info-totalRom",String.valueOf(DeviceId.getTotalRom()));
			jobj.put("info-display",android.os.Build.DISPLAY);
			jobj.put("info-platform","android");
			jobj.put("info-dt","phone");
			android.text.format.Time time = new android.text.format.Time();
	        time.setToNow();
	        String ts = String.valueOf(time.toMillis(true));
			jobj.put("info-time",ts);
			// Same pairing as in makeHeaders: the signature covers this exact info-time followed
			// by the app version.
			String vCode = SignKeyProvider.sign(ts+AppConstants.version);
			
			jobj.put("info-vcode",vCode);
			jobj.put("info-userid",String.valueOf(AppSettings.getUser().getUserId()));
			jobj.put("info-login",AppSettings.getUser().isLogin()? "1":"0");
			jobj.put("x-auth-token", AppSettings.getUser().getToken());
			jobj.put("info-product",AppConstants.product);
			jobj.put("info-adproduct",AppConstants.adProduct);
			jobj.put("info-sv",String.valueOf(7600));
			jobj.put("info-network",String.valueOf(DeviceInfo.getNetworkCode()));
			jobj.put("screen-width",String.valueOf(DeviceId.getScreenSize().x));
			jobj.put("screen-height",String.valueOf(DeviceId.getScreenSize().y));
			jobj.put("screen-inches",String.format("%.1f", DeviceId.getScreenInches()));
			if(iAddLocationHeader){
				Location loc = LocationUtils.getLastLocation();
				if(loc!=null){
					jobj.put("info-lon",String.format("%.2f", loc.getLongitude()));
					jobj.put("info-lat",String.format("%.2f", loc.getLatitude()));
				}
			}
			jobj.put("info-city",AppConstants.city);
			return jobj.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "{}";
	}

	/**
	 * The ad result is injected as callbackName(str), with str inserted raw, so it must already be
	 * a valid script expression such as JSON. Empty results are dropped, and so are results
	 * arriving after finish().
	 */
	@JavascriptInterface
	public void requestAd(final String adPosition,final String callbackName){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				NativeAdUtil.getsInstance().requestAd(adPosition, new NativeAdUtil.AdRequestCallback() {
					@Override
					public void onAdResult(String str) {
						if (iFinished) {
							return;
						}
						try {
							if(StringUtils.isNotEmpty(str)){
								String script = "javascript:"+callbackName+"("+str+")";
								loadUrl(script);
							}
						}catch(Exception e){e.printStackTrace();}
					}
				});
			}
		});
	}
	/**
	 * Passes the page's ad position, tap coordinates and offsets, together with this view, to
	 * NativeAdUtil on the main thread. Errors are printed.
	 */
	@JavascriptInterface
	public void click(final String adPosition, final int x ,final int y,final int offsetX,final int offsetY){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					NativeAdUtil.getsInstance().click(CommonWebView.this, adPosition, x ,y,offsetX,offsetY);
				}catch(Exception e){e.printStackTrace();}
			}
		});
	}
	@JavascriptInterface
	public void show(final String adPosition){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					NativeAdUtil.getsInstance().show(adPosition);
				}catch(Exception e){e.printStackTrace();}
			}
		});
	}
	
	/**
	 * Stores both return pages before starting CommonLogin. A result comes back only when the
	 * context is an Activity; otherwise the activity starts in a new task, onActivityResult is not
	 * reached and the stored pages remain.
	 */
	@JavascriptInterface
	public void login(final String successUrl,final String failUrl){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				iSuccessLoginUrl = successUrl;
				iFailLoginUrl = failUrl;
				Intent intent = new Intent(getContext(),
						CommonLogin.class);
				if(getContext() instanceof Activity)
					((Activity) getContext()).startActivityForResult(intent, KRequestId_Login);
				else{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Clears both stored pages, so a successful login reloads the current page and a failed one
	 * changes nothing.
	 */
	@JavascriptInterface
	public void login(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				iSuccessLoginUrl = null;
				iFailLoginUrl = null;
				Intent intent = new Intent(getContext(),
						CommonLogin.class);
				if(getContext() instanceof Activity)
					((Activity) getContext()).startActivityForResult(intent, KRequestId_Login);
				else{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				}
			}
		});
	}
	
	@JavascriptInterface
	public void showProgressView(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.showProgressView();
			}
		});
	}
	
	@JavascriptInterface
	public void hideProgressView(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.hideProgressView();
			}
		});
	}
	
	/**
	 * Returns null to the page when no listener is set.
	 */
	@JavascriptInterface
	public String getAdClickCount(final int bookId,final int chapterId){
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>getAdClickCount");
		if(onAwardListener != null)
			return onAwardListener.getAdClickCount(bookId,chapterId);
		return null;
	}
	
	@JavascriptInterface
	public void updateUserCoin(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.onUserCoinUpdated();
			}
		});
	}
	
	/**
	 * finish() only sets iFinished, and in this class only the requestAd callback checks it.
	 * iTaskCenterComplete is set true and never reset.
	 */
	protected boolean iFinished=false;
	protected boolean iTaskCenterComplete=false;
	public void finish() {
		iFinished = true;
	}

	/**
	 * Passes AppSettings.getSetupConfig() straight to the page on the bridge thread.
	 */
	@JavascriptInterface
	public String getSetupConfig() {
		return AppSettings.getSetupConfig();
	}
	
	@JavascriptInterface
	public void onContentLoaded(final String html){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onContentLoaded(html);
			}
		});
	}

	/**
	 * Unlike most bridge methods, this copies and shows its toast directly on the calling thread,
	 * without posting to sHandler.
	 */
	@JavascriptInterface
	public void onCopy(final String content) {
		DeviceInfo.copyToClipboard(content);
		Toast.makeText(getContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
	@JavascriptInterface
	public void showAdTip(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.showAdTip();
			}
		});
	}
	@JavascriptInterface
	public void taskAdShow(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.onTaskAdShow();
			}
			});
	}
	@JavascriptInterface
	public void taskAdDismiss(){
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(onAwardListener != null)
					onAwardListener.onTaskAdDismiss();
			}
			});
	}
	private void doShare(final int type,String link,String title,String content,String imgUrl,Bitmap thumbBmp){
		switch(type){
		case 1:
		case 2:{
			Bundle p = DeviceInfo.parseQuery(Uri.parse(link).getEncodedQuery());
			ShareUtils.setInvokeParam(p.containsKey("invoke")?("invoke="+p.getString("invoke")):null);
			ShareUtils.shareWebPage(getContext(),link, title, content, thumbBmp, type!=1);
		}
		}
	}
	
	private void ShowShareDlg(final String dllink, String title,
			String content, final String imgUrl) {
	}
	
	/**
	 * Converts the last ACTION_UP point from view pixels to page units by dividing by iScale. At
	 * scale 2.0, a touch at (300,600) becomes {x:150,y:300}, and it is emitted as 'tap' only if
	 * window.EventBus exists.
	 */
	public void report2Web(){
		int x=iTouchPoint.x,y=iTouchPoint.y;
		try{
			x=(int)(iTouchPoint.x/getScale());
			y=(int)(iTouchPoint.y/getScale());
		}catch(Exception e){
			x=iTouchPoint.x;
			y=iTouchPoint.y;
		}
		loadUrl("javascript:if(window.EventBus){window.EventBus.$emit('tap',"+String.format("{x:%d,y:%d}", x,y)+")}");
	}	
	
	public void refreshContent() {
		// Safe to call on any page: the script calls window.refreshView only when the page defines
		// it.
		loadUrl("javascript:if(window.refreshView){window.refreshView()}");
	}
	
	/**
	 * Each time the window becomes visible the page is refreshed. If the stored completion time
	 * has become today since the last snapshot, onTaskCenterComplete() is called in the page once
	 * and the flag latches.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if(visibility == VISIBLE){
			System.out.println("tttttttttttttttttttttttonWindowVisibilityChanged");
			refreshContent();
			if(!iTaskCenterComplete && DeviceInfo.isToday(AppSettings.getLong("task_complete_time", 0L))){
				System.out.println("tttttttttttttttttttttttonWindowVisibilityChanged onTaskCenterComplete");
				iTaskCenterComplete = true;
				loadUrl("javascript:onTaskCenterComplete()");
			}
		}
	}
	
	/**
	 * Reads the stored completion time fresh on every call instead of using the snapshot. It
	 * returns "1" for today and "0" otherwise, including after an exception.
	 */
	@JavascriptInterface
	public String isTaskCenterComplete(){
		try{
			boolean bComplete = DeviceInfo.isToday(AppSettings.getLong("task_complete_time", 0L));
			if(bComplete)
				return "1";
		}catch(Exception e){e.printStackTrace();}
		return "0";
	}
	
	@JavascriptInterface
	public void withdraw(){
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>withdraw");
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.withdraw();
			}
			});
	}
	
	@JavascriptInterface
	public void webviewTitleChangeToString(final String demandTitle){
	}
	
	/**
	 * Calls the listener directly on the bridge thread rather than through sHandler.
	 */
	@JavascriptInterface
	public void postTaskCenterCloseMsg(final String json){
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>postTaskCenterCloseMsg json="+json);
		if(iWebViewListener!=null)
			iWebViewListener.onTaskCenterClose(json);
	}
	
	@JavascriptInterface
	public void webPageChanged(final String name){
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>webPageChanged name="+name);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if(iWebViewListener!=null)
					iWebViewListener.onWebPageChanged(name);
			}
			});
	}
	
	/**
	 * Returns an empty string, not null, when no listener is set.
	 */
	@JavascriptInterface
	public String getFilterAdSource(){
		if(onAwardListener!=null)
			return onAwardListener.getFilterAdSource();
		else
			return "";
	}
	
	/**
	 * Forwards the progress directly on the bridge thread.
	 */
	@JavascriptInterface
	public void noticeProgressChanged(final String sign,final float progress){
		if(onAwardListener!=null)
			onAwardListener.onProgressChanged(sign,progress);
	}

	/**
	 * Handles only the share thumbnail request. extraInfo is the {type, link, title, content}
	 * array built in shareSocial, and result is decoded as a bitmap from a path string. Status 200
	 * shares, any other status shows a failure toast, and the wait dialog is reset first in both
	 * cases.
	 */
	@Override
	public void onComplete(int requestId, int status, Object result, final Object extraInfo) {
		if(requestId == KRequestId_GetShareThumbnail){
			resetWaitDlg();
			try{
				if(status == 200) {
					final Object[] ei = ((Object[]) extraInfo);
					doShare((Integer)ei[0], (String)ei[1], (String)ei[2], (String)ei[3], null,
							DeviceInfo.decodeBitmap((String) result, -1, -1));
				} else
					Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
			}catch(Exception e){e.printStackTrace();}
		}
	}
	/**
	 * Download progress is not used.
	 */
	@Override
	public void onUpdate(int requestId, int status, int progress, Object result) {
	}
	/**
	 * Last ACTION_UP position in view pixels, truncated to int, which report2Web scales into page
	 * units.
	 */
	protected Point iTouchPoint=new Point();
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_UP is recorded, and every event is still passed to super, so scrolling and
		// clicks behave as usual. iTouchByUser stays true until resetTouchState.
		if(ev.getActionMasked() == MotionEvent.ACTION_UP){
			setTouchByUser();
			iTouchPoint.set((int)ev.getX(), (int)ev.getY());
		}
		return super.dispatchTouchEvent(ev);
	}
	protected boolean iTouchByUser=false;
	public void resetTouchState() {
		iTouchByUser=false;
	}
	public boolean isTouchByUser() {
		return iTouchByUser;
	}
	public void setTouchByUser() {
		iTouchByUser=true;
	}
	
	public void setOverrideDownload(boolean override){
		iOverrideDownload=override;
	}
	public void setPromptDownload(boolean prompt){
		iPromptDownload=prompt;
	}

	public MTaskItem getCurrentTask() {
		return iWebViewListener==null?null:iWebViewListener.getCurrentTask();
	}
	/**
	 * getScale returns this tracked value, not WebView's own. initWebview seeds it from super and
	 * CommonWebViewClient.onScaleChanged updates it; a client that does not extend
	 * CommonWebViewClient leaves it fixed.
	 */
	protected float iScale = 1.0f;
	@Override
	public float getScale() {
		return iScale ;
	}
	
	/**
	 * Forwards synchronously on the caller's thread, and the call is dropped when no listener is
	 * set.
	 */
	public void setAdTypeAndExtraParam(String adType,String adParams) {
		if(iWebViewListener!=null)
			iWebViewListener.setAdType(adType,adParams);
	}
	/**
	 * Integer.parseInt runs on the bridge thread before posting, so a non-numeric type throws back
	 * to the page and nothing is posted. Type -1 goes to ShowShareDlg. Types 1 and 2 need
	 * ShareUtils.isWeixinSupported; otherwise a toast is shown and nothing is shared. Any other
	 * value shows an unsupported-type toast.
	 */
	@JavascriptInterface
	public void shareSocial(final String type,final String dllink,final String title,final String content, final String imgUrl) {
		final int type_ = Integer.parseInt(type);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					if(type_ == -1)
						ShowShareDlg(dllink, title, content, imgUrl);
					else {
						switch(type_){
						case 1:
						case 2:
							if(!ShareUtils.isWeixinSupported(getContext())){
								Toast.makeText(getContext(), "不支持分享或者微信版本太低，请升级", Toast.LENGTH_SHORT).show();
								return;
							}
							// Without an image URL, the default thumbnail is shared at once.
							// Otherwise the image is downloaded into the "wxshare" directory of
							// external storage, with type, link, title and content carried as
							// extraInfo, and onComplete finishes the share.
							if(StringUtils.isEmpty(imgUrl)){
								Bitmap bitmap = DeviceInfo.getDefaultThumbnail(getContext()); 
								doShare(type_,dllink, title, content,null,bitmap);
							}else{
								String path = Environment.getExternalStorageDirectory()
										.getAbsolutePath() + "/wxshare";
								HttpRequest req = new HttpRequest(KRequestId_GetShareThumbnail, imgUrl,
										HttpRequest.HttpMethod.METHOD_GET, CommonWebView.this, new Object[] { type_,dllink, title, content });
								req.setSavePath(path);
								HttpManager.getInstance().addRequest(req);
								ShowNetWaitDlg("准备分享...");
							}
							break;
						default:
							Toast.makeText(getContext(), "不支持的分享类型", Toast.LENGTH_SHORT).show();
						}
					}
				}catch(Exception e){e.printStackTrace();}
			}
		});
	}
}
