/*
 * Client for the login, book and rewards servers. Each static method builds a URL from a host
 * field and from values held in AppSettings, AppConstants and DeviceId, then submits an
 * HttpRequest through HttpManager. It reports back later through ResultCallback from that
 * request's onComplete. Responses are JSON objects whose integer "code" is 0 on success and whose
 * "data" object carries the payload. Several calls write their results into AppSettings for later
 * calls to read: loadConfig stores hascoin, coinmode and project_valid, which the award methods
 * use, and fetchImeiUser stores the user id that every other request sends. Award claims carry a
 * SignKeyProvider signature over user, product, device and a timestamp, and that timestamp is also
 * sent as st.
 */
package com.fenneLin.utils;

import android.text.TextUtils;
import android.util.Log;

import com.fenneLin.a.AppConstants;
import com.fenneLin.adMgr.MTaskItem;
import com.fenneLin.b.AppSettings;
import com.fenneLin.c.HttpCallback;
import com.fenneLin.c.HttpManager;
import com.fenneLin.c.HttpRequest;
import com.fenneLin.c.SignKeyProvider;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so the host fields and configLoading are shared by every caller in the
 * process.
 */
public class TaskRewardApi {
    /**
     * Set true by loadConfig just before it submits, and set back to false when its response has
     * been handled. While it is true, a loadConfig call without a callback returns at once, but a
     * call with a callback still sends another request.
     */
    private static boolean configLoading = false;
    /** The servers' base urls, settable (system properties ym.sso.host, ym.books.host, ym.rewards.host). */
    public static String ssoHost = System.getProperty("ym.sso.host", "http://sso.books-api.example");
    public static String booksHost = System.getProperty("ym.books.host", "http://api.books-api.example");
    public static String rewardsHost = System.getProperty("ym.rewards.host", "http://www.rewards-api.example");
    
