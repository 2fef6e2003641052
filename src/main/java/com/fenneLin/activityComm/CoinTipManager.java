/*
 * Shows reward overlays and short coin toasts on top of whichever activity is currently in front.
 * Registered as the app's activity lifecycle callback, it stores the resumed activity on resume
 * and clears it on pause. showRewardTip inflates a progress overlay into that activity's content
 * frame, and hideRewardTip removes it again. claimReward sends a claim through TaskRewardApi and
 * then shows the returned text in a popup that dismisses itself after 3 seconds. All callers share
 * the one instance, so currentActivity and rewardView are common state for every screen.
 */
package com.fenneLin.activityComm;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenneLin.R;
import com.fenneLin.adMgr.MTaskItem;
import com.fenneLin.b.AppSettings;
import com.fenneLin.utils.DeviceInfo;
import com.fenneLin.utils.TaskRewardApi;
import com.fenneLin.views.TaskProgressBar;

public class CoinTipManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly when the class loads, so every caller shares the same currentActivity and
     * rewardView.
     */
    private static CoinTipManager instance = new CoinTipManager();

    /**
     * Holds the activity between its onActivityResumed and onActivityPaused, and is null
     * otherwise; both overlays inflate against it.
     */
    private Activity currentActivity;

    /**
     * Non-null while an overlay is attached or fading out; showRewardTip refuses to add a second
     * one until hideRewardTip clears this.
     */
    private View rewardView;

    public static CoinTipManager getInstance() {
        return instance;
    }

    /**
     * Inflates a layout 75 dp high and as wide as its parent, and shows it as a popup pinned to
     * the top. Any exception while building or showing it, including one caused by having no
     * resumed activity, is caught and printed.
     */
    private void showToast(String title) {
        try {
            final int height = DeviceInfo.dipToPx(75);
            View root = LayoutInflater.from(currentActivity).inflate(R.layout.ym_toast_coin_tips, null);
            TextView tipView = (TextView) root.findViewById(R.id.ym_tips_title);
            tipView.setText(title);
            final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, height);
            popupWindow.setBackgroundDrawable(new ColorDrawable(-868401859));
            // The popup takes neither focus nor outside touches, so the activity underneath keeps
            // its key and touch handling while the toast is up.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.ym_from_top_anim);
            popupWindow.showAtLocation(root, Gravity.TOP, 0, 0);
            // Dismissal runs 3000 ms later on the view's thread; errors there are ignored.
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        popupWindow.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering first makes repeated calls harmless, because SurveyWebView calls this from
     * every onCreate and the same callback is never added twice; lifecycle callbacks need API 14.
     */
    public void register(Application app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            app.unregisterActivityLifecycleCallbacks(this);
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Does nothing unless an activity is resumed and no overlay is present. A negative task code
     * shows the item's own title and description; any other code shows an empty title with a fixed
     * description. The overlay fills the content frame below a 50 dp top margin.
     */
    public void showRewardTip(final MTaskItem taskItem) {
        if (currentActivity == null || rewardView != null) {
            return;
        }
        rewardView = LayoutInflater.from(currentActivity).inflate(R.layout.ym_reward_video_tip, null);
        TaskProgressBar progressBar = (TaskProgressBar) rewardView.findViewById(R.id.ym_progressBar_ll);
        progressBar.setCoinMode(2);
        progressBar.setProgressBarBackground(1);
        String title = "";
        String desc = "";
        if (taskItem.getTaskCode() < 0) {
            title = taskItem.getTitle();
            desc = taskItem.getDesc();
        } else {
            title = "";
            desc = "关闭领取一半奖励";
        }
        progressBar.setTipTexts(title, desc);
        progressBar.setCoinTextColor(0xffe35828);
        progressBar.setCoinText(taskItem.getCoinCount() + "");

        // The view stays in this activity's content frame even after currentActivity changes;
        // hideRewardTip removes it through its own parent.
        ViewGroup rootView = (ViewGroup) currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = DeviceInfo.dipToPx(50);
        rootView.addView(rewardView, lp);

        progressBar.startProgress();
        progressBar.showAnimated(true, 0);
    }

    /**
     * With animation, the bar animates out and the view is removed 500 ms later; rewardView stays
     * set until then, so a new tip cannot start mid-fade. Without animation, removal is immediate.
     */
    public void hideRewardTip(boolean withAnim) {
        if (rewardView == null) {
            return;
        }
        if (withAnim) {
            TaskProgressBar progressBar = (TaskProgressBar) rewardView.findViewById(R.id.ym_progressBar_ll);
            progressBar.showAnimated(false, 0);
            // Captured so the delayed removal acts on this exact view even if the field has
            // changed by then.
            final View view = rewardView;
            rewardView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Another hide may have taken this view away already, or a new tip replaced it
                    if (view.getParent() != null)
                        ((ViewGroup) view.getParent()).removeView(view);
                    if (rewardView == view)
                        rewardView = null;
                }
            }, 500);
        } else {
            ((ViewGroup) rewardView.getParent()).removeView(rewardView);
            rewardView = null;
        }
    }

    public Activity getActivity() {
        return currentActivity;
    }

    /**
     * A negative task code claims through claimVideoAward; other codes go through
     * claimTaskCenterAward with the task id and a count of 1. Exceptions thrown while issuing the
     * call are printed and swallowed.
     */
    public void claimReward(final MTaskItem taskItem) {
    	long taskCode = taskItem.getTaskCode();
        try {
        	if (taskCode < 0) {
                TaskRewardApi.claimVideoAward(new TaskRewardApi.ResultCallback() {
                    @Override
                    public boolean onResult(int requestId, int code, Object result, Object... extras) {
                        if (code == 0) {
                            // On the video path a toast appears only when code is 0, and the
                            // result is read as its text.
                            showToast((String) result);
                        }
                        return true;
                    }
                });
        	} else {
        		TaskRewardApi.claimTaskCenterAward(new TaskRewardApi.ResultCallback() {
                    @Override
                    public boolean onResult(int requestId, int code, Object result, Object... extras) {
                        if (code == 0) {
                        	// Each successful claim uses up one of the item's remaining count; for
                        	// example, remainCount 1 becomes 0, status becomes 1, and the item is
                        	// saved.
                        	taskItem.setRemainCount(taskItem.getRemainCount() - 1);
                        	if (taskItem.getRemainCount() <= 0) {
                        		taskItem.setStatus(1);
                        	}
                        	AppSettings.saveTaskItem(taskItem);
                        }
                        // On the task-centre path the toast appears whatever the code, so failure
                        // text is shown too.
                        showToast((String) result);
                        return true;
                    }
                }, taskItem.getTaskId(), 1);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        System.out.println("ooooooooooooooooooooo--onActivityCreated = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityDestroyed = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityPaused = " + activity.getLocalClassName());
        // Between one activity's pause and the next one's resume this is null, and showRewardTip
        // returns early in that window.
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityResumed = " + activity.getLocalClassName());
        // The newly resumed activity becomes the target for overlays and toasts.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        System.out.println("ooooooooooooooooooooo--onActivitySaveInstanceState = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityStarted = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        System.out.println("ooooooooooooooooooooo--onActivityStopped = " + activity.getLocalClassName());
    }
}
