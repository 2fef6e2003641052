/*
 * Shows a full-screen reward card with a coin amount and a feed ad, and delays the close button
 * behind a countdown. initView reads the money and type extras and picks colours and an ad
 * position id by type, then loads the ad into the frame. It also schedules a countdown that first
 * hides the countdown text, shows it after a delay, counts down in seconds and then reveals the
 * close image. onKeyDown ties the back key to that close image, so back works only once the close
 * image is visible.
 */
package com.solvovia.flq.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovia.flq.R;
import com.solvovia.flq.base.SimpleActivity;
import com.solvovia.flq.ui.main.widget.CustomCountDownTimer;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.DialogUtil;
import com.solvovia.flq.utils.PangolinAdUtils;
import com.solvovia.flq.utils.ViewHelper;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.widget.statusbarcompat.StatusBarCompat;

import javax.inject.Inject;

public class WalletAdActivity extends SimpleActivity {
    @BindView(R.id.white_close_iv)
    ImageView closeDlg;
    @BindView(R.id.iv_bg_wallet)
    ImageView ivBgWallet;
    @BindView(R.id.obtain_coin_count)
    TextView obtainCoinCount;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.frame_ad)
    FrameLayout frameAd;
    @Inject
    ImplPreferencesHelper mPreferencesHelper;

    /**
     * These hold the extras read in initView. The starting values are replaced as soon as initView
     * runs.
     */
    String strMoney = "";
    String positionId = "";
    String type = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.double_obtain_coin_dialog_wallet;
    }

    @Override
    protected void initView() {
        StatusBarCompat.translucentStatusBarForImage(this, true, false);
        // If the "type" extra is absent, getString returns null, and TextUtils.equals then matches
        // neither "3" nor "1", so the last branch is used.
        strMoney = this.getIntent().getExtras().getString("money");
        type = this.getIntent().getExtras().getString("type");
        obtainCoinCount.setText(strMoney);
        ViewHelper.setTextViewToMediumOTF(obtainCoinCount);
        // Type "3" selects the red invite styling and its ad position. "1" and any other value
        // share the same white styling but get different position ids.
        if(TextUtils.equals(type,"3")){
            ivBgWallet.setImageResource(R.mipmap.bg_tuoyuan_invite);
            tvCountdown.setBackgroundResource(R.mipmap.bg_djs_invite);
            tvCountdown.setTextColor(getResources().getColor(R.color.color_F25C4B));
            closeDlg.setImageResource(R.drawable.back_red);
            positionId = "YOUR_AD_POSITION_ID_INVITE";
        }else if(TextUtils.equals(type,"1")){
            ivBgWallet.setImageResource(R.mipmap.bg_tuoyuan_cp);
            tvCountdown.setBackgroundResource(R.mipmap.bg_djs);
            tvCountdown.setTextColor(getResources().getColor(R.color.white));
            closeDlg.setImageResource(R.drawable.back_white);
            positionId = "YOUR_AD_POSITION_ID_TYPE_1";
        }else {
            ivBgWallet.setImageResource(R.mipmap.bg_tuoyuan_cp);
            tvCountdown.setBackgroundResource(R.mipmap.bg_djs);
            tvCountdown.setTextColor(getResources().getColor(R.color.white));
            closeDlg.setImageResource(R.drawable.back_white);
            positionId = "YOUR_AD_POSITION_ID_DEFAULT";
        }
        // With these arguments, the countdown text stays hidden for 1000 ms and then counts down
        // from 3 seconds before the close image appears.
        countDownTimeViewDelay(1000, WalletAdActivity.this, 3, tvCountdown, closeDlg);
        // The ad is requested right away with the position id chosen above, in parallel with the
        // countdown.
        PangolinAdUtils.loadMidasFeedAd(this, positionId, frameAd);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.white_close_iv})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here, on top of the click debouncing applied by the view
        // binding.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.white_close_iv) {
            finish();
        }
    }

    /***********************************************************************************************
     *
     * 延迟显示倒计时
     *
     * @param countTime 倒计时多少秒
     */
    private static void countDownTimeViewDelay(int millisec, final Activity activity,
                                               final int countTime,
                                               final TextView contDownTv, final View closePopup_ll) {
        // The text is hidden first so that nothing shows during the delay.
        if(contDownTv!=null) {
            contDownTv.setVisibility(View.GONE);
        }
        // The Handler is bound to the calling thread's looper. Because initView calls this, the
        // delayed work runs on the UI thread.
        new Handler().postDelayed(() -> {
            // Both views are checked again when the delay ends. If either is null, the countdown
            // never starts and the close image is not revealed by this code.
            if(contDownTv!=null && closePopup_ll!=null) {
                contDownTv.setVisibility(View.VISIBLE);
                countDownTimeView(activity, countTime, contDownTv, closePopup_ll);
            }
        }, millisec);
    }

    /***********************************************************************************************
     *
     * 倒计时显示  estimatedTime 显示倒计时多少秒
     */
    private static void countDownTimeView(Activity context, int estimatedTime, final TextView contDownTv, final View closePopup_ll) {

        // This maps timer events onto the views: each tick writes the remaining seconds into the
        // text, and the end hides the text and shows the close view.
        countDown(context, estimatedTime, new DialogUtil.ITimerState() {
            @Override
            public void timeCount(int Time) {
                contDownTv.setText(String.valueOf(Time));
            }

            @Override
            public void timeOver() {
                contDownTv.setVisibility(View.GONE);
                closePopup_ll.setVisibility(View.VISIBLE);
            }
        });
    }

    /***********************************************************************************************
     *
     * 倒计时  estimatedTime 显示倒计时多少秒
     */
    private synchronized static void countDown(final Context context, int estimatedTime, final DialogUtil.ITimerState listener) {
        // Seconds are turned into milliseconds with int arithmetic before widening to long, so 3
        // becomes 3000.
        long millisecondes = estimatedTime * 1000;

        long countDownInterval = 1000;

        new CustomCountDownTimer(millisecondes, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks are skipped once the activity is finishing, so the text is not updated for
                // a closing screen.
                if ((context == null) || ((Activity) context).isFinishing()) {
                    return;
                }
                // Whole seconds are taken by truncation, so 2500 ms left displays as 2.
                int value = (int) (millisUntilFinished / 1000);
                listener.timeCount(value);
            }

            @Override
            public void onFinish() {
                // The end-of-countdown callback runs without the finishing check used in onTick.
                listener.timeOver();
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, and so ignored, while the close image is not visible. Once
            // timeOver shows it, back goes to the normal handling.
            if(closeDlg.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }else{
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
