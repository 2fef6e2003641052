/*
 * Hosts a BaseBrowserFragment, built from the intent and added to browser_container in initView.
 * The fragment reports page titles through its web listener, and this screen writes them into the
 * title bar. The back key goes to the fragment first.
 */
package com.solvovia.flq.common.scheme;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solvovia.flq.R;
import com.solvovia.flq.base.SimpleActivity;
import com.solvovia.flq.widget.TitleBar;

/**
 * A web page on its own screen: the title bar (hidden when the "isfullscreen" extra is set) showing
 * the page's title, the banner-ad strip, and the browser loading the "extra_url" extra.
 */
public class BrowserActivity extends SimpleActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.banner_ad_ll)
    LinearLayout mBannerAdll;

    private BaseBrowserFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        mTitleBar.setClickBackFinish();
        if (getIntent().getBooleanExtra("isfullscreen", false)) {
            mTitleBar.setVisibility(View.GONE);
        }
        // A missing extra_url passes null to newInstance.
        mFragment = BaseBrowserFragment.newInstance(getIntent().getStringExtra("extra_url"));
        mFragment.setWebListener(title -> mTitleBar.setTitle(title));
        getSupportFragmentManager().beginTransaction().add(R.id.browser_container, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // A page that set itself not backable ("0") is not left by the back key.
        if (mFragment != null && "0".equals(mFragment.getBackable())) {
            return;
        }
        // When canGoBack returns true the screen stays open. Only when it returns false, or there
        // is no fragment, does the default back close the screen.
        if (mFragment == null || !mFragment.canGoBack()) {
            super.onBackPressed();
        }
    }
}
