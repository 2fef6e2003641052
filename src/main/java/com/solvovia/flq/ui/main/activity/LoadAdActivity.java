/*
 * Shows a splash ad full-screen and closes the screen as soon as the ad is closed, fails or is
 * skipped. initView makes the status bar translucent and finds the container. It then starts the
 * load, handing the ad loader both the container and the handler mHand. mHand counts one-second
 * ticks and finishes the activity once the count passes six, while a reset message zeroes the
 * count. The back key is swallowed, so the ad callbacks and that counter are the ways out.
 */
package com.solvovia.flq.ui.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.splash.SplashAD;
import com.solvovia.flq.R;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.callback.AdCallback;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.utils.PangolinAdUtils;
import com.solvovia.flq.widget.statusbarcompat.StatusBarCompat;

public class LoadAdActivity extends BaseActivity {

    private static final String TAG = "HotLoadAdUtils";
    private static final String SKIP_TEXT = "点击跳过 %d";
    FrameLayout splash_container;
    TextView skipView;

    private SplashAD splashAD;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_splash;
    }

    @Override
    protected void initView() {
        StatusBarCompat.translucentStatusBarForImage(this, true, false);
        splash_container = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        loadSplashAd("YOUR_SPLASH_CODE_ID");
    }

    @Override
    public void inject(ActivityComponent activityComponent) {

    }

    @Override
    public void netError() {

    }

    private static final int AD_TIME_OUT = 5000;
    private static final int MSG_GO_MAIN = 1;
    private static final int MSG_RESET = 2;
    private boolean mHasLoaded;
    private boolean mForceGoMain;


    private void loadSplashAd(String adId) {
        // All three outcomes end in reMoveView, so whichever one arrives first finishes the
        // screen.
        PangolinAdUtils.loadSplashAd(this, "adpos_3670470401", mHand, splash_container, new AdCallback() {
            @Override
            public void onAdClosed() {
                reMoveView();
            }

            @Override
            public void onAdFailed() {
                reMoveView();
            }

            @Override
            public void onAdSkipped() {
                reMoveView();
            }
        });
    }


    private void reMoveView() {
        finish();
    }

    private TTAdNative mTTAdNative;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave before the ad ends or the tick counter runs
        // out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Each MSG_GO_MAIN tick raises time and, unless the limit is passed, schedules the
                // next tick one second later. From the initial value 1, the sixth tick raises time
                // to 7 and finishes, about five seconds after the first tick. After a MSG_RESET to
                // 0 it takes seven ticks, because the running chain keeps going with the lowered
                // count.
                if (msg.what == MSG_GO_MAIN) {
                    time++;
                    if (time > 6) {
                        reMoveView();
                        return;
                    }
                    Log.e("xxxx", "MSG_GO_MAIN" + System.currentTimeMillis());
                    mHand.sendEmptyMessageDelayed(MSG_GO_MAIN, 1000);
                } else if (msg.what == MSG_RESET) {
                    Log.e("xxxx", "MSG_RESET" + System.currentTimeMillis());
                    time = 0;
                }
            } catch (Exception e) {

            }
        }
    };


    private int minSplashTimeWhenNoAD = 1000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared between the two message kinds in mHand. It starts at 1, so the first run of ticks
     * ends one tick sooner than a run that follows MSG_RESET.
     */
    private int time = 1;

}
