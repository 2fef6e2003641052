/*
 * Application subclass that sets up the whole process at start and then holds app-wide state.
 * attachBaseContext runs first: on Android 10 and above it initialises JLibrary, then it applies a
 * reflection workaround for certain devices; onCreate then stores the singleton and calls init.
 * Share, statistics and push setup run every time, while the rest of the SDK setup, injection and
 * activity tracking run only when init executes on the main looper. Start-up, bottom-icon and
 * red-packet configs are held in instance fields set by callers, and their getters return a fresh
 * empty bean when the field is unset; the ad config is kept through FileUtil instead. Static flags
 * gate some prompts, and cleanData resets them.
 */
package com.solvovia.flq.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.adhoc.adhocsdk.AdhocTracker;
import com.adhoc.config.AdhocConfig;
import com.blankj.utilcode.util.LogUtils;
import com.bun.miitmdid.core.JLibrary;
import com.fenneLin.views.YmConfig;
import com.lechuan.midunovel.view.FoxSDK;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.quatatec.statistic.Configuration;
import com.quatatec.statistic.NiuDataAPI;
import com.quatatec.statistic.NiuDataTrackEventCallBack;
import com.lorvivia.sdk.MidasAdSdk;
import com.lorvivia.sdk.ad.entity.ScreenOrientation;
import com.lorvivia.sdk.config.AdConfig;
import com.jakewharton.disklrucache.DiskLruCache;
import com.solvovia.flq.config.BottomIconConfig;
import com.solvovia.flq.app.injector.component.AppComponent;
import com.solvovia.flq.app.injector.component.AppComponentBuilder;
import com.solvovia.flq.app.injector.module.ApiServiceProvider;
import com.solvovia.flq.app.injector.module.AppModule;
import com.solvovia.flq.ui.main.bean.AdsConfigBean;
import com.solvovia.flq.ui.main.bean.BottomIconBean;
import com.solvovia.flq.ui.main.bean.RedPacketConfig;
import com.solvovia.flq.ui.main.bean.SysStartBean;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.CmGameImageLoader;
import com.solvovia.flq.utils.CommonUtils;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.FileUtil;
import com.solvovia.flq.utils.MiitHelper;
import com.solvovia.flq.utils.UtilsLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AppApplication extends MultiDexApplication {
    /**
     * Set through setRedPacketConfig, and getRedPacketConfig substitutes a new empty bean while
     * this field is null.
     */
    RedPacketConfig mRedPacketConfig;
    /**
     * Assigned at the start of onCreate, so getInstance returns null before that.
     */
    private static AppApplication sInstance;

    /**
     * Created only inside the main-looper block of init, so getCurrentActivity throws
     * NullPointerException if called before that block has run.
     */
    private ActivityTracker mActivityLifecycleCallbacks;

    /**
     * Starts at -1 and is never changed inside this class.
     */
    public static int abTestVersionSwitch = -1;
    /**
     * Created by BottomIconConfig.create during init and closed in onTerminate.
     */
    public static DiskLruCache mDiskLruCache;

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            // If init never created the cache, the NullPointerException here is caught along with
            // any close failure.
            mDiskLruCache.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs before onCreate, so sInstance is still null here and the work uses the passed context.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // JLibrary.InitEntry is called only on API 29 (Q) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            JLibrary.InitEntry(context);
        }
        fixOppoAssetManager();
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Returns null until init has created the tracker on the main thread.
     */
    public ActivityTracker getActivityLifecycleCallbacks() {
        return mActivityLifecycleCallbacks;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init because the init helpers pass sInstance or getInstance to the SDKs.
        sInstance = this;
        com.xiaodutv.a_2.a(this, "", "", "");
        MultiDex.install(sInstance);
        init();
    }

    public static AppApplication getInstance() {
        return sInstance;
    }

    private void init() {
        // UM and push setup sit outside the main-looper check, so they run even when that check
        // fails.
        initUM();
        initJpush();

        // 仅在主线程初始化
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Applied first in the block, before initBugly, initNiuData and initAdSdk read
            // EnvironmentConfig values.
            EnvironmentConfig.applyEnvironment(sInstance);
            // After this, getAppComponent returns the built component and no longer returns null.
            initInjector();
            initBugly();
            initNiuData();
            initABTest();
            // ARouter starts on a new thread, so it may not be initialised yet when init returns.
            initInThread();
            DeviceUtils.GetNetIp();
            CommonUtils.closeAndroidPDialog();//处理弹窗问题
            mActivityLifecycleCallbacks = new ActivityTracker();
            sInstance.registerActivityLifecycleCallback(mActivityLifecycleCallbacks);
            // The OAID arrives through the callback below, possibly after init has returned.
            initOAID();
            LogUtils.d(new Object[]{"push", "" + MiPushClient.getRegId(getApplicationContext())});

            mDiskLruCache = BottomIconConfig.create();
            initOneKeyLogin();
            initNovel();
            initAdSdk();
        }
    }

    private void initInThread() {
        // Starts a fresh unpooled thread whose only job is ARouter.init.
        new Thread(this::initARouter).start();
    }

    private void initNovel(){
        YmConfig.initNovel(this,"8475");
    }


    public void initBugly() {
        Bugly.init(sInstance, EnvironmentConfig.PROBE_KEY, false);
    }

    private void initJpush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getInstance());
    }


    private void initOneKeyLogin() {
        com.chuanglan.shanyan_sdk.a_2.a().a(false);
        com.chuanglan.shanyan_sdk.a_2.a().a(getApplicationContext(), "", new com.chuanglan.shanyan_sdk.d.c() {
            @Override
            public void a(int i, String s) {
                UtilsLog.d("code : " + i + "  result :" + s);
            }
        });

        com.chuanglan.shanyan_sdk.a_2.a().a(new com.chuanglan.shanyan_sdk.d.b_2() {
            @Override
            public void a(int i, String s) {
                UtilsLog.d(i + "result=" + s);
            }
        });
    }

    /**
     * getDeviceIds reports its result through appIdsUpdater, which stores it in the static oaid
     * field.
     */
    private void initOAID() {
        MiitHelper appIdsHelper = new MiitHelper(appIdsUpdater);
        appIdsHelper.getDeviceIds(sInstance);
    }

    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {

        @Override
        public void OnIdsAvalid(@NonNull String ids) {
            Log.e("++++++ids: ", ids);
            // Until this callback fires, getOaid returns null.
            oaid = ids;
        }
    };

    private void initFoxSdk() {
        FoxSDK.init(this);
    }

    private void initARouter() {
        ARouter.init(sInstance);
    }

    /**
     * The channel comes from AndroidUtil.getMarketId, and the server URL is the same
     * DATA_PROBE_URL that initNiuData uses.
     */
    public void initAdSdk() {
        MidasAdSdk.init(this, new AdConfig.Build()
                .setAppId("")
                .setProductId("302")
                .setChannel(AndroidUtil.getMarketId())
                .setServerUrl(EnvironmentConfig.DATA_PROBE_URL)
                .setIsFormal(true)
                .setTimelyReport(true)
                .setScreenOrientation(ScreenOrientation.VERTICAL)
                .build());
    }

    public void initCmGameSdk() {
        com.cmcm.cmgame.gamedata.CmGameConfig config = new com.cmcm.cmgame.gamedata.CmGameConfig();
        config.setAppId("fuliquan");
        config.setHost(EnvironmentConfig.GAME_BASE_URL);

        com.cmcm.cmgame.gamedata.CmGameConfig.AdIds globalConfig = new com.cmcm.cmgame.gamedata.CmGameConfig.AdIds();
        globalConfig.setRewardVideoId("");
        globalConfig.setFullVideoId("");
        globalConfig.setExpressBannerId("");
        globalConfig.setExpressInteractionId("");
        globalConfig.setGameListFeedId("");
        globalConfig.setGameEndFeedId("");
        config.setAdConfig(globalConfig);
        com.cmcm.cmgame.CmGameSdk.init(this, config, new CmGameImageLoader(), false);
        Log.d("", "current sdk version : " + com.cmcm.cmgame.CmGameSdk.getVersion());
    }

    private void initUM() {
        PlatformConfig.setWeixin("", "");
        UMShareAPI.get(sInstance);

        UMConfigure.setLogEnabled(false);
        UMConfigure.init(sInstance, "", AndroidUtil.getMarketId(), 1, "");
    }

    /**
     * Static, so it is shared across the process and stays null until initInjector runs.
     */
    private static AppComponent mAppComponent;
    /**
     * Starts true and changes only through setIsSupportOaid.
     */
    private static boolean isSupportOaid = true;
    public static String mInviteImgUrl = "", mDailyImgUrl = "" ;
    private static String oaid;

    public static String getOaid() {
        return oaid;
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        AppApplication.isSupportOaid = isSupportOaid;
    }

    /**
     * Static and shared; cleanData does not reset it.
     */
    public static int userGold;//用户当前金币数

    /**
     * Starts true and is reset to true by cleanData.
     */
    public static boolean isNormalJb = true;

    /**
     * 是否可以弹通知开关
     */
    public static boolean isNotifyReq = true;

    /***
     * 是否可以弹步数修复开关
     */
    public static boolean isRepairReq = true;

    /*
     * 是否可以弹应用更新开关
     */
    public static boolean isUpdateAppReq = true;

     /**
      * Set through setBottomIconBean, and the getter substitutes an empty bean while it is null.
      */
     BottomIconBean mBottomIconBean;

    /**
     * Read by getSysStartBean and getPopRate and written by setSysStartBean.
     */
    SysStartBean mSysStartBean;

    public void initABTest() {
        AdhocConfig config = new AdhocConfig.Builder()
                .context(sInstance)
                .appKey("")
                .enableDebugAssist(false)
                .build();
        AdhocTracker.init(config);
    }


    public Activity getCurrentActivity() {
        return mActivityLifecycleCallbacks.getTopActivity();
    }

    /**
     * Auto-collected events get pub_ip and device_id added before super handles them, and a
     * JSONException is printed while the event still passes on.
     */
    private void initNiuData() {
        Configuration configuration = new Configuration()
                .setTimelyReport(true)
                .serverUrl(EnvironmentConfig.DATA_PROBE_URL)
                .logClose()
                .channel(AndroidUtil.getMarketId());

        NiuDataAPI.init(sInstance, configuration);
        NiuDataAPI.setTrackEventCallback(new NiuDataTrackEventCallBack() {
            @Override
            public void onTrackAutoCollectEvent(String eventName, JSONObject eventProperty) {
                try {
                    eventProperty.put("pub_ip", DeviceUtils.GetNetIp());
                    eventProperty.put("device_id", AndroidUtil.getDeviceID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onTrackAutoCollectEvent(eventName, eventProperty);
            }
        });
    }

    /**
     * The component is built from the app and API-service modules, then injects fields into this
     * instance.
     */
    private void initInjector() {
        mAppComponent = AppComponentBuilder.builder()
                .appModule(new AppModule(sInstance))
                .apiServiceProvider(new ApiServiceProvider(sInstance))
                .build();
        mAppComponent.inject(sInstance);
    }

    public static AppComponent getAppComponent() {
        return mAppComponent;
    }

    public SysStartBean getSysStartBean() {
        // When the field is unset, each call returns a new bean, so changes made to that bean are
        // not kept.
        return mSysStartBean == null ? (new SysStartBean()) : mSysStartBean;
    }

    /**
     * Returns 0 when the bean, its data or the popRate string is missing or empty; otherwise it
     * parses the string, so "30" gives 30.
     */
    public int getPopRate(){
        if(mSysStartBean == null){
            return 0;
        }else{
            if(mSysStartBean.getData() != null)
            {
                String popRate = mSysStartBean.getData().getPopRate();
                if(!TextUtils.isEmpty(popRate))
                {
                    return Integer.valueOf(popRate);
                }else{
                    return 0;
                }
            }else{
                return 0;
            }
        }
    }

    public void setSysStartBean(SysStartBean sysStartBean) {
        this.mSysStartBean = sysStartBean;
    }

    public void setAdsConfigBean(AdsConfigBean bean){
        // Stored through FileUtil under the key "ad_config", the same key that getAdsConfigBean
        // reads.
        FileUtil.setObjectData(getInstance(),bean,"ad_config");
    }

    public AdsConfigBean getAdsConfigBean(){
        AdsConfigBean bean = null;
        // Any exception while reading is printed and treated like a missing value, which yields a
        // new empty bean.
        try {
            bean = (AdsConfigBean) FileUtil.getObjectData(getInstance(),"ad_config");
        }catch (Exception e){
            e.printStackTrace();
        }
        return  bean == null ? (new AdsConfigBean()) : bean;
    }

    public BottomIconBean getBottomIconBean() {
        return mBottomIconBean == null ? (new BottomIconBean()) : mBottomIconBean;
    }

    public void setBottomIconBean(BottomIconBean bottomIconBean) {
        this.mBottomIconBean = bottomIconBean;
    }

    public RedPacketConfig getRedPacketConfig() {
        return mRedPacketConfig == null ? (new RedPacketConfig()) : mRedPacketConfig;
    }

    public void setRedPacketConfig(RedPacketConfig redPacketConfig) {
        this.mRedPacketConfig = redPacketConfig;
    }

    /**
     * Resets the four prompt flags to true, and leaves userGold and the other statics unchanged.
     */
    public static void cleanData() {
        isNormalJb = true;
        isNotifyReq = true;
        isRepairReq = true;
        isUpdateAppReq = true;
    }

    /**
     * Runs only when model and brand are both non-empty and the brand contains the target name in
     * upper or lower case. It then calls stop on the superclass of FinalizerWatchdogDaemon, using
     * that class's INSTANCE field.
     */
    private void fixOppoAssetManager() {
        try {
            String model = Build.MODEL;
            String brand = Build.BRAND;
            UtilsLog.d("devicezhc", model);
            UtilsLog.d("devicezhc", brand);
            if (TextUtils.isEmpty(model) || TextUtils.isEmpty(brand)) {
                return;
            }
            if (brand.contains("OPPO") || brand.contains("oppo")) {
                if (model.contains("") || model.contains("")) {
                    // The class, method and field are looked up by name, so on a runtime that
                    // lacks them the lookup throws and the catch below prints the error and leaves
                    // startup running.
                    Class<?> cls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Method method = cls.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    Field field = cls.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    method.invoke(field.get(null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
