/*
 * Collects analytics events on Android and hands them to a ReportScheduler for upload.
 * createInstance builds one instance per application context and keeps it in a static map, while
 * getInstance and getAnyInstance return that instance or a fresh NoOpStatisticSdk. The constructor
 * gathers configuration, manifest metadata, device identifiers and screen data, creates stores
 * that all share one SharedPreferences future, and registers a LifecycleObserver. The track
 * methods check the static opt-out switch and then post work to the shared TaskExecutor, where
 * sendEvent merges user, location, network and caller properties into one JSON object and enqueues
 * it. Page timers are keyed by code plus name: trackPageStart creates them, trackPageEnd consumes
 * them, and onBecomeActive and onBecomeInactive shift them so background time is left out.
 */
package com.quatatec.statistic;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.quatatec.statistic.exception.StatisticException;
import com.quatatec.statistic.util.AppInfoInitializer;
import com.quatatec.statistic.util.HashUtils;
import com.quatatec.statistic.util.LocalStore;
import com.quatatec.statistic.util.MacAddressUtils;
import com.quatatec.statistic.util.NetworkUtils;
import com.quatatec.statistic.util.StatisticUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点统计SDk核心类
 */
class StatisticSdk implements StatisticApi {

    /**
     * One instance per application context. Every read and write synchronizes on this map, and
     * createInstance adds entries, but nothing in this class removes them.
     */
    private static final Map<Context, StatisticSdk> instances = new HashMap();//上下文的单例类


    /**
     * Shared by all instances; it loads the named SharedPreferences file asynchronously and
     * returns a Future that the stores read from.
     */
    private static final PreferenceLoader preferenceLoader = new PreferenceLoader();
    /**
     * Lower bound for a configured heartbeat interval. For example, a configured 3000 ms is
     * ignored and the default 5000 ms stays in effect, while 10000 ms is accepted.
     */
    private static int minHeartbeatInterval = 5000; // 5秒
    /**
     * Static, so one opt-out switch governs every instance. isDisabled reads it and
     * loadOptOutConfig replaces it.
     */
    private static OptOutConfig disableSwitch = new OptOutConfig();
    /**
     * Each alternative is anchored with ^ and $, so only exact names match. For example, "uuid"
     * matches but "uuid2" does not. copyProperties skips matching keys, so caller properties
     * cannot overwrite the listed fields in an event.
     */
    private static Pattern reservedKeyPattern = Pattern.compile("(^message_id$|^product_name$|^screen_height$|^screen_width$|^uuid$|^upload_time$|^os_system$|^os_version$|^model$|^events$|^event_type$|^browse_time$|^page_type$|^ts$|^user_id$|^phone_num$|^network_type$|^ip$|^latitude$|^longitude$|^app_version$|^cv$|^market_name$)");

    /**
     * When non-empty, sendEvent reports this value as "ip" instead of asking NetworkUtils for the
     * device address.
     */
    public String clientIp;
    public String macAddress;// 本地Mac地址

    /**
     * Static and replaced by each constructed instance. It is handed to the scheduler and to the
     * LifecycleObserver.
     */
    private static ProviderConfig providerConfig;
    /**
     * Set from the configuration in the constructor; because it is static, the last constructed
     * instance decides its value.
     */
    static Boolean logEnabled = false;
    /**
     * Set in the constructor by comparing the current process with mainProcessName.
     */
    static boolean mainProcess = false;
    private final Context context;//上下文对象
    private final ReportScheduler scheduler;//事件上报调度策略
    private final String mainProcessName;//主进程名称
    private final Map<String, Object> deviceInfo;//设备信息
    private final LoginIdStore loginIdStore;//用户登录Id
    private final PhoneNumberStore phoneNumberStore;//用户手机号
    private final UuidStore uuidStore;//uuid
    /**
     * Keys are eventCode + eventName for page timers and the bare event name for trackEndEvent.
     * Every access synchronizes on the map itself.
     */
    private final Map<String, DurationTimer> pageTimers;//页面事件计时器
    private final AppStateStore appStateStore;
    private final RemoteConfigStore remoteConfigStore;//远程配置
    private final OaidStore oaidStore;
    private final UserProfileStore userProfileStore;
    public String province;//省
    public String city;//城市
    public String country;//国家
    public String provinceId;//省ID
    public String cityId;//城市ID

    /**
     * Listeners that may add properties to each event in sendEvent. appendTrackCallback keeps the
     * list free of equal duplicates.
     */
    ArrayList<NiuDataTrackEventCallBack> trackCallbacks;//跟踪回调监听

    private  String reportUrl;//上报URL
    private String serverUrl;//服务端URL

    /**
     * Taken from the configuration. sendEvent copies it into each event after the caller's
     * properties, so it wins on shared keys.
     */
    private JSONObject commonParams;//上报公共额外参数
    /**
     * Starts empty and is filled by setExtraParam and setExtraParams. It is copied into each event
     * last, so its keys override the same keys from any earlier source.
     */
    private JSONObject extraParams;               // 上报半公共额外参数

    private boolean timelyReport = false;            // 是否开启即时上报
    private String channel = "";                  // 渠道标识
    private String productId = "";              // 产品ID
    private String uuid = "";           // 生成的UUID存储
    private String appVersion = "unknown";     // app版本
    /**
     * Default 5000 ms; the constructor replaces it only when the configured value is at least
     * minHeartbeatInterval.
     */
    private long heartbeatInterval = 5000;           // 心跳间隔时间（毫秒）
    private HeartbeatCallBack heartbeatCallBack;        // 心跳回调
    private JSONObject heartbeatParams;               //心跳参数
    private Configuration config;               // SDK配置
    private DebugMode debugMode;                 // 调试模式
    /**
     * 60000 ms; in this class it is only exposed through getSessionTimeout.
     */
    private long sessionTimeout = 60000;
    /**
     * Set by startHeartbeat and cleared by stopHeartbeat. resumeHeartbeat and pauseHeartbeat
     * consult it in heartbeat mode 1.
     */
    private boolean heartbeatActive = false; // 是否处于心跳状态
    /**
     * 32 × 1024 × 1024 = 33,554,432 bytes, exposed through getMaxDbSize.
     */
    private long maxDbSize = 32 * 1024 * 1024;
    /**
     * The configured value when it is 1000 ms or more, otherwise 15000 ms.
     */
    private int sendInterval;                        // 发送事件间隔（毫秒）
    /**
     * Fixed at 30 by the constructor.
     */
    private int batchSize;                           // 一次请求里最大发送多少个事件
    private TaskExecutor executor;
    private StartupState startupState;               // 应用启动状态
    private ForegroundListener activityListener;     // 是否前台进程
    private ListenerHub listenerHub;                 // 监听
    private String heartbeatUrl;                     // 心跳URL

