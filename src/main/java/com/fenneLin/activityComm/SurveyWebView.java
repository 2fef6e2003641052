/*
 * Hosts a WebViewFragment and drives the title bar from the fragment's callbacks. The fragment
 * reports title, navigation state, reward stage and reward messages, and this activity updates
 * icons, button visibility and title margins to match. The right button and title taps mean
 * different things per rewardMode: withdraw or reload in mode 1, and back to the ad in mode 2. A
 * reward message spins the coin icon and briefly slides the title out to show the message, then
 * slides the real title back. The tipShowing flag keeps tips from overlapping and stops title
 * updates from overwriting a message on screen.
 */
package com.fenneLin.activityComm;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenneLin.R;
import com.fenneLin.a.AppConstants;
import com.fenneLin.b.AppSettings;
import com.fenneLin.utils.AppInitializer;
import com.fenneLin.utils.DeviceInfo;
import com.fenneLin.utils.StringUtils;
import com.fenneLin.views.Rotate3dAnimation;
import com.fenneLin.views.YmConfig;

public final class SurveyWebView extends FragmentActivity implements View.OnClickListener, WebViewFragment.WebViewHost {
    protected FrameLayout customHeaderContainer;
    protected WebViewFragment webFragment;
    protected View titleBar;
    protected TextView titleView;
    protected String title;
    protected ImageView coinIcon;
    protected TextView rightButton;
    protected ImageView leftButton;
    protected int defaultBgColor = 0xff000000;
    protected int defaultTextColor = 0xffff4d4d;
    /**
     * 0 shows the close icon and makes the left button close; any other value shows the back icon.
     */
    protected int navState = 0;
    /**
     * 0 hides the right button, 1 is the coin or withdraw stage, and 2 is the go-back-to-ad stage;
     * onStageChanged and onCoinTaskStarted set it.
     */
    protected int rewardMode = 0;
    /**
     * Non-null only while a coin spin runs; onRewardMessage ignores calls during that time.
     */
    Rotate3dAnimation coinAnimation = null;
    /**
     * Set when showTip starts and cleared only when hideTip's slide-in finishes, which covers the
     * whole out-and-back cycle.
     */
    boolean tipShowing = false;

