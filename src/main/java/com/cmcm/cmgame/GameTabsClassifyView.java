/*
 * Builds a tabbed classification screen: a sliding tab strip bound to a ViewPager that holds one
 * GameClassifyTabFragment per tab. Callers set the UI settings first and then call initTabs with a
 * FragmentActivity. initTabs styles the strip, creates the pager adapter on that activity's
 * fragment manager, and fills it with fragments and titles in tab order. Selecting a page reports
 * the id of the tab at that position in the stored list. Visible window-focus gains are reported
 * up to four times.
 */
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cmcm.cmgame.gamedata.ClassifyPagerAdapter;
import com.cmcm.cmgame.gamedata.GameClassifyTabFragment;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.cmcm.cmgame.report.ClickReportBuilder;
import com.cmcm.cmgame.view.CmAutofitViewPager;
import com.cmcm.cmgame.view.tablayout.CmSlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GameTabsClassifyView extends LinearLayout {
    private CmSlidingTabLayout tabLayout;
    private CmAutofitViewPager viewPager;
    private ClassifyPagerAdapter pagerAdapter;
    private int focusCount; // 界面获取焦点的次数

    private GameUISettingInfo uiSettingInfo;
    /**
     * Filled by populateTabs. The page listener indexes it by page position, which lines up
     * because fragments and titles are added in the same order as this list.
     */
    private List<CmGameClassifyTabInfo> tabInfos;

    public GameTabsClassifyView(Context context) {
        super(context);
        init(context);
    }

    public GameTabsClassifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameTabsClassifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus && getVisibility() == View.VISIBLE) {
            // Reports for counts 1 through 4 only; later visible focus gains are counted but send
            // nothing.
            focusCount++;
            // 窗口获取焦点的上报控制在5次以内
            if (focusCount < 5) {
                new ClickReportBuilder().report("", "", 1, (short)0, (short)0, 0);
            }
        }
    }

    private void init(Context context) {
        setupViews(context);
    }

    private void setupViews(Context context) {
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this vertical
        // LinearLayout, so both lookups below search this view.
        View view = inflater.inflate(R.layout.cmgame_sdk_classify_tabs_layout, this);
        tabLayout = view.findViewById(R.id.cmgame_sdk_gameClassifyTabLayoutTitle);
        viewPager = view.findViewById(R.id.cmgame_sdk_gameClassifyViewPager);
    }

    private void applyUiSettings() {
        // Styling is skipped when no settings are set. It runs only from initTabs, so
        // setGameUISettingInfo must be called before initTabs.
        if (uiSettingInfo == null || tabLayout == null) {
            return;
        }

        tabLayout.setIndicatorColor(uiSettingInfo.getTabIndicatorColor());
        tabLayout.setIndicatorHeight(uiSettingInfo.getTabIndicatorHeight());
        tabLayout.setIndicatorCornerRadius(uiSettingInfo.getTabIndicatorCornerRadius());
        tabLayout.setTextSelectColor(uiSettingInfo.getTabTitleTextSelectColor());
        tabLayout.setTextUnselectColor(uiSettingInfo.getTabTitleTextNotSelectColor());
    }

    public void initTabs(Activity activity, List<CmGameClassifyTabInfo> tabInfos) {
        applyUiSettings();
        // A null activity makes the call do nothing; any other non-FragmentActivity throws,
        // because the pager adapter needs a support fragment manager.
        if (activity != null) {
            if (activity instanceof FragmentActivity) {
                // setupPager must run first, since populateTabs writes into the pagerAdapter it
                // creates.
                setupPager((FragmentActivity)activity);
                populateTabs(tabInfos);
            } else {
                throw new RuntimeException("The parameters type of the init method must is FragmentActivity");
            }
        }
    }

    private void setupPager(FragmentActivity activity) {
        // Each initTabs call builds a new adapter and adds another page-change listener to the
        // same pager.
        pagerAdapter = new ClassifyPagerAdapter(activity.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Null until populateTabs runs. The pager's pages come from this same list, so a
                // selected position is within its range.
                if (tabInfos != null) {
                    CmGameClassifyTabInfo classifyTabInfo = tabInfos.get(position);
                    new ClickReportBuilder().reportTab(classifyTabInfo.getId(), 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void populateTabs(List<CmGameClassifyTabInfo> tabInfos) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        this.tabInfos = tabInfos;
        Gson gson = new Gson();
        // tabInfos must be non-null; an empty list yields a pager with no pages.
        for (int i = 0; i < tabInfos.size(); i++) {
            CmGameClassifyTabInfo tabInfo = tabInfos.get(i);
            // Each fragment gets its tab index and a Gson JSON snapshot of the current settings,
            // so later changes to uiSettingInfo do not reach fragments that already exist.
            Fragment fragment = GameClassifyTabFragment.newInstance(i, gson.toJson(uiSettingInfo));
            titles.add(tabInfo.getName());
            fragments.add(fragment);
        }
        pagerAdapter.setData(fragments, titles);
        // The offscreen limit equals the tab count, so with five tabs all five fragments are kept
        // alive and swiping never recreates one.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
    }

    /**
     * Only stored here; it takes effect at the next initTabs, both for the strip styling and for
     * the settings passed to each fragment.
     */
    public void setGameUISettingInfo(GameUISettingInfo uiSettingInfo) {
        this.uiSettingInfo = uiSettingInfo;
    }
}