    /**
     * The boolean return value is ignored by every caller in this class. What result and extras
     * hold differs per method, and is described at each method.
     */
    public interface ResultCallback{
        boolean onResult(int requestId, int code, Object result, Object... extras);
    }
    /**
     * Links thirdAppUserId to the locally stored user id with a GET to the SSO host. The callback
     * gets code 0 only for HTTP 200 with JSON code 0. Any other status, a non-zero code or a parse
     * error gives -1. The result is always null.
     */
    public static void bindSdkUser(String thirdAppUserId, ResultCallback callback)
    {
    	// The one-argument URLEncoder.encode uses the platform default charset.
    	String encodedAppUserId = URLEncoder.encode(thirdAppUserId);
    	long userId = AppSettings.getInstance().getUserId();
    	StringBuffer sb = new StringBuffer();
        sb.append(ssoHost + "/authc/bind_sdk_user");
        sb.append("?thirdAppUserId=");
        sb.append(encodedAppUserId);
        sb.append("&imeiUserId=");
        sb.append(userId);
    	HttpRequest request=new HttpRequest(sb.toString(), new HttpCallback() {
			
			@Override
			public void onUpdate(int requestId, int status, int progress, Object result) {
				
			}
			
			@Override 
			public void onComplete(int requestId, int status, Object body, Object attach) {
				// The outer catch covers a body that is not a String and malformed JSON. Each
				// callback call has its own try, so an exception thrown by the caller's callback
				// is only printed.
				try{
					// ok decides whether the failure callback runs. It is set only after JSON code
					// 0, so HTTP errors and non-zero codes share the -1 path.
					boolean ok = false;
					if(status==200)
					{
						JSONObject json = new JSONObject((String)body);
						int code = json.optInt("code", -1);
						if(code == 0)
						{
							ok = true;
							if(callback!=null)
							{
								try {
									callback.onResult(requestId, 0, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					if(!ok)
					{
						if(callback!=null)
						{
							try {
								callback.onResult(requestId, -1, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					if(callback!=null)
					{
						try {
							callback.onResult(requestId, -1, null);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}

			
		});
    	request.prepare();
    	HttpManager.getInstance().submit(request);
    }
    
    /**
     * Makes sure a user id exists locally. If one is already stored it returns at once. Otherwise
     * it asks the books server for the id tied to this device's IMEI and saves it.
     */
    public static void fetchImeiUser(final ResultCallback callback) {
    	long userId = AppSettings.getInstance().getUserId();
    	// Ids of 0 or less count as no user. This short-circuit calls back directly on the
    	// caller's thread, with requestId -1 and code 0.
    	if(userId>0)
    	{
    		if(callback!=null)
    		{
    			try {
					callback.onResult(-1, 0, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    		return;
    	}
    	// Without an IMEI there is nothing to look up, so the callback gets code -1, also directly
    	// and with requestId -1.
    	String imei = DeviceId.getImei();
    	if(StringUtils.isEmpty(imei))
    	{
    		if(callback!=null)
    		{
    			try {
					callback.onResult(-1, -1, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    		return;
    	}
    	StringBuffer sb = new StringBuffer();
        sb.append(booksHost + "/user/get_imei_user");
        sb.append("?imei=").append(URLEncoder.encode(imei));
        HttpRequest request =new HttpRequest(-1, sb.toString(), HttpRequest.HttpMethod.METHOD_GET, new HttpCallback() {

            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
                
            }

            @Override
            public void onComplete(int requestId, int status, Object body, Object attach) {
                try{
                    boolean ok = false;
                    if(status==200)
                    {
                        JSONObject json = new JSONObject((String)body);
                        int code = json.optInt("code", -1);
                        if(code == 0)
                        {
                            JSONObject data = json.getJSONObject("data");
                            // optLong yields 0 when imei_user_id is missing, and the check below
                            // treats 0 as no id.
                            long imeiUserId = data.optLong("imei_user_id");
                            // The stored id is read again here rather than reused from the start
                            // of the method, so an id saved while the request was in flight is not
                            // replaced. A response without a usable id still reports code 0. A
                            // missing data object throws above and reports -1.
                            long userId = AppSettings.getInstance().getUserId();
                            if(userId<=0&&imeiUserId>0)
                            {
                                AppSettings.saveUser(imeiUserId, null, null, null, null, false);
                            }
                            ok = true;
                            if(callback!=null)
                            {
                                try {
                                    callback.onResult(requestId, 0, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if(!ok)
                    {
                        if(callback!=null)
                        {
                            try {
                                callback.onResult(requestId, -1, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                    if(callback!=null)
                    {
                        try {
                            callback.onResult(requestId, -1, null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            
            
        });
        request.prepare();
        HttpManager.getInstance().submit(request);
    }

    
    /**
     * Fetches the coin balance for the stored user id. On success the callback's result is the
     * integer amount, 0 if the field is missing. On any failure the code is -1 and the result is
     * 0. The user id is sent as read, even when it is 0 or negative.
     */
    public static void queryCoinBalance(final ResultCallback callback) {
        long userId = AppSettings.getInstance().getUserId();
        
        HttpRequest request =new HttpRequest(rewardsHost + "/rpads/book_coin/view?userId="+userId, new HttpCallback() {

            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
                
            }

            @Override
            public void onComplete(int requestId, int status, Object body, Object attach) {
                try{
                    if(status==200)
                    {
                        JSONObject json = new JSONObject((String)body);
                        int code = json.optInt("code", -1);
                        if(code == 0)
                        {
                            // optJSONObject returns null when data is missing. The optInt that
                            // follows then throws, which lands in the catch and leads to the
                            // failure callback below.
                            JSONObject data = json.optJSONObject("data");
                            int amount = data.optInt("amount");
                            if(callback!=null)
                            {
                                callback.onResult(requestId, 0, amount);
                            }
                            // This return is what keeps the failure callback below from running
                            // after a successful one.
                            return;
                        }
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
                try {
                    if(callback!=null)
                    {
                        callback.onResult(requestId, -1, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.prepare();
        HttpManager.getInstance().submit(request);
    }
    
    /**
     * Downloads the score task list and stores it through AppSettings.saveTaskList instead of
     * passing it to the callback. The callback always gets code 0 and a null result, whether the
     * request and parsing succeeded or not, so callers must read the stored list afterwards.
     */
    public static void loadTaskList(final ResultCallback callback) {
        
        long currentTimeMillis = System.currentTimeMillis();
        long doi = currentTimeMillis-AppSettings.getLong("app_install_time", currentTimeMillis);
        long userId = AppSettings.getInstance().getUserId();
        String productId = AppConstants.productId;
        // Whole days since install, rounded down. Installed 3.5 days ago gives 302,400,000 /
        // 86,400,000 = 3. When app_install_time was never stored, the default is the current time,
        // so doi is 0.
        long doiDay = doi/(1000*60*60*24);
        // Both stored ad counters default to 0 and are sent as adshow and adclick.
        long adShowCount = AppSettings.getLong("ad_show_count", 0);
        long adClickCount = AppSettings.getLong("ad_click_count", 0);
        String url = rewardsHost + "/rpads/score_task/list?"
            + "userId=" + userId + "&product=" + productId + "&doi=" + doiDay + "&adshow=" + adShowCount + "&adclick=" + adClickCount;
        
        HttpRequest request = new HttpRequest(url, new HttpCallback() {

            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
            
            }

            @Override
            public void onComplete(int requestId, int status, Object body, Object attach) {
                if(status == 200)
                {
                    try {
                        // A null body makes toString throw a NullPointerException. The catch below
                        // swallows it before the callback runs.
                        JSONObject resultObject = new JSONObject(body.toString());
                        int code = resultObject.optInt("code", -1);
                        if (code == 0) {
                            List<MTaskItem> taskList = new ArrayList<MTaskItem>();
                            JSONObject data = resultObject.optJSONObject("data");
                            JSONArray tasks = data.optJSONArray("tasks");
                            if(tasks!=null&&tasks.length()>0)
                            {
                                
                                for(int i=0; i<tasks.length(); i++) {
                                    JSONObject taskJson = tasks.getJSONObject(i);
                                    // Only skipType 1 and 6 are kept. A missing skipType defaults
                                    // to 0 and is dropped as well.
                                    int skipType = taskJson.optInt("skipType", 0);
                                    if(skipType!=1&&skipType!=6) {//过滤掉其他类型的任务
                                        continue;
                                    }
                                    MTaskItem task = new MTaskItem();
                                	task.setSkipType(skipType);
                                    task.setId(taskJson.optLong("id", 0));
                                    // Defaults when the server omits a field: adClickDeep 2,
                                    // adDuration 30, and 0 for the coin and task counts.
                                    task.setAdClickDeep(taskJson.optInt("adClickDeep", 2));
                                    task.setAdDuration(taskJson.optInt("adDuration", 30));
                                    task.setCoinRewardCount(taskJson.optInt("coinRewardCount", 0));
                                    task.setTaskCount(taskJson.optInt("taskCount", 0));
                                    task.setTotalTaskCount(taskJson.optInt("totalTaskCount", 0));
                                    task.setName(taskJson.optString("name"));
                                    task.setDescription(taskJson.optString("description"));
                                    task.setLinkUrl(taskJson.optString("linkUrl"));
                                    // The boolean complete flag is stored as 1 or 0.
                                    task.setComplete(taskJson.optBoolean("complete")?1:0);
                                    // The Android-specific channel code wins. The generic
                                    // channelCode is used only when that one is missing or empty.
                                    String channelCode = taskJson.optString("channelCode_android");
                                    if(StringUtils.isEmpty(channelCode)){
                                        channelCode = taskJson.optString("channelCode");
                                    }
                                    task.setChannelCode(channelCode);
                                    // Pack type 0 marks a regular task; the big gift pack added
                                    // below gets 1.
                                    task.setPackType(0);
                                    taskList.add(task);
                                }
                            }
                            // When no task survives the filter nothing is saved, so the list
                            // stored earlier stays in place. A big gift pack on its own never
                            // causes a save.
                            if(taskList.size()>0)
                            {
                                // The gift pack is appended last, and only when it is not yet
                                // complete. Its skipType is not filtered the way the tasks above
                                // are.
                                JSONObject big_gift_pack = data.optJSONObject("big_gift_pack");
                                if(big_gift_pack!=null)
                                {
                                    MTaskItem bigTask = new MTaskItem();
                                    bigTask.setComplete(big_gift_pack.optBoolean("complete")?1:0);
                                    if(bigTask.getComplete()==0)
                                    {
                                        bigTask.setSkipType(big_gift_pack.optInt("skipType", 0));
                                        bigTask.setId(big_gift_pack.optLong("id", 0));
                                        bigTask.setAdClickDeep(big_gift_pack.optInt("adClickDeep", 2));
                                        bigTask.setAdDuration(big_gift_pack.optInt("adDuration", 30));
                                        bigTask.setCoinRewardCount(big_gift_pack.optInt("coinRewardCount", 0));
                                        bigTask.setTaskCount(big_gift_pack.optInt("taskCount", 0));
                                        bigTask.setTotalTaskCount(big_gift_pack.optInt("totalTaskCount", 0));
                                        bigTask.setName(big_gift_pack.optString("name"));
                                        bigTask.setDescription(big_gift_pack.optString("description"));
                                        bigTask.setLinkUrl(big_gift_pack.optString("linkUrl"));
                                        String channelCode = big_gift_pack.optString("channelCode_android");
                                        if(StringUtils.isEmpty(channelCode)){
                                            channelCode = big_gift_pack.optString("channelCode");
                                        }
                                        bigTask.setChannelCode(channelCode);
                                        bigTask.setPackType(1);
                                        taskList.add(bigTask);
                                    }
                                }
                                AppSettings.saveTaskList(taskList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after every outcome, including a non-200 status. Any Throwable from the
                // callback is discarded silently.
                if(callback!=null)
                {
                    try {
                        callback.onResult(requestId, 0, null);
                    } catch (Throwable e) {
                    }
                }
            }
        });
        request.prepare();
        HttpManager.getInstance().submit(request);
    }
    
    /**
     * Loads the product configuration from the books server and copies its fields into AppSettings
     * keys that the other methods here read. Once the response is handled, the callback always
     * receives code 0 and a null result.
     */
    public static void loadConfig(final ResultCallback callback)
    {
        // A call without a callback is dropped while a load is pending. Calls with a callback are
        // never dropped.
        if(configLoading&&callback==null)return;
        int isFilter = 0;
        String city = "";
        try
        {
            long currTime = System.currentTimeMillis();
            long ctFilterTime = AppSettings.getLong("coin_task_filter_time", 0);
            // The cast to long comes before the multiply. As an int, 30 days would be
            // 2,592,000,000, which is beyond Integer.MAX_VALUE; as a long it stays exact. The
            // interval is stored in days by the response handler below.
            long ctFilterInterval = (long)AppSettings.getInt("coin_task_filter_interval", 0)*86400000;
            // isFilter becomes 1 once the interval has passed since coin_task_filter_time, which
            // the handler sets on every HTTP 200 response. Example: interval 7 and a last write 8
            // days ago gives 8 × 86,400,000 ≥ 7 × 86,400,000, so 1. With nothing stored both
            // values are 0 and the test is always true.
            if(currTime-ctFilterTime>=ctFilterInterval)
            {
                isFilter = 1;
            }
            // The cached city is sent only if it was stored within the last 24 hours (86,400,000
            // ms); otherwise city stays empty.
            if(currTime-AppSettings.getLong("local_city_time", 0)<=86400000)
            {
                city = AppSettings.getString("local_city","");
            }
        }catch(Throwable e)
        {}
        StringBuffer sb = new StringBuffer();
        sb.append(booksHost + "/product_h5_setup/config?");
        sb.append("pid=");
        sb.append(AppConstants.productId);
        sb.append("&isClient=1");
        sb.append("&isFilter=");
        sb.append(isFilter);
        sb.append("&city=");
        sb.append(URLEncoder.encode(city));
        HttpRequest request = new HttpRequest(-1, sb.toString(), HttpRequest.HttpMethod.METHOD_GET, new HttpCallback() {
            
            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
                
            }
            
            @Override
            public void onComplete(int requestId, int responseCode, Object result, Object attach) {
                // config_setup is set true on every response, including non-200 statuses, which
                // leave every other key untouched.
                AppSettings.putBoolean("config_setup", true);
                // These defaults are what gets stored when parsing fails partway, because the
                // finally block writes whatever was read up to the failure. For example, a body
                // that is not JSON stores hascoin -1 and project_valid false.
                int hasCoin = -1;
                int coinMode = 0;
                int monitorMode = 0;
                int isTaskFilter = 1;
                float secondJumpRate = 0.7f;
                String clientH5Domain = null;
                int colorTitlebarText = 0;
                int colorTitlebarBg = 0;
                boolean taskOnDlgWithContinueRead = false;
                int taskFilterInterval = 7;
                int adPageTaskDelay = 20;
                int adPageALinkNum = 8;
                int adTaskFailHandle = 0;
                String rewardUnit = "金币";
                int realPay = 1;
                if(responseCode==200){
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        hasCoin = json.optInt("hascoin", -1);
                        coinMode = json.optInt("coinMode", 0);
                        monitorMode = json.optInt("monitorMode", 0);
                        clientH5Domain = json.optString("clientH5Domian");
                        secondJumpRate = (float)json.optDouble("secondJumpRate", 0.7);
                        isTaskFilter = json.optInt("isTaskFilter", 1);
                        realPay = json.optInt("realPay", 1);
                        rewardUnit = json.optString("unitDesc", "金币");
                        // onlineparam is a JSON string nested inside the response and is parsed
                        // separately. When it is absent, the titlebar colors stay 0 and the other
                        // values keep their defaults.
                        String onlineParam = json.optString("onlineparam");
                        if(StringUtils.isNotEmpty(onlineParam)){
                            JSONObject navobj = new JSONObject(onlineParam);
                            colorTitlebarText = navobj.optInt("titlebartextcolor", 0);
                            colorTitlebarBg = navobj.optInt("titlebarbgcolor", 0);
                            taskOnDlgWithContinueRead = navobj.optBoolean("taskOnDlgWithContinueRead", false);
                            taskFilterInterval = navobj.optInt("taskFilterInterval", 7);
                            adPageTaskDelay = navobj.optInt("adPageTaskDelay", 20);
                            adPageALinkNum = navobj.optInt("adPageALinkNum", 8);
                            adTaskFailHandle = navobj.optInt("adTaskFailHandle", 0);
                        }
                        // A changed project, coin mode or monitor mode invalidates the cached task state
                        if((hasCoin > 0 && hasCoin != AppSettings.getInt("hascoin", -1))
                                || coinMode != AppSettings.getInt("coinmode", 0)
                                || monitorMode != AppSettings.getInt("monitormode", 0))
                        {
                            AppSettings.removeKeys(new String[]{"task_tip_title", "task_tip_desc", "task_fail_tip_title",
                                    "task_fail_tip_desc", "task_status_time", "continue_read"});
                        }
                        // The raw body is kept only when the whole parse succeeded, unlike the
                        // single keys written in finally.
                        AppSettings.saveConfigJson(result.toString());
                    } catch (Exception e) {
                        Log.e("xxxxxxxxxxxxxxx", "setup config fail", e);
                    }finally {
                        // Runs only for HTTP 200, whether the parse succeeded or threw. Exceptions
                        // thrown here are ignored.
                        try {
                            AppSettings.putInt("hascoin", hasCoin);
                            AppSettings.putInt("coinmode", coinMode);
                            AppSettings.putInt("monitormode", monitorMode);
                            // An empty domain leaves the previously stored putinurl in place.
                            if(StringUtils.isNotEmpty(clientH5Domain)
                             )
                            {
                                AppSettings.putString("putinurl", clientH5Domain);
                            }
                            // A text color of 0 means no custom titlebar, so both colors are
                            // removed together. The background color is stored only alongside a
                            // nonzero text color.
                            if(colorTitlebarText!=0)
                            {
                                AppSettings.putInt("config_titlebar_text_color", colorTitlebarText);
                                AppSettings.putInt("config_titlebar_bg_color", colorTitlebarBg);
                            }else
                            {
                                AppSettings.removeKeys(new String[]{"config_titlebar_text_color","config_titlebar_bg_color"});
                            }
                            AppSettings.putBoolean("taskOnDlgWithContinueRead", taskOnDlgWithContinueRead);
                            AppSettings.putFloat("second_jump_rate", secondJumpRate);
                            // A project is valid only with hascoin > 0 and realPay 1. For example,
                            // hascoin 5 with realPay 0 stores false. claimTaskCenterAward reads
                            // this flag.
                            AppSettings.putBoolean("project_valid", hasCoin>0 ? realPay == 1 : false);
                            AppSettings.putBoolean("coin_task_filter", isTaskFilter == 1);
                            // Restarts the filter clock on each HTTP 200 response. The isFilter
                            // test at the start of the next call measures from this time.
                            AppSettings.putLong("coin_task_filter_time", System.currentTimeMillis());
                            AppSettings.putInt("coin_task_filter_interval", taskFilterInterval);
                            AppSettings.putInt("ad_page_alink_num", adPageALinkNum);
                            AppSettings.putInt("ad_page_task_delay", adPageTaskDelay);
                            AppSettings.putInt("ad_task_fail_handle", adTaskFailHandle);
                            AppSettings.putString("reward_unit", rewardUnit);
                        } catch (Exception e) {
                        	
                        }
                    }
                }
                try
                {
                    if(callback!=null)
                    {
                        callback.onResult(requestId, 0, null);
                    }
                }catch(Throwable e)
                {
                    
                }
                // Cleared only after the callback. A callback that starts another loadConfig
                // without a callback still sees the flag true, so that call is dropped.
                configLoading = false;
            }
        });
        request.prepare();
        // Set only after prepare has returned, right before submit.
        configLoading = true;
        HttpManager.getInstance().submit(request);
        
    }
    
    /**
     * Posts a reading reward claim as form parameters to the rewards server. On success the
     * callback receives the top-level code and msg as the result. The extras come in this order:
     * preTask (null when empty), isRewardOpend (default 1), score as a string, continueRead
     * (default 1), the not_display_ad_source array or null, third_msg, and the raw response body.
     * Failures give code -1 and a null result.
     */
    public static void submitAward(final ResultCallback callback, String bookId, int chapterId, int projectId, String adClickCounts, String adDurations, String bookName, int bookType, int bookChannel, String doTask, String adSource) {
        // One timestamp feeds both the signature and the st parameter, so the two always match.
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String userId = AppSettings.getInstance().getUserId() + "";
        String productId = AppConstants.productId;
        String imei = DeviceId.getImei();
        String deviceKey = DeviceInfo.getDeviceKey();
        // Request signature over user, product, device and timestamp
        String cs = SignKeyProvider.sign(userId + productId + imei + deviceKey + currentTimeMillis);
        
        String awardUrl = rewardsHost + "/rpads/score/award";
        HttpRequest request = new HttpRequest(-1, awardUrl, HttpRequest.HttpMethod.METHOD_POST,new HttpCallback() {
             
            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
               
            };

            @Override
            public void onComplete(int requestId, int status, Object body, Object attach) {
                // With no callback the response is not parsed at all, so none of the AppSettings
                // writes below happen.
                if(callback==null)
                {
                    return;
                }
                try{
                    
                    if(status==200){
                        String resobj = (String)body;
                        if(StringUtils.isNotEmpty(resobj))
                        {
                            try{
                                JSONObject resultObject = new JSONObject(resobj);
                                
                                // getJSONObject throws when data is missing, which skips to the -1
                                // callback even when a code was present.
                                JSONObject data = resultObject.getJSONObject("data");
                                int code = resultObject.optInt("code", -1);
                                String msg = data.optString("msg");
                                String score = data.optString("score");
                                String preTaskStr = data.optString("preTask");
                                if(TextUtils.isEmpty(preTaskStr)){
                                	preTaskStr = null;
                                }
                                try{
                                	// A malformed extra reward block is ignored without affecting
                                	// the rest of the response. When the block is present, its
                                	// count, its tip and the local time of receipt are stored.
                                	if(data.has("extra_reward_opportunity")){
                                    	JSONObject extra_reward_opportunity = data.optJSONObject("extra_reward_opportunity");
                                    	if(extra_reward_opportunity != null){
                                    		AppSettings.putInt("extra_reward_count", extra_reward_opportunity.optInt("extra_reward_count"));
                                    		AppSettings.putString("extra_reward_tips", extra_reward_opportunity.optString("tip"));
                                    		AppSettings.putLong("extra_reward_time", System.currentTimeMillis());
    									}
                                    }
                                }catch(Exception e){
                                	
                                }
                                
                                int isRewardOpened = data.optInt("isRewardOpend", 1);
                                int continueRead = data.optInt("continueRead", 1);
                                JSONArray notDisplayAdSource = data.optJSONArray("not_display_ad_source");
                                String title = data.optString("title");
                                String desc = data.optString("desc");
                                if(StringUtils.isNotEmpty(title)&&StringUtils.isNotEmpty(desc))
                                {
                                    AppSettings.putString("task_tip_title", desc);
                                    AppSettings.putString("task_tip_desc", title);
                                }
                                String failTitle = data.optString("fail_title");
                                String failDesc = data.optString("fail_desc");
                                if(StringUtils.isNotEmpty(failTitle))
                                {
                                    AppSettings.putString("task_fail_tip_title", failDesc);
                                    AppSettings.putString("task_fail_tip_desc", failTitle);
                                }
                                String thirdMsg = data.optString("third_msg");
                                // Written on every parsed response, and reset to 0 when the field
                                // is absent.
                                AppSettings.putInt("invite_extra_reward", data.optInt("invite_extra_reward", 0));
                                callback.onResult(requestId, code, msg, preTaskStr, isRewardOpened, score, continueRead, notDisplayAdSource, thirdMsg, resobj);
                                return;
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    
                    // Reached for non-200 statuses, an empty body and parse failures. The outer
                    // catch covers a body that is not a String.
                    callback.onResult(requestId, -1, null);
                    return;
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", AppSettings.getInstance().getUserId()+"");
        param.put("productId", AppConstants.productId);
        param.put("bookId", bookId);
        param.put("chapterId", String.valueOf(chapterId));
        param.put("cs", cs);
        param.put("st", currentTimeMillis);
        param.put("imei", DeviceId.getImei());
        param.put("projectId", String.valueOf(projectId));
        param.put("bookName", bookName);
        param.put("bookType", String.valueOf(bookType));
        param.put("bookChannel", String.valueOf(bookChannel));
        // readType is the stored coin mode plus one, so coinmode 0 from loadConfig sends "1".
        param.put("readType", String.valueOf(AppSettings.getInt("coinmode", 0)+1));
        // Optional parameters are left out entirely when null or empty, rather than sent blank.
        if(!TextUtils.isEmpty(adClickCounts)){
        	param.put("adClickCounts", adClickCounts);
        }
        if(!TextUtils.isEmpty(adDurations)){
        	param.put("adDurations", adDurations);
        }
        if(!TextUtils.isEmpty(doTask)){
        	param.put("doTask", doTask);
        }
        if(!TextUtils.isEmpty(adSource)){
        	param.put("adSource", adSource);
        }
        try {
            // setParams, prepare and submit share one try, so a failure in any of them is only
            // printed and nothing reports it to the callback.
            request.setParams(param);
            request.prepare();
            HttpManager.getInstance().submit(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The same signed form post as submitAward, to the extra ads award endpoint, but without
     * adSource or readType. On success the callback gets the top-level code, msg as the result and
     * third_msg as the only extra. Failures give -1 and a null result. No settings are written.
     */
    public static void submitExtraAdsAward(final ResultCallback callback, String bookId, int chapterId, int projectId, String adClickCounts, String adDurations, String bookName, int bookType, int bookChannel, String doTask) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String userId = AppSettings.getInstance().getUserId() + "";
        String productId = AppConstants.productId;
        String imei = DeviceId.getImei();
        String deviceKey = DeviceInfo.getDeviceKey();
        // The signature input order is user id, product, IMEI, device key and then the timestamp,
        // the same as in submitAward.
        String cs = SignKeyProvider.sign(userId + productId + imei + deviceKey + currentTimeMillis);
        
        String awardUrl = rewardsHost + "/rpads/score/extraAdsAward";
        HttpRequest request = new HttpRequest(-1, awardUrl, HttpRequest.HttpMethod.METHOD_POST,new HttpCallback() {
             
            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
               
            };

            @Override
            public void onComplete(int requestId, int status, Object body, Object attach) {
                // With no callback the response is ignored entirely.
                if(callback==null)
                {
                    return;
                }
                try{
                    
                    if(status==200){
                        String resobj = (String)body;
                        if(StringUtils.isNotEmpty(resobj))
                        {
                            try{
                                JSONObject resultObject = new JSONObject(resobj);
                                
                                // A response without data throws here and ends in the -1 callback
                                // below.
                                JSONObject data = resultObject.getJSONObject("data");
                                int code = resultObject.optInt("code", -1);
                                String msg = data.optString("msg");
                                String thirdMsg = data.optString("third_msg");
                                int score = data.optInt("score");
                                callback.onResult(requestId, code, msg, thirdMsg);
                                return;
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    
                    callback.onResult(requestId, -1, null);
                    return;
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", AppSettings.getInstance().getUserId()+"");
        param.put("productId", AppConstants.productId);
        param.put("bookId", bookId);
        param.put("chapterId", String.valueOf(chapterId));
        param.put("cs", cs);
        param.put("st", currentTimeMillis);
        param.put("imei", DeviceId.getImei());
        param.put("projectId", String.valueOf(projectId));
        param.put("bookName", bookName);
        param.put("bookType", String.valueOf(bookType));
        param.put("bookChannel", String.valueOf(bookChannel));
        if(!TextUtils.isEmpty(adClickCounts)){
        	param.put("adClickCounts", adClickCounts);
        }
        if(!TextUtils.isEmpty(adDurations)){
        	param.put("adDurations", adDurations);
        }
        if(!TextUtils.isEmpty(doTask)){
        	param.put("doTask", doTask);
        }
        try {
            request.setParams(param);
            request.prepare();
            HttpManager.getInstance().submit(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A fire-and-forget POST with a null callback. Nothing reports success or failure, and
     * exceptions while preparing are only printed.
     */
    public static void reportBeginRead(String bookId, int chapterId) {
    	String awardUrl = rewardsHost + "/rpads/score/beginRead";
        HttpRequest request = new HttpRequest(-1, awardUrl, HttpRequest.HttpMethod.METHOD_POST,null);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", AppSettings.getInstance().getUserId() + "");
        param.put("productId", AppConstants.productId+"");
        param.put("bookId", bookId);
        param.put("chapterId", chapterId + "");
        try {
            request.setParams(param);
            request.prepare();
            HttpManager.getInstance().submit(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends the failure report as a GET query with no callback. clickCount and duration are
     * appended as given, without URL encoding, so they must already be valid inside a query
     * string. A null appends the text null.
     */
    public static void reportAwardFailure(int projectId, String clickCount, String duration, int errorType) {
        long userId = AppSettings.getInstance().getUserId();
        String productId = AppConstants.productId;
        StringBuffer sb = new StringBuffer();
        sb.append(rewardsHost + "/rpads/score/passAwardFailed");
        sb.append("?userId=");
        sb.append(userId);
        sb.append("&productId=");
        sb.append(productId);
        sb.append("&projectId=");
        sb.append(projectId);
        sb.append("&adClickCounts=");
        sb.append(clickCount);
        sb.append("&adDurations=");
        sb.append(duration);
        sb.append("&errorType=");
        sb.append(errorType);
        HttpRequest request = new HttpRequest(sb.toString(), null);
        HttpManager.getInstance().submit(request);
    }
    
    /**
     * Asks whether a video award is available for the stored user and project. The callback runs
     * once the response is handled, with the code, canAward as the result, and title, desc and
     * award_count as extras. Title and desc stay null and the count stays 0 unless the code is 0
     * and canAward is true.
     */
    public static void checkVideoAward(final ResultCallback callback)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(rewardsHost + "/rpads/score_task/videoCanAward?");
        buffer.append("userId=");
        buffer.append(AppSettings.getInstance().getUserId());
        buffer.append("&projectId=");
        // The project id is the hascoin value stored by loadConfig, or -1 when no config has been
        // saved.
        buffer.append(AppSettings.getInt("hascoin", -1));
        HttpRequest request =new HttpRequest(buffer.toString(), new HttpCallback() {
            
            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
            }
            
            @Override
            public void onComplete(int requestId, int status, Object body, Object attach) {
                String title = null;
                String desc = null;
                boolean canAward = false;
                int code = -1;
                int awardCount = 0;
                if(status == 200)
                {
                    try{
                        JSONObject jObject = new JSONObject(body.toString());
                        
                        // data is read before code, so a response without data leaves code at -1
                        // even if the server sent 0.
                        JSONObject data = jObject.getJSONObject("data");
                        code = jObject.optInt("code", -1);
                        if(code==0)
                        {
                            canAward = data.optBoolean("canAward", false);
                            if(canAward)
                            {
                                title = data.optString("title", "");
                                desc = data.optString("desc", "");
                                awardCount = data.optInt("award_count");
                            }
                        }
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                try
                {
                    if(callback!=null)
                    {
                        callback.onResult(requestId, code, canAward, title, desc, awardCount);
                    }
                }catch(Throwable e)
                {}
            }
        });
        request.prepare();
        HttpManager.getInstance().submit(request);
    }
    
    /**
     * Claims the video award with a signed GET. The callback gets the code, plus the data message
     * as the result only when the code is 0, otherwise null. A non-200 status or an unreadable
     * body gives code -1.
     */
    public static void claimVideoAward(final ResultCallback callback)
    {
        String st = String.valueOf(System.currentTimeMillis());
        // Same signature input order as the award posts. The long user id is joined as text
        // because the next operand, productId, is a String.
        String cs = SignKeyProvider.sign(AppSettings.getInstance().getUserId()+ AppConstants.productId + DeviceId.getImei() + DeviceInfo.getDeviceKey() + st);
        StringBuffer buffer = new StringBuffer();
        buffer.append(rewardsHost + "/rpads/score/videoAward?");
        buffer.append("userId=");
        buffer.append(AppSettings.getInstance().getUserId());
        buffer.append("&cs=");
        buffer.append(cs);
        buffer.append("&st=");
        buffer.append(st);
        buffer.append("&imei=");
        buffer.append(DeviceId.getImei());
        buffer.append("&productId=");
        buffer.append(AppConstants.productId);
        buffer.append("&projectId=");
        // The project id again comes from the stored hascoin value, with -1 when none was saved.
        buffer.append(AppSettings.getInt("hascoin", -1));
        HttpRequest request =new HttpRequest(buffer.toString(), new HttpCallback() {
            
            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
            }
            
            @Override
            public void onComplete(int requestId, int status, Object body, Object attach) {
                int code = -1;
                String msg = null;
                if(status == 200)
                {
                    try{
                        JSONObject jObject = new JSONObject(body.toString());
                        code = jObject.optInt("code", -1);
                        if(code == 0)
                        {
                            JSONObject data = jObject.getJSONObject("data");
                            msg = data.optString("msg");
                        }
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                try
                {
                    if(callback!=null)
                    {
                        callback.onResult(requestId, code, msg);
                    }
                }catch(Throwable e)
                {}
            }
        });
        request.prepare();
        HttpManager.getInstance().submit(request);
    }
    
    /**
     * Claims a task center reward with a signed GET. The callback gets the server code and a
     * message. For a non-200 status or an unreadable body it gets -1000 and a fixed message
     * instead.
     */
    public static void claimTaskCenterAward(final ResultCallback callback, long taskId, int rewardType)
    {
        String st = String.valueOf(System.currentTimeMillis());
        // The task id is appended after the timestamp, so the signature covers it too. For taskId
        // 42, the input ends with st followed by 42.
        String cs = SignKeyProvider.sign(AppSettings.getInstance().getUserId() + AppConstants.productId + DeviceId.getImei() + DeviceInfo.getDeviceKey() + st + taskId);
        StringBuffer buffer = new StringBuffer();
        buffer.append(rewardsHost + "/rpads/score/taskCenterAward?");
        buffer.append("userId=");
        buffer.append(AppSettings.getInstance().getUserId());
        buffer.append("&taskId=");
        buffer.append(taskId);
        buffer.append("&cs=");
        buffer.append(cs);
        buffer.append("&st=");
        buffer.append(st);
        buffer.append("&imei=");
        buffer.append(DeviceId.getImei());
        buffer.append("&productId=");
        buffer.append(AppConstants.productId);
        buffer.append("&rewardType=");
        buffer.append(rewardType);
        HttpRequest request =new HttpRequest(buffer.toString(), new HttpCallback() {
            
            @Override
            public void onUpdate(int requestId, int status, int progress, Object result) {
            }
            
            @Override
            public void onComplete(int requestId, int status, Object body, Object attach) {
                if(status == 200)
                {
                    try{
                        JSONObject jObject = new JSONObject(body.toString());
                        int code = jObject.optInt("code", -1);
                        // data is required here even for a non-zero code. Without it the handler
                        // falls through to the -1000 result.
                        JSONObject data = jObject.getJSONObject("data");
                        String msg = data.optString("msg");
                        // Projects that are not valid show the third-party message instead
                        if(!AppSettings.getBoolean("project_valid", false))
                        {
                            msg = data.optString("third_msg");
                        }
                        if(callback!=null)
                        {
                            callback.onResult(requestId, code, msg);
                        }
                        return;
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                try
                {
                    if(callback!=null)
                    {
                        callback.onResult(requestId, -1000, "请检查网络配置");
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        request.prepare();
        HttpManager.getInstance().submit(request);
    }

}