    private SSLSocketFactory sslSocketFactory;       // SSL工厂
    private HostnameVerifier hostnameVerifier;       // 主机验证
    private String imei;
    private String androidId;
    private String encryptedImei;//加密之后的imei号
    private String oaid;//oaid唯一标识
    /**
     * Null until setLocation runs. While it is null, sendEvent writes empty strings for latitude
     * and longitude.
     */
    private LocationInfo location;               // 地理位置


    /**
     * Leaves every final collaborator null, and executor and scheduler keep their null defaults;
     * getAnyInstance and getInstance return NoOpStatisticSdk as a StatisticSdk.
     */
    StatisticSdk() {
        context = null;
        config = null;
        debugMode = null;
        scheduler = null;
        mainProcessName = null;
        deviceInfo = null;
        loginIdStore = null;
        phoneNumberStore = null;
        uuidStore = null;
        pageTimers = null;
        listenerHub = null;
        appStateStore = null;
        remoteConfigStore = null;
        oaidStore = null;
        userProfileStore = null;
    }

    public static StatisticSdk getAnyInstance() {
        // Returns whichever value the HashMap iterates first, so with several contexts registered
        // the choice is unspecified. With none registered, a new no-op object is built on every
        // call.
        synchronized (instances) {
            if (instances.size() > 0) {
                for (StatisticSdk result : instances.values()) {
                    return result;
                }
            }
        }

        return new NoOpStatisticSdk();
    }


    public static boolean isDisabled() {
        // A null switch counts as enabled, so events are tracked.
        if (disableSwitch == null) return false;
        else return disableSwitch.isOptedOut();
    }

    // 初始化服务端URL
    private void initServerUrl() {
        // Both URLs are chosen from debugMode. Any other value, including a null debugMode, leaves
        // both URLs null.
        if (DebugMode.DEBUG == debugMode) {
            serverUrl = "http://test.collector.example/apis/v1/dataprobe2";
            reportUrl = "http://test.collector.example/apis/v1/dataprobe2";
        } else if (DebugMode.RELEASE == debugMode) {
            serverUrl = "https://collector.example/apis/v1/dataprobe/";
            reportUrl = "https://collector.example/apis/v1/dataprobe/";
        } else {
            serverUrl = null;
            reportUrl = null;
        }
    }

    /**
     * Construction order matters. LocalStore must be loaded first. executor must exist before
     * generateUuid. oaidStore must be read before the uuid is derived. providerConfig must be set
     * before the scheduler and LifecycleObserver use it. remoteConfigStore must exist before
     * loadOptOutConfig.
     */
    StatisticSdk(Context appContext, Configuration configOptions) {
        context = appContext;

        AppInfoInitializer.init(appContext);
        LocalStore.getInstance().init(context);
        LocalStore.getInstance().load();

        // A null configuration is replaced by a default one so the getter calls below have an
        // object to read.
        if (configOptions == null) {
            configOptions = new Configuration();
        }

        trackCallbacks = new ArrayList<>();

        SdkLogger.register(this);

        String userAgent = null;
        // From API 17 the WebView default user agent is used, otherwise the http.agent system
        // property. The result ends up under "ua" in deviceInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            userAgent = System.getProperty("http.agent");
        }

        config = configOptions;

        // heartbeatParams stays null when the configuration has none; startHeartbeat creates an
        // empty object later if a callback is set.
        if (config.getHeartbeatParams() != null) {
            heartbeatParams = config.getHeartbeatParams();
        }

        debugMode = configOptions.getDebugMode();
        if (configOptions.getHeartbeatInterval() >= minHeartbeatInterval) {
            heartbeatInterval = configOptions.getHeartbeatInterval();
        }

        // An explicit server URL sets both serverUrl and reportUrl; otherwise initServerUrl picks
        // them from debugMode.
        if (!TextUtils.isEmpty(config.getServerUrl())) {
            serverUrl = config.getServerUrl();
            reportUrl = config.getServerUrl();
        } else {
            initServerUrl();
        }


        // A socket factory supplied by the configuration takes priority over the NetworkUtils
        // default. The hostname verifier below always comes from NetworkUtils.
        if (config.getSslSocketFactory() != null) {
            setSslSocketFactory(config.getSslSocketFactory());
        } else {
            setSslSocketFactory(NetworkUtils.createSslSocketFactory());
        }

        setHostnameVerifier(NetworkUtils.createHostnameVerifier());

        commonParams = config.getCommonParams();
        // Each instance starts with its own empty extra-parameter object, whatever the
        // configuration holds.
        extraParams = new JSONObject();

        timelyReport = config.isTimelyReport();
        heartbeatUrl = config.getHeartbeatUrl();
        pageTimers = new HashMap<>();
        macAddress = MacAddressUtils.getMacAddress(context);

        // 获取定位信息
        try {
            // Runs only when auto-location is enabled. The first two array elements are used as
            // latitude and longitude, and any exception is logged and leaves location null.
            if (config.isAutoLocation()) {
                Double[] latLng = StatisticUtils.getLocation(context);
                if (latLng != null && latLng.length > 0) {
                    setLocation(latLng[0], latLng[1]);
                }
            }
        } catch (Exception e) {
            SdkLogger.error(e);
        }

        String packageName = appContext.getApplicationContext().getPackageName();

        Bundle configBundle = null;

        try {
            // Manifest metadata and versionName are read only when the running-process list is
            // non-empty. If anything throws, it is logged, appVersion stays "unknown" and
            // configBundle stays null.
            ActivityManager manager = (ActivityManager) appContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> taskList = manager.getRunningAppProcesses();
            if (taskList.size() > 0) {
                configBundle = appContext.getApplicationContext().getPackageManager()
                        .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;

                appVersion = appContext.getApplicationContext().getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            }

        } catch (PackageManager.NameNotFoundException e) {
            SdkLogger.error(e);
        } catch (Exception e) {
            SdkLogger.error(e);
        }

