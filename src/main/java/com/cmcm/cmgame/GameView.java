/*
 * Acts as an invisible placeholder that, on loadGameView, swaps itself out of its parent for the
 * real game-list layout. At construction it reads styling from XML attributes into a
 * GameUISettingInfo. When loading, it uses a single GameInfoClassifyView for one classify tab or a
 * GameTabsClassifyView for several, passes the settings on, and inserts the result in its own slot
 * with its layout params and padding. After that, setVisibility is forwarded to the inflated
 * layout through a weak reference. An interstitial ad is tried only on the first loadGameView
 * across all instances.
 */
package com.cmcm.cmgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.activity.LoadingAdManager;
import com.cmcm.cmgame.common.ad.InterstitialAdLoader;
import com.cmcm.cmgame.gamedata.AdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.cmcm.cmgame.report.ErrorReport;
import com.cmcm.cmgame.utils.ActivityStateHelper;
import com.cmcm.cmgame.utils.ConfigUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class GameView extends View {
    private GameUISettingInfo uiSettingInfo = new GameUISettingInfo();
    private LayoutInflater inflater;
    private WeakReference<View> inflatedView;
    /**
     * Static, so every GameView shares it. It is set on the first call even when the switch or an
     * empty ad id then skips the load.
     */
    private static boolean interAdShown = false;

    public GameView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public GameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int defaultTitleColor = Color.parseColor("#FF222222");
        float defaultTitleSize = ActivityStateHelper.dp2px(getContext(), 13f);
        int defaultIndicatorColor = Color.parseColor("#FF009AFF");
        float defaultIndicatorHeight = ActivityStateHelper.dp2px(getContext(), 3f);
        float defaultIndicatorCornerRadius = ActivityStateHelper.dp2px(getContext(), 1.5f);
        int tabTitleTextSelectColor = Color.parseColor("#009AFF");
        int tabTitleTextNotSelectColor = Color.parseColor("#999999");

        // 读取属性，未设置时使用默认值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameView, defStyleAttr, 0);
        // Each attribute falls back to the matching default above when the XML leaves it unset;
        // the background falls back to -1, which loadGameView treats as no background.
        uiSettingInfo.setCategoryTitleSize(typedArray.getDimension(R.styleable.GameView_cmgame_category_title_text_size, defaultTitleSize));
        uiSettingInfo.setCategoryTitleColor(typedArray.getColor(R.styleable.GameView_cmgame_category_title_text_color, defaultTitleColor));
        uiSettingInfo.setBackground(typedArray.getResourceId(R.styleable.GameView_cmgame_view_background, -1));
        uiSettingInfo.setTabIndicatorColor(typedArray.getColor(R.styleable.GameView_cmgame_tab_indicator_color, defaultIndicatorColor));
        uiSettingInfo.setTabIndicatorHeight(typedArray.getDimension(R.styleable.GameView_cmgame_tab_indicator_height, defaultIndicatorHeight));
        uiSettingInfo.setTabIndicatorCornerRadius(typedArray.getDimension(R.styleable.GameView_cmgame_tab_indicator_cornerRadius, defaultIndicatorCornerRadius));
        uiSettingInfo.setTabTitleTextSelectColor(typedArray.getColor(R.styleable.GameView_cmgame_tab_title_text_select_color, tabTitleTextSelectColor));
        uiSettingInfo.setTabTitleTextNotSelectColor(typedArray.getColor(R.styleable.GameView_cmgame_tab_title_text_not_select_color, tabTitleTextNotSelectColor));
        // Recycled only after every value has been copied into uiSettingInfo, as TypedArray
        // requires.
        typedArray.recycle();
    }

    /**
     * Drawing, child drawing and measuring are all suppressed, so the placeholder takes no space
     * and shows nothing until it is replaced.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        // do nothing.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // do nothing.
    }

    /**
     * The index is read before removal, so the new view lands in the same slot; a placeholder at
     * index 2 of 4 children leaves the replacement at index 2. removeViewInLayout avoids the
     * layout request that removeView would trigger. The placeholder's layout params are reused
     * when present.
     */
    private void replaceView(View view, ViewGroup root) {
        final int index = root.indexOfChild(this);
        root.removeViewInLayout(this);
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            root.addView(view, index, layoutParams);
        } else {
            root.addView(view, index);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Until loadGameView succeeds the call is dropped entirely, because super is never called.
        // Afterwards it targets the inflated layout and throws if that layout has been
        // garbage-collected.
        if (inflatedView != null) {
            View view = inflatedView.get();
            if (view == null) {
                throw new IllegalStateException("setVisibility called on un-referenced view");
            }
            view.setVisibility(visibility);
        }
    }

    /**
     * 调用此方法加载游戏列表
     *
     */
    public void loadGameView(Activity activity) {
        // 显示插屏
        showInterstitialAd(activity);

        // The ad request above runs before this check, so a GameView without a ViewGroup parent
        // still uses up the single interstitial attempt.
        ViewParent viewParent = getParent();
        if (!(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("GameView must have a non-null ViewGroup viewParent");
        }

        CmGameManager.initGameData();

        long start = SystemClock.uptimeMillis();
        List<CmGameClassifyTabInfo> classifyTabsInfos = CmGameManager.getClassifyTabsInfo();
        // With no tabs an error is reported and the method returns early, leaving the empty
        // placeholder in place and skipping the ad preload.
        if (classifyTabsInfos == null || classifyTabsInfos.isEmpty()) {
            Log.e("gamesdk_GameView", "inflate game data is null");
            new ErrorReport().report(5, 2, "请求到的数据为空");
            return;
        }
        Log.d("gamesdk_GameView", "#2 data size => " + classifyTabsInfos.size() + ", cal time " + (SystemClock.uptimeMillis() - start));

        ViewGroup root = (ViewGroup) viewParent;

        final View view;
        // One tab gets the single-list view with auto height turned on; two or more get the tabbed
        // view with it turned off. The flag is set on the shared settings object before that
        // object is handed over.
        if (classifyTabsInfos.size() == 1) {
            view = inflateLayout(R.layout.cmgame_sdk_game_classify_view, root);
            GameInfoClassifyView classifyView = view.findViewById(R.id.cmgame_sdk_gameInfoClassifyView);
            uiSettingInfo.setAutoHeight(true);
            if (classifyView != null) {
                classifyView.setGameUISettingInfo(uiSettingInfo);
                classifyView.refreshGameList(classifyTabsInfos.get(0));
            }
        } else {
            view = inflateLayout(R.layout.cmgame_sdk_game_classify_tabs_view, root);
            GameTabsClassifyView tabsView = view.findViewById(R.id.cmgame_sdk_gameTabsClassifyView);
            uiSettingInfo.setAutoHeight(false);
            if (tabsView != null) {
                tabsView.setGameUISettingInfo(uiSettingInfo);
                tabsView.initTabs(activity, classifyTabsInfos);
            }
        }

        // -1 is the unset default from initAttributes, so no background resource is applied in
        // that case.
        if (uiSettingInfo.getBackground() != -1) {
            view.setBackgroundResource(uiSettingInfo.getBackground());
        }
        // Copies the placeholder's padding onto the new layout, so padding set on GameView in XML
        // still applies.
        view.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

        replaceView(view, root);
        // Held weakly, so the detached placeholder does not keep the inflated layout alive;
        // setVisibility depends on this reference.
        inflatedView = new WeakReference<>(view);

        LoadingAdManager.getInstance().preload();
    }

    private void showInterstitialAd(Activity activity) {
        if (interAdShown) {
            return;
        }
        interAdShown = true;
        String adId = AdConfig.getGameListInterAdId();
        // true is passed as the default value. A false switch or an empty ad id skips the load,
        // but the static flag is already set.
        boolean interstitialAdSwitch = ConfigUtil.getValue("", "game_list_interad_switch", Boolean.valueOf(true), boolean.class);
        if (interstitialAdSwitch && !TextUtils.isEmpty(adId)) {
            InterstitialAdLoader interstitialAd = new InterstitialAdLoader(activity);
            interstitialAd.load(adId);
        }
    }

    /**
     * Uses the inflater fetched at construction, or one built from this view's context if that is
     * null. attachToRoot is false, so root only supplies layout params and replaceView does the
     * insertion.
     */
    private View inflateLayout(int layout, ViewGroup root) {
        final LayoutInflater factory;
        if (inflater != null) {
            factory = inflater;
        } else {
            factory = LayoutInflater.from(getContext());
        }
        return factory.inflate(layout, root, false);
    }
}
