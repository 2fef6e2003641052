/*
 * Startup screen that decides when and where the app goes after launch. initView sets up push,
 * statistics and the ad container size; each onResume before skip() has run checks three runtime
 * permissions, and once all are granted skip() either waits 1.5 s or loads a splash ad and fetches
 * configuration through SplashPresenter. Ad callbacks, the failed-ad callback, the skip button,
 * the countdown in mHand and the 1.5 s timer all end in jumpActivity, whose tag flag lets only the
 * first call open the next screen.
 */
package com.solvovia.flq.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.adhoc.adhocsdk.AdhocTracker;
import com.igexin.sdk.PushManager;
import com.just.agentweb.AgentWebView;
import com.quatatec.statistic.NiuDataAPI;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.callback.AdCallback;
import com.solvovia.flq.getui.DemoIntentService;
import com.solvovia.flq.getui.DemoPushService;
import com.solvovia.flq.ui.main.contract.AdView;
import com.solvovia.flq.ui.main.presenter.SplashPresenter;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.PangolinAdUtils;
import com.solvovia.flq.utils.SPUtils;
import com.solvovia.flq.utils.TimeUtil;
import com.solvovia.flq.utils.WeakHandler;
import com.solvovia.flq.utils.YLHAdUtils;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity<SplashPresenter> implements AdView, WeakHandler.IHandler {

    @Inject
    ImplPreferencesHelper mPreferencesHelper;
    @Inject
    NoClearSPHelper mSPHelper;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.mSkip)
    View mSkip;
    @BindView(R.id.rlt_splash)
    RelativeLayout rltSplash;
    private String[] permissions = new String[]{

            Manifest.permission.READ_PHONE_STATE,         //获取手机信息和身份
            Manifest.permission.WRITE_EXTERNAL_STORAGE,  //写外部存储器
            Manifest.permission.ACCESS_FINE_LOCATION    //位置信息
    };
    private int count = 0;
    private Disposable mSubscription;
    /**
     * canJump is set true at the end of each onResume and false in onPause; isJumped becomes true
     * once skip() runs, after which onResume stops checking permissions.
     */
    public boolean canJump = false;
    // 是否终止系统启动页消息发送,通过该值来判定是否应该进入下一个页面
    boolean isJumped = false;
    private Dialog dialog;
    /**
     * tag stays true until the first jumpActivity call, so later calls from other paths do
     * nothing.
     */
    boolean tag = true;
    private int time = 1;//跳过时间6s
    @Override
    @Inject
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
    /**
     * Message 1 is a one-second tick: it shows mSkip, increments time, enables mSkip from 2 on,
     * and jumps once time exceeds 6, otherwise it schedules the next tick. From time = 1 the tick
     * that reaches 7 jumps, after six ticks; message 2 sets time to 0 and disables mSkip, so from
     * a reset it takes seven ticks.
     */
    Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // 1: 每秒计时, 2: 重置计时
                if (msg.what == 1) {

                    mSkip.setVisibility(View.VISIBLE);
                    time++;
                    if(time>=2){
                        mSkip.setEnabled(true);
                    }
                    if (time > 6) {//6s之后就跳转
                        jumpActivity();
                    } else {
                        Log.e("xxxx","MSG_GO_MAIN"+ TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS));
                        mHand.sendEmptyMessageDelayed(1, 1000);
                    }

                } else if (msg.what == 2) {
                    Log.e("xxxx","MSG_RESET");
                    time = 0;
                    mSkip.setEnabled(false);
                }
            } catch (Exception e) {

            }
        }
    };
    @Override
    public void initView() {
        mPresenter.initGameSdk();
        // The flag is cleared before the IMEI goes to statistics, so this runs only once while the
        // stored flag stays false.
        if (SPUtils.getFirstImeiOne(this)) {
            SPUtils.setFirstImeiOne(this, false);
            NiuDataAPI.setIMEI(AndroidUtil.getImei(this)); // 数据统计设置设备号
        }
        // mSkip stays disabled until the countdown reaches 2; its click goes straight to
        // jumpActivity.
        mSkip.setEnabled(false);
        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                jumpActivity();
            }
        });
        AppApplication.isNormalJb = true; //应用正常跳转
        // SDK初始化
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
        // 注册 DemoIntentService 接收推送数据
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        // Sizes the ad container after the first layout pass, when rltSplash has a height: height
        // = rltSplash height * 2925 / 3360, multiplied first so integer division keeps the ratio,
        // e.g. 1680 gives 4914000 / 3360 = 1462; width is the screen width. The listener removes
        // itself, so this runs once.
        rltSplash.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSplashContainer.getLayoutParams();
                params.height = rltSplash.getHeight() * 2925 / 3360;
                params.width = DeviceUtils.getScreenWidth();
                mSplashContainer.setLayoutParams(params);
                rltSplash.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        initWebView();
        AppApplication.abTestVersionSwitch = AdhocTracker.getFlag("VersionSwitchs", -1);//版本审核开关

    }

    public void initWebView() {
        new AgentWebView(SplashActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until skip() sets isJumped, every resume re-checks permissions, so a resume with all
        // three granted starts skip(). After that, a resume calls next() only if canJump is still
        // true, and onPause sets it false.
        if (!isJumped) {
            dalgPrimiss();
        } else {
            if (canJump) {
                next();
            }
        }
        canJump = true;
    }

    /**
     * isJumped is set first so later resumes skip the permission check. When getFristStart() is
     * true no ad is loaded and jumpActivity runs 1.5 s later on the main thread; otherwise the
     * splash ad loads and, only with a non-empty device ID, ads and start configs are fetched.
     * Bottom icons are fetched in both cases.
     */
    public void skip() {
        isJumped = true;
        if (mSPHelper.getFristStart()) {
            mSubscription = Observable.timer(1500,
                    TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((aLong -> {
                        jumpActivity();
                    })
            );
        } else {
            loaCSJAD();

            if (!TextUtils.isEmpty(AndroidUtil.getDeviceID())) {
                mPresenter.fetchAdsConfig();
                mPresenter.fetchSysStart("systemStartConfig");
            }
        }
        mPresenter.fetchBottomIcons();
    }

    /**
     * 跳转至首页或登录页
     */
    public void jumpActivity() {
        if (tag) {
            tag = false;
            // Logged-in users without a stored phone number go to BindPhoneActivity with type
            // no_back, the rest to MainActivity; users who are not logged in go to LoginActivity
            // with source from_splash. finish() removes the splash in every case.
            if (AndroidUtil.isLogin()) {
                if (TextUtils.isEmpty(mPreferencesHelper.getPhoneNum())) {

                    startActivity(new Intent(this, BindPhoneActivity.class).putExtra("type", "no_back"));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                LoginActivity.start(this,"","from_splash");
            }
            finish();

        }
    }

    /**
     * 获取广告
     */


    public void loaCSJAD() {

        // The ad is shown in mSplashContainer with mHand passed along; dismissal, skip and error
        // each call jumpActivity.
        PangolinAdUtils.loadSplashAd(SplashActivity.this, "adpos_9305921701", mHand, mSplashContainer, new AdCallback() {
            @Override
            public void onAdDismissed() {
                jumpActivity();
            }

            @Override
            public void onAdSkipped() {
                jumpActivity();
            }

            @Override
            public void onAdError() {

                jumpActivity();
            }
        });


    }


    @Override
    protected void onDestroy() {
        // Disposing the timer keeps it from calling jumpActivity after the activity is destroyed.
        if (mSubscription != null) {
            mSubscription.dispose();
            mSubscription = null;
        }
        YLHAdUtils.getInstance().reMoveHandler();
        super.onDestroy();
    }

    /**
     * 可跳转时进入下一页，否则标记为可跳转
     */

    private void next() {
        if (canJump) {
            jumpActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        canJump = false;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back does not close the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getAdFail() {

        jumpActivity();
    }

    @Override
    public void getADSuccess() {

    }


    /**
     * Requests permissions when any is missing, otherwise continues with skip(); the request
     * callbacks in primissAction do not call skip(), so progress waits for the next onResume.
     */
    private void dalgPrimiss() {
        if (lacksPermission(permissions)) {
            primissAction();
            count++;
        } else {
            skip();
        }
    }

    private void primissAction() {
        SplashActivity mActivity = this;
        com.yanzhenjie.permission.b_2.b(mActivity).a(permissions)
                .a((context, permissionList, executor) -> executor.b())
                .a(permissionList -> {
                })
                .b(permissionList -> {

                    if (com.yanzhenjie.permission.b_2.a(mActivity, permissionList)) {
                        com.yanzhenjie.permission.b_2.a(mActivity).a();
                        return;
                    }
                }).a();

    }



    /**
     * The varargs parameter shadows the field; indexes 0, 1 and 2 must exist, so fewer than three
     * entries throw ArrayIndexOutOfBoundsException, and entries after the third are not checked.
     */
    private boolean lacksPermission(String... permissions) {
        boolean mIsHaveAllPermission;
        // Any denied permission makes the result true.
        mIsHaveAllPermission = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_DENIED;  //获取手机状态
        mIsHaveAllPermission &= ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_DENIED;  // 写外部存储
        mIsHaveAllPermission &= ContextCompat.checkSelfPermission(this, permissions[2]) != PackageManager.PERMISSION_DENIED;  //位置信息
        Log.d("hsc", "mIsHaveAllPermission==" + mIsHaveAllPermission);
        return !mIsHaveAllPermission;
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void netError() {

    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);

    }

}
