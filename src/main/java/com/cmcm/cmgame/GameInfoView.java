/*
 * Shows the full game list in a plain three-column grid with spacing between items. Data is read
 * from CmGameManager once, during construction. A list that is null or empty at that moment leaves
 * the grid empty with only a log line, and nothing here reloads it later. Construction also asks
 * LoadingAdManager to preload, and attach and detach add and remove a scroll listener that feeds
 * ScrollTracker.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.activity.LoadingAdManager;
import com.cmcm.cmgame.gamedata.GameInfoAdapter;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.ScrollTracker;
import com.cmcm.cmgame.report.ClickReportBuilder;
import com.cmcm.cmgame.utils.GridSpacingItemDecoration;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.List;

/**
 * 游戏列表
 */
public class GameInfoView extends RecyclerView {

    /** 每行 spanCount */
    public static final int GRID_SPAN_COUNT = 3;

    /**
     * Field initializers run before the constructor body, so the adapter exists when init()
     * attaches and fills it.
     */
    private GameInfoAdapter adapter = new GameInfoAdapter();
    /** 界面获取焦点的次数 */
    private int focusCount = 0;

    public GameInfoView(@NonNull Context context) {
        super(context);
        init();
    }

    public GameInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus && getVisibility() == View.VISIBLE) {
            focusCount++;
            // 窗口获取焦点的上报控制在5次以内
            if (focusCount < 5) {
                new ClickReportBuilder().report("", "", 1, (short)0, (short)0, 2);
            }
        }
    }

    private void init() {
        initView();

        loadGameList();

        LoadingAdManager.getInstance().preload();
    }

    private void initView() {
        setupRecyclerView();
    }

    private void loadGameList() {
        List<GameInfo> data;
        // Null and size 0 both take the log-only branch, leaving the adapter without any list.
        if ( (data = CmGameManager.getGameInfoList()) == null || data.size() == 0 ) {
            Log.d("gamesdk_GameData", "#1 data invalid");
        } else {
            Log.d("gamesdk_GameData", "#1 data size =>" + data.size());
            adapter.setGameList(data);
        }
    }

    /**
     * 初始化列表布局
     */
    private void setupRecyclerView() {
        // The layout manager is built from the SDK's application context rather than from this
        // view's own context.
        setLayoutManager(new GridLayoutManager(SdkConfig.getAppContext(), GRID_SPAN_COUNT));
        setNestedScrollingEnabled(false);
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.cmgame_sdk_gamelist_line_spacing);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.cmgame_sdk_gamelist_item_width);
        // The decoration is given the span count along with the spacing and item width, so
        // GRID_SPAN_COUNT must drive both it and the layout manager to keep the columns aligned.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(itemSpacing, itemWidth, GRID_SPAN_COUNT);
        addItemDecoration(itemDecoration);
        setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach, as onDetachedFromWindow removes it.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // ScrollTracker is told of the detach after the listener is removed, so no further scroll
        // events reach it from this view.
        ScrollTracker.getInstance().onViewDetached();

        super.onDetachedFromWindow();
    }

    private ViewTreeObserver.OnScrollChangedListener scrollListener = () -> ScrollTracker.getInstance().onScrollChanged();

}
