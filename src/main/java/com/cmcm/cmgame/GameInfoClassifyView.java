/*
 * Shows the games of one classification tab in a three-column grid and keeps that grid current.
 * refreshGameList builds the grid data from CmGameManager's game list and the given tab, hands it
 * to the adapter, and 200 ms later requests a layout and fires the SDK's game-list-ready callback,
 * at most once per view. While the view is attached, local broadcasts about game-info or tab
 * updates reload the tab whose index is stored in the view's tag. A notify broadcast asks the
 * adapter to re-sort its list. The receivers and the scroll listener are removed again on detach.
 */
package com.cmcm.cmgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.RecommendManager;
import com.cmcm.cmgame.gamedata.GameClassifyAdapter;
import com.cmcm.cmgame.gamedata.GameClassifySource;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.cmcm.cmgame.home.ScrollTracker;
import com.cmcm.cmgame.report.ClickReportBuilder;
import com.cmcm.cmgame.utils.ListAdNotifier;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.List;

public class GameInfoClassifyView extends RecyclerView {
    /**
     * Created in the field initializer, so the span lookup and refreshGameList can use it before
     * any data has been set.
     */
    private GameClassifyAdapter adapter = new GameClassifyAdapter();
    private GameUISettingInfo uiSettingInfo;
    private int focusCount; // 界面获取焦点的次数
    private int notifyCount;
    private BroadcastReceiver notifyChangeReceiver;
    private BroadcastReceiver gameInfoUpdateReceiver;
    private BroadcastReceiver classifyTabsUpdateReceiver;
    /**
     * An instance field, so the ready callback fires at most once for this view even when tab
     * reloads run refreshGameList again.
     */
    private boolean callbackInvoked = false;

    public GameInfoClassifyView(@NonNull Context context) {
        super(context);
        init();
    }

