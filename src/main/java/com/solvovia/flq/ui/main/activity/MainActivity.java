/*
 * Builds the bottom tabs from the server's icon config, or from a default of home, videos and
 * mine. All tab fragments are added in one transaction, and every tab but the first is hidden
 * afterwards. Switching tabs is done by hide and show, while lifecycle caps keep only the shown
 * web tab resumed. The launching intent and later ones from onNewIntent can select the first tab
 * and pass a ball reward to HomeFragment. A connectivity receiver is registered in initView and
 * removed in onDestroy.
 */
package com.solvovia.flq.ui.main.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.common.scheme.BaseBrowserFragment;
import com.solvovia.flq.ui.main.bean.BallRewardBean;
import com.solvovia.flq.ui.main.bean.BottomIconBean;
import com.solvovia.flq.ui.main.contract.EmptyMainView;
import com.solvovia.flq.ui.main.fragment.HomeFragment;
import com.solvovia.flq.ui.main.fragment.NetworkConnectChangedReceiver;
import com.solvovia.flq.ui.main.fragment.UserCenterFragment;
import com.solvovia.flq.ui.main.fragment.VideoListFragment;
import com.solvovia.flq.ui.main.presenter.MainPresenter;
import com.solvovia.flq.ui.main.widget.BottomBar;
import com.solvovia.flq.utils.event.NiuDataUtils;
import com.solvovia.flq.utils.event.RefreshUIEvent;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: the tabs the server's bottom-icon config names ("1" home, "2" videos, "3" a web
 * page, "4" mine), each added once and then shown or hidden.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements EmptyMainView {

    @Inject
    ImplPreferencesHelper mPreferencesHelper;
    @Inject
    NoClearSPHelper mSPHelper;
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;

    /**
     * Fragments in tab order. Index i matches bar position i, because a title is added only
     * together with its fragment.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * The fragment currently shown. It is null only when no tab was created.
     */
    private Fragment mCurrent;
    private final NetworkConnectChangedReceiver mNetworkReceiver = new NetworkConnectChangedReceiver();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The first start ends once the main screen is reached.
        mSPHelper.setFristStart(false);
        // Built in step with mFragments, so a config entry that createTab rejects drops out of
        // both lists at once and no title shifts.
        List<String> titles = new ArrayList<>();
        for (BottomIconBean.DataBean tab : tabs()) {
            Fragment fragment = createTab(tab);
            if (fragment != null) {
                mFragments.add(fragment);
                titles.add(tabTitle(tab));
            }
        }
        // The titles must match mFragments in length, since the tab listener indexes the list
        // directly.
        mBottomBar.setTabs(titles);
        // Every tab is added once and shown; once their views are up, all but the first are hidden,
        // so a web tab loads its page while hidden and each tab hears onHiddenChanged when shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            ft.add(R.id.main_container, fragment);
            // A web tab counts a page view when it resumes: only the one shown resumes.
            if (fragment instanceof BaseBrowserFragment && fragment != mFragments.get(0)) {
                ft.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        // Runs the adds synchronously, so the fragments exist before mCurrent is set and before
        // the hide step. AllowingStateLoss avoids an exception if state was already saved.
        ft.commitNowAllowingStateLoss();
        // With no tabs, mCurrent stays null and no hide is posted.
        if (!mFragments.isEmpty()) {
            mCurrent = mFragments.get(0);
            mBottomBar.post(() -> {
                FragmentTransaction hide = getSupportFragmentManager().beginTransaction();
                // For a single tab, subList(1, 1) is empty, so the posted transaction hides
                // nothing.
                for (Fragment fragment : mFragments.subList(1, mFragments.size())) {
                    hide.hide(fragment);
                }
                hide.commitAllowingStateLoss();
            });
        }
        // The home map places its balls only once the main screen is up.
        EventBus.getDefault().postSticky(new RefreshUIEvent(8, null));
        // Called before the listener is installed, so this first selection is not reported by that
        // listener.
        mBottomBar.setCurrentItem(0);
        mBottomBar.setOnTabSelectedListener(position -> {
            // Positions are 0-based and the tracked tab number is 1-based: position 0 is reported
            // as 1.
            NiuDataUtils.trickTab(position + 1);
            showTab(mFragments.get(position));
        });
        // Runs after the fragments are in mFragments, so a ball reward in the launching intent can
        // find HomeFragment.
        handleIntent(getIntent());
        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two must stay matched.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetworkReceiver);
        super.onDestroy();
    }

    /** The tabs from the server's config; home, videos and mine when it has none. */
    private List<BottomIconBean.DataBean> tabs() {
        // The bean itself is dereferenced without a check; only its data list may be null or
        // empty.
        List<BottomIconBean.DataBean> tabs = AppApplication.getInstance().getBottomIconBean().getData();
        if (tabs != null && !tabs.isEmpty()) {
            return tabs;
        }
        tabs = new ArrayList<>();
        // The defaults have no "3" web tab, because that tab needs a link.
        for (String name : new String[]{"1", "2", "4"}) {
            BottomIconBean.DataBean tab = new BottomIconBean.DataBean();
            tab.setPreIconName(name);
            tabs.add(tab);
        }
        return tabs;
    }

    private Fragment createTab(BottomIconBean.DataBean tab) {
        // String.valueOf turns a null name into "null", which matches no case. The entry is then
        // skipped instead of the switch throwing NullPointerException.
        switch (String.valueOf(tab.getPreIconName())) {
            case "1":
                return new HomeFragment();
            case "4":
                return new UserCenterFragment();
            case "3":
                return BaseBrowserFragment.newInstance(tab.getLinkUrl());
            case "2":
                return VideoListFragment.getInstance();
            default:
                return null;
        }
    }

    private String tabTitle(BottomIconBean.DataBean tab) {
        // Called only for entries that createTab accepted, so the default branch here only ever
        // sees "4".
        switch (String.valueOf(tab.getPreIconName())) {
            case "1":
                return getString(R.string.tab_home);
            case "2":
                return getString(R.string.tab_video);
            case "3":
                // A "3" tab needs a non-null linkUrl. A link containing "/share" gets the invite
                // title; any other link gets the activity title.
                return getString(tab.getLinkUrl().contains("/share") ? R.string.tab_invite : R.string.tab_activity);
            default:
                return getString(R.string.tab_mine);
        }
    }

    private void showTab(Fragment fragment) {
        // Tapping the tab already shown does nothing.
        if (fragment == mCurrent) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            ft.hide(mCurrent);
            // The web tab that is leaving drops to STARTED and the one that is arriving rises to
            // RESUMED, so at most one web tab is resumed. Other tabs keep their normal lifecycle
            // and only see onHiddenChanged.
            if (mCurrent instanceof BaseBrowserFragment) {
                ft.setMaxLifecycle(mCurrent, Lifecycle.State.STARTED);
            }
        }
        if (fragment instanceof BaseBrowserFragment) {
            ft.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        }
        ft.show(fragment).commitAllowingStateLoss();
        // Set right away, although the commit runs later, so a quick second tap already compares
        // against the new tab.
        mCurrent = fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is never called, so getIntent still returns the launching intent.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /** A home-ball reward from the notification ("broadcas" 1), or a return from the games ("isStart"). */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Either flag selects position 0, which is the home tab in the default list.
        if ("1".equals(intent.getStringExtra("broadcas")) || intent.getBooleanExtra("isStart", false)) {
            mBottomBar.setCurrentItem(0);
        }
        // Null when the extra is absent; a value of another type throws ClassCastException at the
        // cast.
        BallRewardBean.DataBean.BallBean ball = (BallRewardBean.DataBean.BallBean) intent.getSerializableExtra("ballbean");
        if (ball != null) {
            // Every HomeFragment in the list gets the reward, so a config that names "1" twice
            // shows it twice.
            for (Fragment fragment : mFragments) {
                if (fragment instanceof HomeFragment) {
                    // Once the tab is attached: after the pending transaction, on the next frame.
                    mBottomBar.post(() -> ((HomeFragment) fragment).showBallReward(ball));
                }
            }
        }
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void netError() {
    }
}