    @Override
    public void onCreate(Bundle b) {
        // Dropping the saved fragment state means the framework does not recreate the old
        // WebViewFragment, so only the one initViews adds will exist; errors from the state
        // restore are ignored.
        if (b != null) {
            // 不恢复系统保存的 Fragment
            b.remove("android:support:fragments");
            try {
                AppConstants.restoreState(this, null, null, false);
            } catch (Exception e) {
            }
        }
        // Registration is repeatable because CoinTipManager unregisters before it registers.
        CoinTipManager.getInstance().register(getApplication());
        super.onCreate(b);
        setContentView(R.layout.ym_webview_layout);

        DeviceInfo.setStatusBarColor(this, YmConfig.getTitleBarBgColor());
        initViews();
        applyTheme();
        // Posting defers the ready notice until onCreate has returned and the views are in place.
        titleBar.post(new Runnable() {

            @Override
            public void run() {
                AppInitializer.onContentReady();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when the activity is finishing, the shared custom header is detached so that this
        // layout no longer holds it.
        if (isFinishing()) {
            try {
                if (customHeaderContainer != null) {
                    customHeaderContainer.removeAllViews();
                    customHeaderContainer = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Animates only the title text. Showing moves it from one height below up to 0 in 300 ms, and
     * hiding moves it from 0 up to minus its height in 200 ms. With a 48 px title, show runs from
     * 48 to 0 and hide from 0 to -48.
     */
    private void animateTitleBar(boolean isShow, Animator.AnimatorListener listener) {
        final ObjectAnimator animator = ObjectAnimator
                .ofFloat(titleView, "translationY", isShow ? titleView.getHeight() : 0,
                        isShow ? 0 : -titleView.getHeight())
                .setDuration(isShow ? 300L : 200);
        animator.addListener(listener);
        animator.start();
    }

    // 修正标题位置，左右收缩可点击区域
    private void updateTitleMargins() {
        // Both margins get the larger side's spacing so the title stays centred. For example, a
        // left button 100 px wide plus 4 dp, with the right button hidden, gives both margins that
        // left value.
        try {
            int leftSpacing = 0;
            if (leftButton.getVisibility() == View.VISIBLE) {
                leftSpacing = leftButton.getWidth() + DeviceInfo.dipToPx(4);
            }
            int rightSpacing = 0;
            if (rightButton.getVisibility() == View.VISIBLE) {
                rightSpacing = rightButton.getWidth() + DeviceInfo.dipToPx(10) + DeviceInfo.dipToPx(4);
            }
            int spacing = leftSpacing > rightSpacing ? leftSpacing : rightSpacing;
            // Assumes the title sits in a LinearLayout inside a RelativeLayout; a wrong cast is
            // caught and printed.
            LinearLayout container = (LinearLayout) titleView.getParent();
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) container.getLayoutParams();
            p.leftMargin = p.rightMargin = spacing;
            container.setLayoutParams(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs as a chain: the title slides out, then gets the message text and tip colours with both
     * buttons hidden, slides back in, and 3000 ms later hideTip starts. The caller sets tipShowing
     * beforehand.
     */
    private void showTip(final String content) {
        Animator.AnimatorListener shownListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                titleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTip();
                    }
                }, 3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };
        Animator.AnimatorListener hiddenListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                titleView.setText(content);
                hideTitleContent();
                animateTitleBar(true, shownListener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };
        animateTitleBar(false, hiddenListener);
    }

    /**
     * Reverses showTip by sliding out, restoring the latest stored title and theme, and sliding
     * in; tipShowing is cleared only at the very end.
     */
    private void hideTip() {
        Animator.AnimatorListener shownListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipShowing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };
        Animator.AnimatorListener hiddenListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Uses the title field, which onTitleChanged kept current while the tip was on
                // screen.
                titleView.setText(title);
                showTitleContent();
                animateTitleBar(true, shownListener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };
        animateTitleBar(false, hiddenListener);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the buttons keep their space and the title margins do
     * not shift during a tip.
     */
    private void hideTitleContent() {
        titleBar.setBackgroundColor(defaultBgColor);
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setTextColor(defaultTextColor);
    }

    /**
     * The right button comes back only in mode 1 when project_valid is true (default true), or in
     * mode 2; in mode 0 it stays hidden.
     */
    private void showTitleContent() {
        titleBar.setBackgroundColor(YmConfig.getTitleBarBgColor());
        titleView.setTextColor(YmConfig.getTitleBarTextColor());

        leftButton.setVisibility(View.VISIBLE);
        if (rewardMode == 1) {
            if (AppSettings.getBoolean("project_valid", true)) {
                rightButton.setVisibility(View.VISIBLE);
            }
        } else if (rewardMode == 2) {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    protected void initViews() {
        webFragment = new WebViewFragment();
        Bundle b = new Bundle();
        // Every intent extra becomes a fragment argument, so the fragment reads its setup from the
        // extras that started this activity.
        b.putAll(getIntent().getExtras());
        this.webFragment.setArguments(b);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The commit is asynchronous and allowed after state saving.
        transaction.add(R.id.ym_content_fl, webFragment, "").commitAllowingStateLoss();
        this.webFragment.setListener(this);

        try {
            View customReadHeader = YmConfig.getCustomReadHeader();
            if (customReadHeader != null) {
                // A view can have only one parent, so the shared header is detached from any
                // earlier screen before it is added here.
                if (customReadHeader.getParent() != null) {
                    ((ViewGroup) customReadHeader.getParent()).removeView(customReadHeader);
                }
                customHeaderContainer = (FrameLayout) findViewById(R.id.ym_custom_header_container);
                customHeaderContainer.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                customHeaderContainer.addView(customReadHeader, lp);
            }
        } catch (Exception e) {
        }

        titleBar = findViewById(R.id.ym_title_text_container);
        titleView = (TextView) findViewById(R.id.ym_title_tv);
        coinIcon = (ImageView) findViewById(R.id.ym_title_coin_iv);
        // The coin stays hidden until onCoinTaskStarted or stage 1 shows it; nothing here hides it
        // again later.
        coinIcon.setVisibility(View.GONE);
        leftButton = (ImageView) findViewById(R.id.ym_toolbar_left_btn);
        leftButton.setOnClickListener(this);

        rightButton = (TextView) findViewById(R.id.ym_toolbar_right_btn);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollHeightChanged(int scrollHeight) {
    }

    /**
     * The title is always stored, but only displayed when no tip is showing; hideTip restores the
     * stored value afterwards.
     */
    @Override
    public void onTitleChanged(String newTitle) {
        this.title = newTitle;
        if (!this.tipShowing) {
            this.titleView.setText(newTitle);
        }
    }

    @Override
    public void onCoinTaskStarted(boolean centreTask) {
        // A centre task always enters mode 1; otherwise entry depends on project_valid. The title
        // click listener is set either way, but onClick only reloads in mode 1.
        if (centreTask || AppSettings.getBoolean("project_valid", true)) {
            coinIcon.setVisibility(View.VISIBLE);
            rightButton.setText("");
            rightButton.setVisibility(View.VISIBLE);
            this.rewardMode = 1;
        }
        titleView.setOnClickListener(this);
    }

    @Override
    public void onPageReady(boolean canGoBack, String pageTitle) {
    }

    public void applyTheme() {
        ((View) this.titleBar.getParent()).setBackgroundColor(YmConfig.getTitleBarBgColor());
        this.leftButton.setImageDrawable(DeviceInfo.tintDrawable(this.getResources().getDrawable(R.drawable.ym_toolbar_close), YmConfig.getTitleBarTextColor()));
        this.rightButton.setTextColor(YmConfig.getTitleBarTextColor());
        this.titleView.setTextColor(YmConfig.getTitleBarTextColor());
    }

    @Override
    public void onNavStateChanged(int state) {
        if (navState != state) {
            navState = state;
            if (navState == 0) {
                leftButton.setImageDrawable(DeviceInfo.tintDrawable(getResources().getDrawable(R.drawable.ym_toolbar_close), YmConfig.getTitleBarTextColor()));
            } else {
                leftButton.setImageDrawable(DeviceInfo.tintDrawable(getResources().getDrawable(R.drawable.ym_toolbar_back), YmConfig.getTitleBarTextColor()));
            }
            // Button widths are read 200 ms later, after the icon change has had time to lay out.
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateTitleMargins();
                }
            }, 200);
        }
    }

    @Override
    public void onRewardMessage(String message) {
        // A message that arrives during the 800 ms spin is dropped together with its tip.
        if (coinAnimation != null) {
            return;
        }
        coinAnimation = new Rotate3dAnimation(0, 360, coinIcon.getWidth() / 2, coinIcon.getHeight() / 2, 0, true);
        coinAnimation.setDuration(800);
        coinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SurveyWebView.this.coinAnimation = null;
            }
        });
        coinIcon.startAnimation(coinAnimation);
        // An empty message only spins the coin; a tip already showing also blocks a new one.
        if (StringUtils.isNotEmpty(message) && !tipShowing) {
            tipShowing = true;
            showTip(message);
        }
    }

    @Override
    public void onStageChanged(int mode) {
        // Repeating the current mode changes nothing and skips the margin refresh.
        if (rewardMode == mode) {
            return;
        }
        rewardMode = mode;
        // Mode 2 always shows the right button. Mode 1 shows it only if project_valid is true, and
        // every other mode hides it. The coin icon is never hidden here.
        if (mode != 2) {
            if (mode == 1) {
                if (AppSettings.getBoolean("project_valid", true)) {
                    coinIcon.setVisibility(View.VISIBLE);
                    rightButton.setText("");
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
            } else {
                rightButton.setVisibility(View.INVISIBLE);
            }
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("");
        }
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTitleMargins();
            }
        }, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed straight to the web fragment.
        this.webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            // Passes true when the close icon is showing, meaning the left button should close
            // rather than step back.
            webFragment.handleBack(navState == 0);
        } else if (v == rightButton) {
            if (rewardMode == 1) {
                webFragment.withdraw();
            } else if (rewardMode == 2) {
                webFragment.goBackToAd();
            }
        } else if (v == titleView) {
            if (rewardMode == 1) {
                webFragment.reloadPage();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the first chance at the key, and the default handling runs only when
        // it declines.
        if (webFragment.onKeyBack(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