    public GameInfoClassifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameInfoClassifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus && getVisibility() == View.VISIBLE) {
            // Only focus gains while the view is visible are counted; reports go out for counts 1
            // through 4, and the fifth and later gains send nothing.
            focusCount++;
            // 窗口获取焦点的上报控制在5次以内
            if (focusCount < 5) {
                new ClickReportBuilder().report("", "", 1, (short)0, (short)0, 0);
            }
        }
    }

    private void init() {
        setupLayout();
    }

    private void setupLayout() {
        // Lets an enclosing scrolling parent handle the scroll instead of this list.
        setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        setLayoutManager(layoutManager);
        setItemAnimator(new DefaultItemAnimator());
        // View types 1 and 3 fill the whole row of three columns and every other type takes one
        // cell; a type-1 item followed by six games gives one full-width row, then two rows of
        // three.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 1) {
                    return 3;
                } else if (adapter.getItemViewType(position) == 3) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        setAdapter(adapter);
    }

    public void refreshGameList(CmGameClassifyTabInfo mTabInfo) {
        notifyCount = 0;
        if (uiSettingInfo != null) {
            adapter.setTextSize(uiSettingInfo.getCategoryTitleSize());
            // A color of -1 counts as unset and leaves the adapter's own color in place, while the
            // text size is applied unconditionally.
            if (uiSettingInfo.getCategoryTitleColor() != -1) {
                adapter.setTextColor(uiSettingInfo.getCategoryTitleColor());
            }
        }

        List<GameInfo> list;
        // When the game list is null nothing is rebuilt, and neither the delayed layout nor the
        // ready callback is scheduled.
        if ((list = CmGameManager.getGameInfoList()) != null) {
            GameClassifySource source = new GameClassifySource();
            GameClassifySource localGameData = null;

            localGameData = source.build(list, mTabInfo);
            // A null build result keeps the adapter's previous data but still schedules the
            // delayed layout below.
            if (localGameData != null) {
                adapter.setClassifyData(localGameData);
                if (localGameData.isNeedNotify()) {
                    // 需要后续通知刷新时，注册通知广播接收器
                    registerNotifyReceiver();
                }
            }

            // callbackInvoked is set before the callback is looked up, so a null callback only
            // logs and still uses up the one-time call.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                    if (!callbackInvoked) {
                        callbackInvoked = true;
                        GameListReadyCallback callback = SdkConfig.getGameListReadyCallback();
                        Log.i("gamesdk_classify", "refreshGameList requestLayout callback is empty: " + (callback == null));
                        if (callback != null) {
                            callback.onGameListReady();
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * Reruns refreshGameList for the tab at the index held in the view's tag, or index 0 when no
     * tag is set. A tag that cannot be cast to int aborts silently. An index past the end does
     * nothing: with two tabs, tag 2 fails the size check.
     */
    private void reloadTabData() {
        List<CmGameClassifyTabInfo> tabInfos = CmGameManager.getClassifyTabsInfo();
        int position = 0;
        if (getTag() != null) {
            try {
                position = (int) getTag();
            } catch (Exception exception) {
                return;
            }
        }

        if (tabInfos != null && tabInfos.size() > position) {
            refreshGameList(tabInfos.get(position));
        }
    }


    // 注册数据变更通知广播接收器
    private void registerNotifyReceiver() {
        // Drops any earlier receiver first, so repeated refreshes leave at most one registered.
        unregisterNotifyReceiver();
        notifyChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each notify broadcast re-sorts the adapter's existing list rather than
                // rebuilding the tab data, and resets the counter.
                adapter.postSortGameList();
                notifyCount = 0;
            }
        };
        // Without an app context the receiver object is created but never registered.
        if (SdkConfig.getAppContext() != null) {
            LocalBroadcastManager.getInstance(SdkConfig.getAppContext()).registerReceiver(notifyChangeReceiver, new IntentFilter("cmgamesdk_notifychange"));
        }
    }

    /**
     * Called on every attach. Both receivers reload only when RecommendManager reports that the
     * new data came from remote; updates from local data are ignored.
     */
    private void registerUpdateReceivers() {
        gameInfoUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 游戏数据更新，远程数据时，自动刷新游戏列表
                if (RecommendManager.getGameInfoData().isFromRemote()) {
                    reloadTabData();
                }
            }
        };

        classifyTabsUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 分类列表更新，远程数据时，界面数据自动刷新
                if (RecommendManager.getClassifyTabsData().isFromRemote()) {
                    reloadTabData();
                }
            }
        };

        LocalBroadcastManager.getInstance(SdkConfig.getAppContext()).registerReceiver(gameInfoUpdateReceiver, new IntentFilter("action_game_info_update"));
        LocalBroadcastManager.getInstance(SdkConfig.getAppContext()).registerReceiver(classifyTabsUpdateReceiver, new IntentFilter("action_game_classify_tabs_info_update"));
    }

    /**
     * Unregisters the two receivers added in onAttachedToWindow. The fields keep their references
     * until the next attach replaces them.
     */
    private void unregisterUpdateReceivers() {
        if (gameInfoUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(SdkConfig.getAppContext()).unregisterReceiver(gameInfoUpdateReceiver);
        }
        if (classifyTabsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(SdkConfig.getAppContext()).unregisterReceiver(classifyTabsUpdateReceiver);
        }
    }

    /**
     * Nulls the field after unregistering, so a second call or the next registerNotifyReceiver
     * does not unregister the same receiver again.
     */
    private void unregisterNotifyReceiver() {
        if (notifyChangeReceiver != null && SdkConfig.getAppContext() != null) {
            LocalBroadcastManager.getInstance(SdkConfig.getAppContext()).unregisterReceiver(notifyChangeReceiver);
            notifyChangeReceiver = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with onDetachedFromWindow, so a view that is re-attached after a detach gets its
        // receivers and scroll listener back.
        registerUpdateReceivers();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes both the attach setup and any notify registration made by refreshGameList. It
        // also releases ListAdNotifier and tells ScrollTracker about the detach.
        unregisterNotifyReceiver();
        unregisterUpdateReceivers();
        ListAdNotifier.release();
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        ScrollTracker.getInstance().onViewDetached();
        super.onDetachedFromWindow();
    }

    /**
     * Only stored here. It affects title size and color from the next refreshGameList call on.
     */
    public void setGameUISettingInfo(GameUISettingInfo uiSettingInfo) {
        this.uiSettingInfo = uiSettingInfo;
    }

    /**
     * Fires for scroll changes anywhere in this window's view tree, not only in this list, and
     * forwards each one to the shared ScrollTracker.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = () -> ScrollTracker.getInstance().onScrollChanged();
}