        // An empty Bundle lets the metadata lookups below fall back to their defaults instead of
        // failing on null.
        if (configBundle == null) {
            configBundle = new Bundle();
        }


        logEnabled = config.isLogEnable();

        // For example, a configured 500 ms becomes 15000 ms, while 2000 ms is kept.
        if (config.getSendInterval() >= 1000) {
            sendInterval = config.getSendInterval();
        } else {
            sendInterval = 15 * 1000;
        }
        batchSize = 30;


        // The channel comes from the configuration first, then from the Channel meta-data entry,
        // and is "unknown" when both are missing.
        channel = configOptions.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = configBundle.getString("com.quatatec.statistic.Channel", "unknown");
        }

        // The manifest value is read as an Object and converted with toString, so numeric
        // meta-data also works. When absent, productId keeps what the configuration returned.
        productId = configOptions.getProductId();
        if (TextUtils.isEmpty(productId)) {
            Object obj = configBundle.get("com.quatatec.statistic.ProductID");
            if (null != obj) {
                productId = obj.toString();
            }
        }

        // The computed process name is preferred; the MainProcessName meta-data entry is only a
        // fallback and may itself be null.
        String processName = StatisticUtils.getMainProcessName(appContext);
        if (TextUtils.isEmpty(processName)) {
            mainProcessName = configBundle.getString("com.quatatec.statistic.MainProcessName");
        } else {
            mainProcessName = processName;
        }
        mainProcess = StatisticUtils.isMainProcess(appContext, mainProcessName);


        final String prefsName = "com.quatatec.statistic.QuataTecStatisticSDK";
        // Every store below receives this same Future, so they all read one preferences file. The
        // listener does nothing.
        final Future<SharedPreferences> storedPreferences = preferenceLoader.loadPreferences(appContext,
                prefsName,
                new PreferenceLoader.OnPreferencesLoadedListener() {
                    @Override
                    public void onPreferencesLoaded(SharedPreferences prefs) {
                    }
                });

        uuidStore = new UuidStore(storedPreferences);
        loginIdStore = new LoginIdStore(storedPreferences);
        phoneNumberStore = new PhoneNumberStore(storedPreferences);
        appStateStore = new AppStateStore(storedPreferences);
        oaidStore = new OaidStore(storedPreferences);
        remoteConfigStore = new RemoteConfigStore(storedPreferences);
        userProfileStore = new UserProfileStore(storedPreferences);

        // The executor is a process-wide singleton, so tasks from all instances share it.
        executor = TaskExecutor.getInstance();

        // initComponents recreates these two objects and registers them with the listener hub
        // again.
        startupState = new StartupState();
        activityListener = new ForegroundListener();

        androidId = StatisticUtils.getAndroidId(appContext);

        // The raw IMEI and its hash are kept side by side; setImei later replaces both together.
        imei = StatisticUtils.getImei(appContext);
        encryptedImei = HashUtils.hash(imei);
        // The persisted OAID is read before generateUuid so that the uuid derived at startup
        // reflects it.
        oaid = oaidStore.get();
        generateUuid(oaid);
        providerConfig = new ProviderConfig(appContext, packageName);
        // The scheduler runs at normal thread priority and receives the providerConfig assigned
        // just above.
        scheduler = ReportScheduler.create(context, providerConfig, Thread.NORM_PRIORITY);

        new StartupInitializer().start(context);

        listenerHub = ListenerHub.getInstance();
        listenerHub.addListener(startupState);
        listenerHub.addListener(activityListener);

        // Reads the remote configuration saved by an earlier run, so the opt-out decision is in
        // place before any event is tracked.
        loadOptOutConfig();

        // Lifecycle callbacks plus three content observers on this package's
        // QuataTecStatContentProvider URIs. Start, session interval and end state reach the same
        // observer through them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The observer is registered with notifyForDescendants set to false, so only changes
            // to these exact three URIs reach it.
            Application app = (Application) appContext.getApplicationContext();
            LifecycleObserver observer = new LifecycleObserver(this, appStateStore, providerConfig);
            app.registerActivityLifecycleCallbacks(observer);
            appContext.getContentResolver().registerContentObserver(Uri.parse(
                            "content://" + packageName + ".QuataTecStatContentProvider/" +
                                    ProviderConfig.UriKey.APPSTARTED.getValue()),
                    false, observer);
            appContext.getContentResolver().registerContentObserver(Uri.parse(
                            "content://" + packageName + ".QuataTecStatContentProvider/" +
                                    ProviderConfig.UriKey.SESSIONINTERVALTIME.getValue()),
                    false, observer);
            appContext.getContentResolver().registerContentObserver(Uri.parse(
                            "content://" + packageName + ".QuataTecStatContentProvider/" +
                                    ProviderConfig.UriKey.APPENDSTATE.getValue()),
                    false, observer);
        }

        // This local map shadows the field; it is filled here and published once, wrapped, at the
        // end of the constructor.
        Map<String, Object> deviceInfo = new HashMap();
        deviceInfo.put("sdk_version", "1.2.5.1");
        // Stored as the string "1", not a number.
        deviceInfo.put("os_system", "1");
        String release = Build.VERSION.RELEASE;
        // A null release string is recorded as "UnKnown".
        deviceInfo.put("os_version", release == null ? "UnKnown" : release);
        if (TextUtils.isEmpty(Build.MODEL)) {
            deviceInfo.put("model", "UNKNOWN");
        } else {
            deviceInfo.put("model", Build.MODEL.trim());
        }
        deviceInfo.put("product", Build.PRODUCT);
        deviceInfo.put("android_id", androidId);
        deviceInfo.put("mac", macAddress);
        deviceInfo.put("ua", userAgent);
        deviceInfo.put("mpc", StatisticUtils.getMpc(appContext));

        // The display-metrics size is the fallback. From API 17 it is replaced by getRealSize, and
        // StatisticUtils then adjusts width and height for the current rotation.
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }
            deviceInfo.put("screen_width", StatisticUtils.screenWidth(rotation, screenWidth, screenHeight));
            deviceInfo.put("screen_height", StatisticUtils.screenHeight(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            deviceInfo.put("screen_width", screenWidth);
            deviceInfo.put("screen_height", screenHeight);
        }
        // An unmodifiable view, so callers of getDeviceInfo cannot change the device info that
        // events read.
        this.deviceInfo = Collections.unmodifiableMap(deviceInfo);
    }

    //生成用户ID
    private void generateUuid(String oaid) {

        // The uuid is computed synchronously, so getUuid reflects it immediately. Persisting it to
        // uuidStore and LocalStore happens later on the executor, so getStoredUuid can lag until
        // that task runs.
        uuid = StatisticUtils.computeUuid(androidId, oaid);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkLogger.info("Sample.Statistic", "mUUID: " + uuid);
                    uuidStore.save(uuid);
                    LocalStore.getInstance().putUuid(uuid);
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }


    // 清除所有用户缓存信息
    public void clearUserInfo() {
        // All three stores are cleared on the executor while holding loginIdStore's monitor, the
        // same one getLoginId and setLoginId use.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (loginIdStore) {
                        loginIdStore.save(null);
                        phoneNumberStore.save(null);
                        userProfileStore.save(null);
                    }
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    JSONObject buildHeartbeat() {
        // Builds a heart_beat event stamped with the current time and the configured heartbeat
        // parameters. It returns null when buildEvent fails; otherwise it returns the
        // common-plus-events envelope from wrapEvent.
        JSONObject event = buildEvent("heart_beat",
                "心跳", "heart_beat", heartbeatParams, "android", System.currentTimeMillis());
        if (event == null) return null;
        return wrapEvent(event);
    }

    // 初始化组件
    void initComponents() {
        // Replaces the startup and foreground state objects and adds the new ones to the singleton
        // hub. The earlier objects are not removed here.
        startupState = new StartupState();
        activityListener = new ForegroundListener();
        listenerHub = ListenerHub.getInstance();
        listenerHub.addListener(startupState);
        listenerHub.addListener(activityListener);
    }

    protected void onBecomeActive() {
        // Restarts the clock of every page timer except the one keyed "App退出". Together with
        // onBecomeInactive, this leaves background time out of page durations.
        synchronized (pageTimers) {
            try {
                Iterator entries = pageTimers.entrySet().iterator();
                Map.Entry entry;
                while (entries.hasNext()) {
                    entry = (Map.Entry) entries.next();
                    if (entry != null && !"App退出".equals(entry.getKey().toString())) {
                        DurationTimer timer = (DurationTimer) entry.getValue();
                        if (timer != null) {
                            timer.setStart(SystemClock.elapsedRealtime());
                        }
                    }
                }
            } catch (Exception e) {
                SdkLogger.warn("Sample.Statistic", "sdkBecomeActive error:" + e.getMessage());
            }
        }

        if (scheduler != null) {
            scheduler.resume();
        }

        // In heartbeat modes 1 and 2 the heartbeat follows the foreground state: it starts here
        // and stops in onBecomeInactive.
        if (config.getHeartbeatMode() == 1 || config.getHeartbeatMode() == 2) {
            startHeartbeat(null);
        }
    }

    void onBecomeInactive() {
        // Folds the time since the last start into the accumulated total and restarts the clock.
        // For example, a start at 1000 and becoming inactive at 4000 adds 3000 and sets start to
        // 4000; becoming active at 10000 then sets start to 10000, so the 6000 ms in the
        // background are never counted.
        synchronized (pageTimers) {
            try {
                Iterator entries = pageTimers.entrySet().iterator();
                Map.Entry entry;
                while (entries.hasNext()) {
                    entry = (Map.Entry) entries.next();
                    if (entry != null && !"App退出".equals(entry.getKey().toString())) {
                        DurationTimer timer = (DurationTimer) entry.getValue();
                        if (timer != null) {
                            long duration = timer.getAccumulated() + SystemClock.elapsedRealtime() - timer.getStart();
                            timer.setAccumulated(duration);
                            timer.setStart(SystemClock.elapsedRealtime());
                        }
                    }
                }
            } catch (Exception e) {
                SdkLogger.warn("Sample.Statistic", "sdkBecomeInactive error:" + e.getMessage());
            }
        }

        if (scheduler != null) {
            scheduler.pause();
        }

        if (config.getHeartbeatMode() == 1 || config.getHeartbeatMode() == 2) {
            stopHeartbeat();
        }
    }

    public void stopHeartbeat() {
        // The flag is cleared before the scheduler stops. Callback exceptions are swallowed so the
        // stop always completes.
        heartbeatActive = false;

        scheduler.stop();

        if (heartbeatCallBack != null) {
            try {
                heartbeatCallBack.onHeartbeatStop();
            } catch (Exception e) {
            }
        }
    }

    public void onAppExit() {
        // Marks the startup state as started and the foreground listener as active, on the
        // executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                startupState.setStarted(true);
                activityListener.setActive(true);
            }
        });
    }


    public int getSendInterval() {
        return sendInterval;
    }  // 获取发送间隔

    public String getHeartbeatUrl() {
        return heartbeatUrl;
    }  // 获取心跳URL

    HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public String getClientIp() {
        // Null and empty both return "".
        if (TextUtils.isEmpty(clientIp)) {
            return "";
        }
        return clientIp;
    }  // 获取客户端IP

    public long getSessionTimeout() {
        return sessionTimeout;
    }  // 获取会话超时时间

    public String getLoginId() {
        // Synchronizes on loginIdStore to match setLoginId and clearUserInfo, which write under
        // the same monitor.
        synchronized (loginIdStore) {
            return loginIdStore.get();
        }
    }  // 获取登录ID

    public long getMaxDbSize() {
        return maxDbSize;
    }

    public String getOaid() {
        return oaidStore.get();
    }  // 获取OAID

    public String getImei() {
        return imei;
    }

    public String getPhoneNumber() {
        synchronized (phoneNumberStore) {
            return phoneNumberStore.get();
        }
    }  // 获取存储的手机号


    // 获取产品ID
    public String getProductId() {
        return productId;
    }

    SSLSocketFactory getSslSocketFactory() {  // 获取SSL套接字工厂
        return sslSocketFactory;
    }

    public String getServerUrl() {
        return serverUrl;
    }  // 获取服务端URL

    String getUuid() {
        return uuid;
    }  // 获取UUID

    public boolean isDebugMode() {
        // Delegates to the configured DebugMode value.
        return debugMode.isEnabled();
    }  // 是否是调试状态


    public boolean isTimelyReport() {
        return this.timelyReport;
    }  // 是否是即时上报

    private void checkDistinctId(String value) throws StatisticException {
        // Rejects only null or empty strings; any other value passes.
        if (value == null || value.length() < 1) {
            throw new StatisticException("The distinct_id or original_id or login_id is empty.");
        }
    }

    static boolean isReservedKey(String key) {
        // matches() requires the whole key to fit one alternative, so keys that merely contain a
        // reserved name are allowed.
        Matcher m = reservedKeyPattern.matcher(key);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    public void trackClickWithProps(final String eventName, final String eventCode, final JSONObject properties) {
        // An empty event code is dropped silently. The opt-out switch is checked on the calling
        // thread, before the task is queued.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String pageType = "android";
                    // page_type may only be "h5" or "android"; anything else, including a missing
                    // value, becomes "android". For example, {"page_type":"web"} is sent as
                    // "android".
                    if (properties != null) {
                        pageType = properties.optString("page_type", "");
                        if (!"h5".equals(pageType) && !"android".equals(pageType)) {
                            pageType = "android";
                        }
                    }
                    sendEvent("click", eventName, eventCode, properties, pageType, System.currentTimeMillis(), "0");
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    public void trackCustomWithProps(final String eventName, final String eventCode, final JSONObject properties) {
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String pageType = "android";
                    if (properties != null) {
                        pageType = properties.optString("page_type", "");
                        if (!"h5".equals(pageType) && !"android".equals(pageType)) {
                            pageType = "android";
                        }
                    }
                    sendEvent("custom", eventName, eventCode, properties, pageType, System.currentTimeMillis(), "0");
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    public void setUserProfile(String gender, String age) {
        // Missing age or gender is stored as an empty string, which event building later reports
        // as "未知". The store is written on the calling thread, not on the executor.
        UserProfile userProfile = new UserProfile();
        if (!TextUtils.isEmpty(age)) {
            userProfile.setAge(age);
        } else {
            userProfile.setAge("");
        }

        if (!TextUtils.isEmpty(gender)) {
            userProfile.setGender(gender);
        } else {
            userProfile.setGender("");
        }
        userProfileStore.save(userProfile);
    }

    public void trackClick(final String eventName, final String eventCode) {
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A plain click is sent with no properties, page type "android", a timestamp
                    // argument of 0 and an empty browse time.
                    sendEvent("click", eventName, eventCode, null, "android", 0, "");
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }


    public String getReportUrl() {
        return reportUrl;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public static StatisticSdk getInstance(Context context) {
        // The lookup uses the application context, so an activity context and the application
        // context resolve to the same instance. This method never creates an instance; a null
        // context or a missing entry yields a new no-op object.
        if (context == null) {
            return new NoOpStatisticSdk();
        }

        StatisticSdk instance;
        synchronized (instances) {
            context = context.getApplicationContext();
            instance = instances.get(context);
            if (instance == null) {
                return new NoOpStatisticSdk();
            }
        }
        return instance;
    }

    private void checkKey(String key) throws StatisticException {
        // Only null or empty keys fail; checkProperties calls this once for every key.
        if (key == null || key.length() < 1) {
            throw new StatisticException("The key is empty.");
        }
    }

    private void checkPhoneNumber(String phoneNumber) throws StatisticException {
        // Only null or empty numbers fail; the format is not checked.
        if (phoneNumber == null || phoneNumber.length() < 1) {
            throw new StatisticException("phone num is invalid");
        }
    }

    public String getEncryptedImei() {
        return encryptedImei;
    }

    long getHeartbeatInterval() {
        return heartbeatInterval;
    }  // 获取心跳间隔时间


    public String getStoredUuid() {
        // Returns the persisted uuid, which can differ from getUuid until the save task queued by
        // generateUuid has run.
        synchronized (uuidStore) {
            return uuidStore.get();
        }
    }

    public void trackCustom(final String eventName, final String eventCode) {
        // Same flow as trackClick, but it sends a custom event stamped with the current time and
        // browse time "0".
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendEvent("custom", eventName, eventCode, null, "android", System.currentTimeMillis(), "0");
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    public void trackH5Event(String h5Properties) {
        // The JSON string carries event_name and event_code together with the event's properties.
        // Both fields are removed, so only the remaining keys travel as properties. For example,
        // {"event_code":"c1","event_name":"n","x":1} becomes a custom event c1 with properties
        // {"x":1} and page type "h5". Malformed JSON and an empty code are dropped silently.
        try {
            if (TextUtils.isEmpty(h5Properties)) {
                return;
            }
            JSONObject h5Json = new JSONObject(h5Properties);
            String eventName = h5Json.optString("event_name", "");
            String eventCode = h5Json.optString("event_code", "");
            if (h5Json.has("event_code")) {
                h5Json.remove("event_code");
            }
            if (h5Json.has("event_name")) {
                h5Json.remove("event_name");
            }
            if (TextUtils.isEmpty(eventCode)) {
                return;
            }
            trackEventAsync("custom", eventName, eventCode, h5Json, "h5");
        } catch (Exception ignore) {
        }
    }



    public void trackPageEnd(final String eventCode, final String eventName) {
        // The timer key is code + name and must match the one trackPageStart used. For example,
        // ("p1","Home") gives "p1Home"; a null name becomes the text "null" in the key.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String timerKey = eventCode + eventName;
                    DurationTimer timer;
                    synchronized (pageTimers) {
                        // Removing under the lock means only one end call can claim a given timer;
                        // a repeated end, or an end without a start, sends nothing.
                        timer = pageTimers.remove(timerKey);
                    }
                    if (timer == null) {
                        return;
                    }
                    long duration = timer.getDuration();
                    String browseTime = timer.getBrowseTime();
                    sendEvent("view_page", eventName, eventCode, null, "android", duration, browseTime);
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    public void trackPageStart(final String code, final String name) {
        // Starting a page that already has a timer replaces it, and the old timer's accumulated
        // time is discarded.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (pageTimers) {
                        String timerKey = code + name;
                        DurationTimer timer = new DurationTimer(TimeUnit.MILLISECONDS, System.currentTimeMillis());
                        pageTimers.put(timerKey, timer);
                    }
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    public void setOaid(final String oaid) {
        // The field changes immediately. A failed save is logged, and the uuid is still recomputed
        // from the new value.
        this.oaid = oaid;
        try {
            oaidStore.save(oaid);
        } catch (Exception e) {
            SdkLogger.error(e);
        }
        generateUuid(oaid);
    }


    private void checkProperties(JSONObject properties) throws StatisticException {
        // Null is accepted. Each key must be non-empty and each value a String, Number, Boolean,
        // JSONObject, JSONArray or Date; other values, including JSONObject.NULL, throw.
        if (properties == null) {
            return;
        }
        Iterator iterator = properties.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            checkKey(key);
            try {
                Object value = properties.get(key);
                if (!(value instanceof String || value instanceof Number
                        || value instanceof JSONObject
                        || value instanceof JSONArray
                        || value instanceof Boolean)
                        && !(value instanceof Date)) {
                    throw new StatisticException(
                            "The property value must be an instance of String/Number/Boolean/JSONObject/JSONArray. [key='"
                                    + key + "', value='" + value.toString()
                                    + "']");
                }
                if (value instanceof String) {
                    String text = (String) value;
                    // Truncation writes back into the caller's object. For example, a
                    // 10000-character value becomes its first 8191 characters plus "$", 8192 in
                    // total.
                    if (text.length() > 8191) {
                        properties.put(key,
                                (text.substring(0, 8191) + "$"));
                        SdkLogger.info("Sample.Statistic",
                                "The property value is too long. [key='" + key
                                        + "', value='" + value.toString() + "']");
                    }
                }
            } catch (JSONException e) {
                throw new StatisticException(
                        "Unexpected key. [key='" + key + "']");
            }
        }
    }

    public static StatisticSdk createInstance(Context context, Configuration config) {

        // Lookup and construction both happen under the map lock, so concurrent calls for one
        // application context build only one instance. A later call with a different configuration
        // returns the existing instance and ignores that configuration.
        if (context == null) {
            return new NoOpStatisticSdk();
        }

        StatisticSdk instance;
        synchronized (instances) {
            Context appContext = context.getApplicationContext();
            instance = instances.get(appContext);

            if (instance == null) {
                instance = new StatisticSdk(appContext, config);
                instances.put(appContext, instance);
            }
        }
        return instance;
    }

    // 添加回调监听
    public void addTrackCallback(NiuDataTrackEventCallBack trackCallback) {
        appendTrackCallback(trackCallback);
    }

    public void removeTrackCallback(NiuDataTrackEventCallBack trackCallback) {
        // Logs the current listener count, then removes the listener only when it is present.
        SdkLogger.warn("removeNiuDataTrackEventCallBack", "removeNiuDataTrackEventCallBack" + trackCallbacks.size());
        if (trackCallbacks.contains(trackCallback)) {
            trackCallbacks.remove(trackCallback);
        }
    }


    public void startHeartbeat(JSONObject options) {
        // Sets the flag, hands the callback the heartbeat parameters (an empty object is created
        // when none were configured), swallows callback errors and then starts the scheduler.
        heartbeatActive = true;
        if (heartbeatCallBack != null) {
            if (this.heartbeatParams == null) {
                this.heartbeatParams = new JSONObject();
            }
            try {
                heartbeatCallBack.onHeartbeatStart(heartbeatParams);
            } catch (Exception e) {
            }
        }
        scheduler.start();
    }

    public void setPhoneNumber(final String phone) {
        // An empty number is logged and rejected on the calling thread. Otherwise the store is
        // updated on the executor only when the value differs from the stored one.
        try {
            checkPhoneNumber(phone);
        } catch (Exception e) {
            SdkLogger.error(e);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (phoneNumberStore) {
                        String original = phoneNumberStore.get();
                        if (!phone.equals(original)) {
                            phoneNumberStore.save(phone);
                        }
                    }
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    public Map<String, Object> getDeviceInfo() {
        // Returns the unmodifiable map built in the constructor.
        return deviceInfo;
    }

    public void trackEvent(String eventType, String eventName, String eventCode) {

        // Unlike the click and custom methods, this one does not reject an empty event code; the
        // browse time passed on is null.
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendEvent(eventType, eventName, eventCode, null, "android", System.currentTimeMillis(), null);
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    void resumeHeartbeat() {
        // In heartbeat mode 1, an active heartbeat restarts the scheduler before it resumes.
        // pauseHeartbeat undoes this in the reverse order.
        if (heartbeatActive && config.getHeartbeatMode() == 1) {
            scheduler.start();
        }
        if (scheduler != null) {
            scheduler.resume();
        }
    }

    public void setChannel(String channel) {
        // An empty value is ignored. The channel is read as market_name when later events are
        // built.
        if (!TextUtils.isEmpty(channel)) {
            this.channel = channel;
        }
    }

    public void trackEventAsync(String eventType, String eventName, String eventCode, JSONObject properties, String pageType) {

        // trackH5Event uses this entry point to pass its own page type through to sendEvent.
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendEvent(eventType, eventName, eventCode, properties, pageType, System.currentTimeMillis(), null);
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    /**
     * Loads the opt-out switch from the stored remote config into the
     * static disableSwitch, which affects every instance. A null parse result falls back to a
     * default OptOutConfig. An exception keeps the previous switch.
     */
    protected void loadOptOutConfig() {
        try {
            String remoteConfig = remoteConfigStore.get();
            OptOutConfig optOutConfig = StatisticUtils.parseOptOutConfig(remoteConfig);
            disableSwitch = optOutConfig == null ? new OptOutConfig() : optOutConfig;
        } catch (Exception e) {
        }
    }

    JSONObject wrapEvent(JSONObject event) {
        // Wraps one event as {"common":{...},"events":[event]}. The common fields (device info,
        // stored uuid and product ID) come from getAnyInstance, not necessarily from this object.
        // A JSONException is printed and the partly filled envelope is still returned.
        JSONObject object = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            Map<String, Object> deviceInfo = StatisticSdk.getAnyInstance().getDeviceInfo();
            jsonObject.put("upload_time", StatisticUtils.formatTime(System.currentTimeMillis()));
            if (deviceInfo != null && deviceInfo.containsKey("os_system")) {
                jsonObject.put("os_system", deviceInfo.get("os_system"));
            }
            if (deviceInfo != null && deviceInfo.containsKey("os_version")) {
                jsonObject.put("os_version", deviceInfo.get("os_version"));
            }
            jsonObject.put("message_id", "1");
            String uuid = StatisticSdk.getAnyInstance().getStoredUuid();
            if (!TextUtils.isEmpty(uuid)) {
                jsonObject.put("uuid", uuid);
            }

            String productId = StatisticSdk.getAnyInstance().getProductId();
            if (!TextUtils.isEmpty(productId)) {
                jsonObject.put("product_name", productId);
            }

            if (deviceInfo != null && deviceInfo.containsKey("model")) {
                jsonObject.put("model", deviceInfo.get("model"));
            }

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(event);
            object.put("common", jsonObject);
            object.put("events", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }



    public void trackPageEndWithProps(final String eventCode, final String eventName, final JSONObject properties) {
        // Same flow as trackPageEnd, but it also forwards the caller's properties and takes the
        // page type from them, using the rules of trackClickWithProps.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String timerKey = eventCode + eventName;
                    DurationTimer timer;
                    synchronized (pageTimers) {
                        timer = pageTimers.remove(timerKey);
                    }
                    if (timer == null) {
                        return;
                    }
                    long duration = timer.getDuration();
                    String browseTime = timer.getBrowseTime();
                    String pageType = "android";
                    if (properties != null) {
                        pageType = properties.optString("page_type", "");
                        if (!"h5".equals(pageType) && !"android".equals(pageType)) {
                            pageType = "android";
                        }
                    }
                    sendEvent("view_page", eventName, eventCode, properties, pageType, duration, browseTime);
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    void flush() {
        if (StatisticSdk.isDisabled()) {
            return;
        }
        // Submitted rather than executed; the returned Future is discarded, so failures in
        // scheduler.flush are not reported here.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                scheduler.flush();
            }
        });
    }


    public void setImei(String imei) {
        // An empty IMEI clears both the raw and hashed values. The change is then tracked as a
        // custom event with code "imei", which follows the opt-out switch.
        if (TextUtils.isEmpty(imei)) {
            this.imei = "";
            this.encryptedImei = "";
        } else {
            this.imei = imei;
            this.encryptedImei = HashUtils.hash(this.imei);
        }
        trackCustom("加密的imei号", "imei");
    }


    /**
     * Used here only by buildHeartbeat. Unlike sendEvent, it takes ts from its argument and adds
     * no location, phone, IP or page type fields. Any exception, including a failed property
     * check, returns null.
     */
    private JSONObject buildEvent(String eventType, String eventName, String eventCode, JSONObject properties, String pageType, long ts) {
        JSONObject event = new JSONObject();
        try {
            checkProperties(properties);

            String distinctId = getLoginId();
            if (!TextUtils.isEmpty(distinctId)) {
                event.put("user_id", distinctId);
            } else {
                event.put("user_id", "");
            }

            if (!TextUtils.isEmpty(userProfileStore.get().getAge())) {
                event.put("age", userProfileStore.get().getAge());
            } else {
                event.put("age", "未知");
            }

            if (!TextUtils.isEmpty(userProfileStore.get().getGender())) {
                event.put("gender", userProfileStore.get().getGender());
            } else {
                event.put("gender", "未知");
            }

            if (deviceInfo.containsKey("sdk_version")) {
                event.put("cv", deviceInfo.get("sdk_version"));
            }
            event.put("ts", StatisticUtils.formatTime(ts));
            event.put("event_type", eventType);
            event.put("event_name", eventName);
            event.put("event_code", eventCode);
            event.put("app_version", appVersion);
            event.put("market_name", channel);
            if (properties != null) {
                copyProperties(properties, event);
            }
            return event;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void trackEndEvent(final String eventType, final String eventName, final String eventCode) {

        if (StatisticSdk.isDisabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String timerKey = eventName;
                    DurationTimer timer;
                    synchronized (pageTimers) {
                        timer = pageTimers.remove(timerKey);
                    }
                    if (timer == null) {
                        return;
                    }
                    JSONObject jsonObject=null;
                    if (eventType == "app_end") {
                        String browseTime = timer.getBrowseTime();
                        jsonObject = new JSONObject();
                        jsonObject.put("event_duration", browseTime);
                    }
                    sendEvent(eventType, eventName, eventCode, jsonObject, "android", System.currentTimeMillis(), null);
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });

    }

    public void setExtraParam(String key, String value) {
        // Both key and value must be non-empty. The pair stays in extraParams and is added to
        // every later event.
        if (extraParams != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                extraParams.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setExtraParams(JSONObject jsonObject) {
        // Validation runs first and throws before any key is copied, so an invalid object adds
        // nothing. Validation can still truncate long strings in the caller's object, and reserved
        // keys are skipped during the copy.
        if (extraParams != null && jsonObject != null) {
            try {
                checkProperties(jsonObject);
                copyProperties(jsonObject, extraParams);
            } catch (StatisticException e) {
                SdkLogger.error(e);
            } catch (Exception e) {
                SdkLogger.error(e);
            }
        }
    }


    /**
     * Builds and enqueues one event. The base fields come first, then callback properties, caller
     * properties, commonParams, the local temporary object and extraParams, each overwriting
     * earlier keys of the same name. For example, properties {"color":"red"} with extraParams
     * {"color":"blue"} send "blue". Reserved keys from any of these sources are skipped, so
     * {"ts":"x"} never replaces the timestamp.
     */
    private void sendEvent(String eventType, String eventName, String eventCode, JSONObject properties, String pageType, long ts, String browseTime) {

        JSONObject event = new JSONObject();

        JSONObject tmpProp = new JSONObject();
        // Callbacks; properties they filled before failing are still sent
        JSONObject callbackProps = null;

        try {
            // cold_start, hot_start and app_end go to onTrackAutoCollectEvent and all other types
            // go to onTrackEvent. Every callback fills the same JSONObject, so later callbacks see
            // earlier additions, and an exception skips the remaining callbacks.
            if (trackCallbacks != null) {
                callbackProps = new JSONObject();
                if (eventType == "cold_start" || eventType == "hot_start" || eventType == "app_end") {
                    if (trackCallbacks != null) {
                        for (int i = 0; i < trackCallbacks.size(); i++) {
                            trackCallbacks.get(i).onTrackAutoCollectEvent(eventCode, callbackProps);
                        }
                    }
                } else {
                    if (trackCallbacks != null) {
                        for (int i = 0; i < trackCallbacks.size(); i++) {
                            trackCallbacks.get(i).onTrackEvent(eventCode, callbackProps);
                        }
                    }
                }
            }
        } catch (Exception invalidCallback) {
        }


        try {
            // All property sources are validated before anything is built. One invalid value in
            // any of them, including common or extra parameters, drops the whole event through the
            // return below.
            checkProperties(commonParams);
            checkProperties(extraParams);
            checkProperties(properties);
            checkProperties(callbackProps);
            checkProperties(tmpProp);
            try {
                if (location != null) {
                    event.put("latitude", location.getLatitude());
                    event.put("longitude", location.getLongitude());
                } else {
                    event.put("latitude", "");
                    event.put("longitude", "");
                }
            } catch (Exception e) {
                SdkLogger.error(e);
            }
            String distinctId = getLoginId();
            if (!TextUtils.isEmpty(distinctId)) {
                event.put("user_id", distinctId);
            } else {
                event.put("user_id", "");
            }

            if (!TextUtils.isEmpty(userProfileStore.get().getAge())) {
                event.put("age", userProfileStore.get().getAge());
            } else {
                event.put("age", "未知");
            }

            if (!TextUtils.isEmpty(userProfileStore.get().getGender())) {
                event.put("gender", userProfileStore.get().getGender());
            } else {
                event.put("gender", "未知");
            }

            // OAID is added only from Android 10 and only when non-empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!TextUtils.isEmpty(oaid)) {
                    event.put("oaid", oaid);
                }
            }
            String phoneNumber = getPhoneNumber();
            if (!TextUtils.isEmpty(phoneNumber)) {
                event.put("phone_num", phoneNumber);
            } else {
                event.put("phone_num", "");
            }
            // Phone number and network type are always present; a missing number is sent as "".
            event.put("network_type", StatisticUtils.getNetworkType(context));

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String ip = null;
        // An IP is looked up only when the network is available, and a set clientIp takes
        // priority. Errors leave ip null, which is reported as "".
        try {
            Context applicationContext = context.getApplicationContext();
            if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                ip = TextUtils.isEmpty(clientIp) ? NetworkUtils.getIpAddress(applicationContext) : clientIp;
            }
        } catch (Exception e) {
        }

        try {
            event.put("ip", TextUtils.isEmpty(ip) ? "" : ip);
            // The region fields come from the public fields of this object and default to empty
            // strings.
            event.put("country", TextUtils.isEmpty(country) ? "" : country);
            event.put("province", TextUtils.isEmpty(province) ? "" : province);
            event.put("city", TextUtils.isEmpty(city) ? "" : city);
            event.put("province_id", TextUtils.isEmpty(provinceId) ? "" : provinceId);
            event.put("city_id", TextUtils.isEmpty(cityId) ? "" : cityId);

            // The timestamp is the moment the event is built on the executor thread.
            event.put("ts", StatisticUtils.formatTime(System.currentTimeMillis()));
            event.put("event_type", eventType);
            event.put("event_name", eventName);
            event.put("event_code", eventCode);
            event.put("app_version", appVersion); //应用版本
            event.put("market_name", channel);//渠道
            event.put("page_type", pageType);
            // browse_time is added only for view_page events; String.valueOf turns a null browse
            // time into the text "null".
            if (eventType == "view_page") {
                event.put("browse_time", String.valueOf(browseTime));
            }

            if (deviceInfo.containsKey("sdk_version")) {
                event.put("cv", deviceInfo.get("sdk_version"));
            }

            if (callbackProps != null) {
                copyProperties(callbackProps, event);
            }
            if (properties != null) {
                copyProperties(properties, event);
            }
            if (this.commonParams != null) {
                copyProperties(this.commonParams, event);
            }

            copyProperties(tmpProp, event);
            if (this.extraParams != null) {
                copyProperties(this.extraParams, event);
            }
            copyProperties(this.commonParams, tmpProp);
            // The event type is passed along with the event so the scheduler can handle it;
            // batching and sending happen there.
            scheduler.enqueue(eventType, event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void appendTrackCallback(NiuDataTrackEventCallBack trackCallback) {
        // Duplicates are detected with equals, so adding the same listener twice has no effect.
        if (trackCallbacks.contains(trackCallback)) {
            return;
        }
        trackCallbacks.add(trackCallback);
    }

    public void setHeartbeatCallBack(HeartbeatCallBack callBack) {
        this.heartbeatCallBack = callBack;
    }

    void pauseHeartbeat() {
        // The scheduler always pauses; it also stops in mode 1 while a heartbeat is active, and
        // resumeHeartbeat starts it again in that case.
        scheduler.pause();
        if (heartbeatActive && config.getHeartbeatMode() == 1) {
            scheduler.stop();
        }
    }

    public void login(String loginId) {
        // Delegates with no properties, so it follows the same validation and store rules as
        // setLoginId.
        setLoginId(loginId, null);
    }

    public void setLoginId(final String loginId, JSONObject properties) {
        // An empty ID is logged and rejected on the calling thread. The store is written on the
        // executor only when the ID differs from the saved one; properties are not read.
        try {
            checkDistinctId(loginId);
        } catch (Exception e) {
            SdkLogger.error(e);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (loginIdStore) {
                        String original = loginIdStore.get();
                        if (!loginId.equals(original)) {
                            loginIdStore.save(loginId);
                        }
                    }

                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    public void setLocation(double latitude, double longitude) {
        // Creates the LocationInfo on first use and then updates it in place; sendEvent reads it
        // on the executor thread.
        try {
            if (location == null) {
                location = new LocationInfo();
            }
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        } catch (Exception e) {
            SdkLogger.error(e);
        }
    }

    void putPageTimer(final String key, final DurationTimer timer) {
        // Registers a timer under any key on the executor. trackEndEvent later removes it by event
        // name, and a timer keyed "App退出" is not adjusted by onBecomeActive or onBecomeInactive.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (pageTimers) {
                        pageTimers.put(key, timer);
                    }
                } catch (Exception e) {
                    SdkLogger.error(e);
                }
            }
        });
    }

    private static void copyProperties(JSONObject from, JSONObject to) {
        // Copies every non-reserved key, overwriting existing values in the target. An exception,
        // including a null source, is logged and stops the copy, but keys already copied stay.
        try {
            Iterator<String> iter = from.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (isReservedKey(key)) {
                    continue;
                }
                to.put(key, from.get(key));
            }
        } catch (Exception e) {
            SdkLogger.error(e);
        }
    }

    void setSchedulerDelay(long delay) {
        // Passes the delay straight to the scheduler without checking it.
        scheduler.setDelay(delay);
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        // Network code reads this value through getSslSocketFactory; the constructor sets it
        // before any request can be made.
        sslSocketFactory = factory;
    }

    void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

}
