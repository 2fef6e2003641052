/*
 * Feeds a RecyclerView with a sectioned game list made of title rows (type 1), game grid cells
 * (type 2) and feed ad rows (type 3), where each node's type is also its view type.
 * setClassifyData loads a GameClassifySource and may swap in a source sorted by play history. It
 * then splices ad nodes into the list through insertListAds and refreshes every row.
 * postSortGameList re-sorts 400 ms later and dispatches a DiffUtil result instead of a full
 * refresh. gameItems is what is shown, ads included, while previousItems keeps an ad-free copy
 * used for uuid comparison and for finding section category ids.
 */
package com.cmcm.cmgame.gamedata;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.PlayHistoryManager;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.feedad.FeedAdViewHolder;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.adapter.BaseGameViewHolder;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.report.ClickReportBuilder;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.utils.CloudConfigUtil;
import com.cmcm.cmgame.utils.GameClickHelper;
import com.cmcm.cmgame.utils.ListAdNotifier;
import com.cmcm.cmgame.utils.OnlineNumCache;
import com.cmcm.cmgame.utils.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 means not set; GameTitleViewHolder.bindTitle then keeps the layout's own size and color.
     */
    private int textColor = -1;
    private float textSize = -1;
    /**
     * Source behind gameItems; sortGameList asks it for its sort source, so setClassifyData must
     * run before a posted sort fires.
     */
    private GameClassifySource classifySource = null;

    /**
     * Nodes in adapter order with ad nodes spliced in, so indexes here are adapter positions.
     */
    private List<GameClassifyNode> gameItems = new ArrayList<>();
    /**
     * Ad-free snapshot of the nodes last loaded, compared by uuid in sortGameList and read by
     * insertListAds to find the category id of each named section.
     */
    private List<GameClassifyNode> previousItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types other than 2 and 3 fall through to the title layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
            return new GameGridViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, parent, false);
            return new FeedAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_item_title_game_grid, parent, false);
            return new GameTitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder was created for getItemViewType, which returns this same node type, so each
        // cast below matches its case.
        GameClassifyNode gameClassifyNode = gameItems.get(position);
        switch (gameClassifyNode.getType()) {
            case 1:
                GameTitleViewHolder titleViewHolder = (GameTitleViewHolder) holder;
                titleViewHolder.bindTitle(gameItems.get(position), textSize, textColor);
                break;
            case 2:
                GameGridViewHolder gridViewHolder = (GameGridViewHolder) holder;
                gridViewHolder.bindGame(gameItems.get(position));
                // Row, column and section title feed the click and exposure reports of this cell.
                bindSectionInfo(gridViewHolder, gameClassifyNode);
                break;
            case 3:
                FeedAdViewHolder adViewHolder = (FeedAdViewHolder) holder;
                adViewHolder.bind(position);
                break;
            default:
                break;
        }
    }

    /**
     * Scans the whole list on every bind. sectionName ends as the last title seen before the node.
     * posInList counts the earlier games of the node's section; ads, which take a whole row, are
     * not counted.
     */
    private void bindSectionInfo(GameGridViewHolder gridViewHolder, GameClassifyNode gameClassifyNode) {
        int posInList = 0;
        String sectionName = "";

        // Example: title A, g1, g2, ad, g3 gives g3 a posInList of 2 and sectionName A, and
        // setGridPosition then makes it row 1, column 3.
        for (GameClassifyNode item : gameItems) {
            if (item.getType() == 1) {
                sectionName = item.getTitle();
                posInList = 0;
            } else if (item.getType() != 3) {
                // Identity comparison, so the node must be the very instance held in gameItems; if
                // it is absent, the loop ends with the count and title of the last section.
                if (item == gameClassifyNode) {
                    break;
                }
                posInList += 1;
            }
        }
        gridViewHolder.setGridPosition(posInList);
        gridViewHolder.sectionTitle = sectionName;
    }

    @Override
    public int getItemCount() {
        return gameItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The node type doubles as the view type: 1 title, 2 game, 3 ad.
        return gameItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial bind: only the last-played tip of a game cell
        // is refreshed, and icon, name and listener stay as they were.
        if (payloads.size() > 0) {
            GameClassifyNode gameClassifyNode = gameItems.get(position);
            if (gameClassifyNode.getType() == 2) {
                GameGridViewHolder gridViewHolder = (GameGridViewHolder) holder;
                // Only the first payload is read, and it must be a Bundle; the value is an Integer
                // where 1 means last played.
                Bundle bundle = (Bundle) payloads.get(0);
                for (String s : bundle.keySet()) {
                    if ("key_show_last_play_game".equals(s)) {
                        int lastPlay = (Integer) bundle.get("key_show_last_play_game");
                        gameClassifyNode.setLastPlayed(lastPlay == 1);
                        gridViewHolder.updateLastPlayedTip(gameClassifyNode);
                    }
                }
            }
        } else {
            // With no payload, the base class runs the full two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 刷新游戏数据.
     *
     * @param source 游戏数据源信息
     */
    public void setClassifyData(GameClassifySource source) {
        classifySource = source;
        gameItems = source.getGameNodes();
        // The snapshot is taken before sorting and before ads are added, so previousItems holds
        // the source's own order with no ad nodes.
        previousItems.clear();
        previousItems.addAll(gameItems);

        if (source.isLastPlayedEnabled()) { //开启（最近玩过）功能， 默认进来的时候，重排列数据
            List<PlayGameBean> playHistories = PlayHistoryManager.getPlayedGames();
            if (playHistories.size() > 0) {
                GameClassifySource newSource = classifySource.getSortSource(); // 获取引用.
                if (newSource != null) {
                    List<GameClassifyNode> newItems = newSource.sortByPlayHistory(playHistories);
                    // An empty sort result keeps the unsorted list, which still gets its ads and
                    // the notify below.
                    if (newItems != null && newItems.size() > 0) {
                        gameItems = newItems;
                        classifySource = newSource; // 切换游戏数据源.
                    }
                }
            }
        }
        // Ads go in only after the final list is chosen, because their positions come from the
        // section sizes in that list.
        insertListAds(gameItems);
        // A full refresh, unlike sortGameList, which dispatches a diff.
        notifyDataSetChanged();
    }

    /**
     * Section titles matched literally against title nodes; only these three sections get list
     * ads.
     */
    private static final String FIRST_TYPE_HOT = "热门推荐";
    private static final String FIRST_TYPE_NEW = "最近上新";
    private static final String FIRST_TYPE_MORE = "更多好玩";

    /**
     * Splices type 3 ad nodes into the given list in place and records how many went in with
     * ListAdNotifier. Ads go after the first section, after the second, and then every few rows
     * inside the more section. It returns early, without recording a count, when ads are switched
     * off, no feed id is set, or the list does not open with the hot or new section.
     */
    private void insertListAds(List<GameClassifyNode> gameItems) {

        // Cloud switch, on by default.
        boolean gameListAdSwitch = CloudConfigUtil.getValue("", "game_list_ad_switch", true, boolean.class);
        if (!gameListAdSwitch) {
            Log.d("gamesdk_gameAdapter", "refreshGameListAd gameListAdSwitch is false");
            return;
        }
        // Either the main or the backup feed id is enough to continue.
        if (TextUtils.isEmpty(AdConfig.getGameListFeedId()) && TextUtils.isEmpty(AdConfig.getGameListBackupFeedId())) {
            Log.d("gamesdk_gameAdapter", "refreshGameListAd gameListFeedId all is empty");
            return;
        }
        Map<String, String> typeRecord = new HashMap<>();
        // Only the first title with each name is used; later duplicates leave the recorded
        // category id as it is.
        for (GameClassifyNode previousItem : previousItems) {
            if (previousItem.getType() == 1 && FIRST_TYPE_HOT.equals(previousItem.getTitle())) {
                if (TextUtils.isEmpty(typeRecord.get(FIRST_TYPE_HOT))) {
                    typeRecord.put(FIRST_TYPE_HOT, previousItem.getCategoryId());
                }
            } else if (previousItem.getType() == 1 && FIRST_TYPE_NEW.equals(previousItem.getTitle())) {
                if (TextUtils.isEmpty(typeRecord.get(FIRST_TYPE_NEW))) {
                    typeRecord.put(FIRST_TYPE_NEW, previousItem.getCategoryId());
                }
            } else if (previousItem.getType() == 1 && FIRST_TYPE_MORE.equals(previousItem.getTitle())) {
                if (TextUtils.isEmpty(typeRecord.get(FIRST_TYPE_MORE))) {
                    typeRecord.put(FIRST_TYPE_MORE, previousItem.getCategoryId());
                }
            }
        }

        int hotGameCount = 0;
        int newGameCount = 0;
        int moreGameCount = 0;
        String firstTabTitle = "";
        String secondTabTitle = "";
        // Every node whose category id matches is counted, whatever its type, so a title node
        // carrying the id counts too. Because of the else-if chain, a node counts toward one
        // section at most, with hot checked first.
        for (GameClassifyNode gameItem : gameItems) {
            if (TextUtils.equals(typeRecord.get(FIRST_TYPE_HOT), gameItem.getCategoryId())) {
                hotGameCount++;
                // firstTabTitle becomes the first section met in list order and secondTabTitle the
                // next different one; for example, hot, hot, new, more gives hot and new.
                if (TextUtils.isEmpty(firstTabTitle)) {
                    firstTabTitle = FIRST_TYPE_HOT;
                } else if (!FIRST_TYPE_HOT.equals(firstTabTitle) && TextUtils.isEmpty(secondTabTitle)) {
                    secondTabTitle = FIRST_TYPE_HOT;
                }
            } else if (TextUtils.equals(typeRecord.get(FIRST_TYPE_NEW), gameItem.getCategoryId())) {
                newGameCount++;
                if (TextUtils.isEmpty(firstTabTitle)) {
                    firstTabTitle = FIRST_TYPE_NEW;
                } else if (!FIRST_TYPE_NEW.equals(firstTabTitle) && TextUtils.isEmpty(secondTabTitle)) {
                    secondTabTitle = FIRST_TYPE_NEW;
                }
            } else if (TextUtils.equals(typeRecord.get(FIRST_TYPE_MORE), gameItem.getCategoryId())) {
                moreGameCount++;
                if (TextUtils.isEmpty(firstTabTitle)) {
                    firstTabTitle = FIRST_TYPE_MORE;
                } else if (!FIRST_TYPE_MORE.equals(firstTabTitle) && TextUtils.isEmpty(secondTabTitle)) {
                    secondTabTitle = FIRST_TYPE_MORE;
                }
            }
        }
        // Ads are placed only when the list opens with the hot or new section; this return also
        // skips ListAdNotifier.setAdCount.
        if (!FIRST_TYPE_HOT.equals(firstTabTitle) && !FIRST_TYPE_NEW.equals(firstTabTitle)) {
            Log.d("gamesdk_gameAdapter", "refreshGameListAd firstTabTitle: " + firstTabTitle);
            return;
        }
        int hotGameListAdIndex = 0;
        int newGameListAdIndex = 0;
        boolean hotOpen = AdConfig.isHotGameListAdEnabled();
        boolean newOpen = AdConfig.isNewGameListAdEnabled();
        // Indexes are insertion points and assume the first section starts at 0. With new first (4
        // nodes), hot second (7 nodes) and both switches on, the new ad goes at 4 and the hot ad
        // at 4 + 7 + 1 = 12, the extra 1 making room for the ad already inserted at 4.
        if (FIRST_TYPE_NEW.equals(firstTabTitle)) {
            if (newOpen && newGameCount > 0) {
                newGameListAdIndex = newGameCount;
            }
            if (FIRST_TYPE_HOT.equals(secondTabTitle) && hotOpen && hotGameCount > 0) {
                hotGameListAdIndex = newGameCount + hotGameCount;
                if (newOpen) {
                    hotGameListAdIndex += 1;
                }
            }
        } else {
            if (hotOpen && hotGameCount > 0) {
                hotGameListAdIndex = hotGameCount;
            }
            // No count check is needed here, because secondTabTitle becomes new only once a new
            // node has been counted.
            if (FIRST_TYPE_NEW.equals(secondTabTitle) && newOpen) {
                newGameListAdIndex = hotGameCount + newGameCount;
                if (hotOpen) {
                    newGameListAdIndex += 1;
                }
            }
        }

        // The lower index is inserted first so that the +1 added above keeps the higher index
        // correct after the first insert; an index of 0 means no ad for that section.
        int position1 = Math.min(hotGameListAdIndex, newGameListAdIndex);
        int position2 = hotGameListAdIndex > newGameListAdIndex ? hotGameListAdIndex : newGameListAdIndex;
        Log.d("gamesdk_gameAdapter", "refreshGameListAd firstTabTitle: " + firstTabTitle + " hotGameListAdIndex: " + hotGameListAdIndex + " newGameListAdIndex: " + newGameListAdIndex + " moreGameCount: " + moreGameCount);
        int totalAdCount = 0;
        if (position1 > 0) {
            GameClassifyNode classifyNode = new GameClassifyNode();
            classifyNode.setType(3);
            classifyNode.setUuid(UUID.randomUUID().toString());

            // An index past the end appends instead of throwing.
            if (position1 < gameItems.size()) {
                gameItems.add(position1, classifyNode);
            } else {
                gameItems.add(classifyNode);
            }
            totalAdCount++;
        }
        // When both indexes are the same, only one ad is inserted.
        if (position2 > 0 && position2 != position1) {
            GameClassifyNode classifyNode = new GameClassifyNode();
            classifyNode.setType(3);
            classifyNode.setUuid(UUID.randomUUID().toString());

            totalAdCount++;

            if (position2 < gameItems.size()) {
                gameItems.add(position2, classifyNode);
            } else {
                gameItems.add(classifyNode);
            }
        }

        boolean moreGameListAdSwitch = AdConfig.isMoreGameListAdEnabled();
        if (moreGameListAdSwitch) {
            // Interval in rows from the cloud config; 0, which is also the default passed here,
            // falls back to the local AdConfig value.
            int moreGameAdInterval = CloudConfigUtil.getValue("", "more_game_list_ad_internal", 0, int.class);
            if (moreGameAdInterval == 0) {
                Log.d("gamesdk_gameAdapter", "refreshGameListAd net moreGameAdInterval is 0");
                moreGameAdInterval = AdConfig.getMoreGameListAdInterval();
            }

            // No more-section ads; the hot and new ones are still recorded.
            if (moreGameAdInterval <= 0 || moreGameCount <= 0) {
                Log.d("gamesdk_gameAdapter", "refreshGameListAd moreGameAdInterval: " + moreGameAdInterval + " moreGameCount: " + moreGameCount);
                ListAdNotifier.setAdCount(totalAdCount);
                return;
            }

            // Rows of the more section, rounded up, with one node (its title) left out: 10 nodes
            // give 9 / 3 = 3 rows, and 11 nodes give 3 + 1 = 4.
            int moreGameListAdCount = (moreGameCount - 1) / 3;
            if ((moreGameCount - 1) % 3 > 0) {
                moreGameListAdCount += 1;
            }

            // Start of the more section in the list: the hot and new node counts plus the ads
            // already inserted, which assumes the more section follows those two.
            int moreGameStartIndex = 0;
            if (hotGameCount > 0) {
                moreGameStartIndex += hotGameCount;
            }
            if (newGameCount > 0) {
                moreGameStartIndex += newGameCount;
            }
            if (position1 > 0) {
                moreGameStartIndex += 1;
            }
            if (position2 > 0 && position2 != position1) {
                moreGameStartIndex += 1;
            }

            // One ad per full block of interval rows, using integer division: 4 rows at interval 2
            // give 2 ads, and 3 rows give 1.
            for (int i = 0; i < moreGameListAdCount / moreGameAdInterval; i++) {
                GameClassifyNode classifyNode = new GameClassifyNode();
                classifyNode.setType(3);
                classifyNode.setUuid(UUID.randomUUID().toString());

                // Skips the more title (+1), interval rows of 3 games per block, and the i ads
                // already placed in this section. Example: with start 13 and interval 1, three ads
                // go at 17, 21 and 25; an index at or past the end appends.
                int position = moreGameStartIndex + moreGameAdInterval * 3 * (i + 1) + 1 + i;
                totalAdCount++;

                if (position < gameItems.size()) {
                    gameItems.add(position, classifyNode);
                } else {
                    gameItems.add(classifyNode);
                }
            }
        }

        // Reached when more-section ads are off or once they are placed, and records hot, new and
        // more ads together.
        ListAdNotifier.setAdCount(totalAdCount);
    }

    /**
     * Two lists match when they have the same size and the same uuid at each index; a null list
     * never matches. An exception on one index is printed, and that index counts as matching.
     */
    private boolean isSameList(List<GameClassifyNode> nodes1, List<GameClassifyNode> nodes2) {
        if (nodes1 == null || nodes2 == null) {
            return false;
        }
        if (nodes1.size() != nodes2.size()) {
            return false;
        }
        for (int i = 0; i < nodes1.size(); i++) {
            try {
                if (!TextUtils.equals(nodes1.get(i).getUuid(), nodes2.get(i).getUuid())) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 延迟一会儿再进行数据的重排序
     */
    public void postSortGameList() {
        // Runs sortGameList on the main thread 400 ms later; each call posts its own run, and
        // nothing here removes an earlier one.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sortGameList();
            }
        }, 400);
    }

    /**
     * 开始对数据进行重排。
     */
    private void sortGameList() {
        // Nothing changes when there is no play history, no sort source, an empty sort result, or
        // a result whose uuids match previousItems in order. Otherwise the old ad count is
        // cleared, ads are inserted into the new list, and the diff from the old shown list, ads
        // included, is dispatched.
        Log.i("gamesdk_gameAdapter", "startSortGameList");
        List<PlayGameBean> playHistories = PlayHistoryManager.getPlayedGames();
        if (playHistories.size() > 0) {
            // Reads classifySource, so setClassifyData must have run first.
            GameClassifySource newSource = classifySource.getSortSource();
            if (newSource != null) {
                List<GameClassifyNode> newItems = newSource.sortByPlayHistory(playHistories);
                if (newItems == null || newItems.isEmpty()) {
                    return;
                }
                if (isSameList(newItems, previousItems)) {
                    return;
                }
                ListAdNotifier.clearAdCount();
                // insertListAds still reads the old previousItems here, because the snapshot is
                // only replaced below.
                insertListAds(newItems);
                // The diff is computed before gameItems is swapped because it needs the old list;
                // detectMoves is on, so reordered games are reported as moves.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GameClassifyDiffCallback(gameItems, newItems), true);
                gameItems = newItems;
                previousItems.clear();
                // The snapshot is refilled from the new source's nodes for the next uuid
                // comparison.
                previousItems.addAll(newSource.getGameNodes());
                classifySource = newSource;
                // Dispatch comes last, once gameItems already holds the list the adapter will read
                // for the updated positions.
                diffResult.dispatchUpdatesTo(this);
            }
        }
    }

    /**
     * Takes effect on the next title bind and does not refresh rows by itself.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Grid cell for one game; it keeps the row, column and section title that its
     * BaseGameViewHolder report methods return.
     */
    class GameGridViewHolder extends BaseGameViewHolder {

        private ImageView iconView = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
        private TextView nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
        private TextView onlineNumView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
        private ImageView tipsView = itemView.findViewById(R.id.cmgame_sdk_tipsView);
        /**
         * Set by bindSectionInfo after each bindGame, and read when the cell is clicked.
         */
        private String sectionTitle = "";

        private int rowNum = 0;
        private int columnNum = 0;
        private boolean lastPlayed = false;

        GameGridViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void bindGame(GameClassifyNode classifyNode) {
            // gameInfo is inherited from BaseGameViewHolder and read later by reportClick.
            gameInfo = classifyNode.getGameInfo();
            lastPlayed = classifyNode.isLastPlayed();
            // A recycled holder may still show a tip, so it is hidden first and shown again only
            // for a last-played game.
            tipsView.setVisibility(View.GONE);
            if (classifyNode.getType() == 0) {
                onlineNumView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.cmgame_sdk_stay_tuned);
                itemView.setOnClickListener(null);
                return;
            } else if (classifyNode.getGameInfo() != null) {
                GameInfo info = classifyNode.getGameInfo();

                ImageLoader.loadImage(iconView.getContext(), info.getIconUrl(), iconView, R.drawable.cmgame_sdk_default_loading_game);
                nameView.setText(info.getName());
                // The shown count is OnlineNumCache.getOnlineNum, given
                // RandomUtil.randomRange(10000, 20000) as its second argument, plus
                // RandomUtil.randomBelow(50); the sum is cached again, so the number carries over
                // from bind to bind.
                int onlineNum = OnlineNumCache.getOnlineNum(info.getGameId(), RandomUtil.randomRange(10000, 20000)) + RandomUtil.randomBelow(50);
                OnlineNumCache.putOnlineNum(info.getGameId(), onlineNum);
                onlineNumView.setText(String.format(onlineNumView.getResources().getString(R.string.cmgame_sdk_format_online_num), onlineNum));
                onlineNumView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A game with no name is not launched, but the click is still reported; a
                        // fast repeat click returns before both.
                        if (!TextUtils.isEmpty(info.getName())) {
                            if (GameClickHelper.isFastClick()) {
                                return;
                            }
                            ReportManager.GameReportBean gameReportBean = new ReportManager.GameReportBean(
                                    "hp_list", sectionTitle, getVersion(), getRowNum(), getColumnNum());
                            GameClickHelper.startGame(info, gameReportBean);
                        }
                        reportClick();
                    }
                });
                if (classifyNode.isLastPlayed()) {
                    tipsView.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip);
                    tipsView.setVisibility(View.VISIBLE);
                }
            }
            // The exposure report is posted, so it runs after the current pass over the view.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    reportExposure();
                }
            });
        }

        /**
         * Used by the payload bind; only the tip is touched.
         */
        void updateLastPlayedTip(GameClassifyNode classifyNode) {
            tipsView.setVisibility(View.GONE);
            if (classifyNode.getGameInfo() != null && classifyNode.isLastPlayed()) {
                tipsView.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip);
                tipsView.setVisibility(View.VISIBLE);
            }
        }

        private void reportClick() {
            // Last-played cells use the shorter report form; other cells also send the section
            // title, the source type and 1.
            if (lastPlayed) {
                new ClickReportBuilder().report(3, gameInfo.getName(), getRowNum(), getColumnNum(), ClickReportBuilder.joinTypeTags(gameInfo.getTypeTagList()));
            } else {
                new ClickReportBuilder().report(3, gameInfo.getName(), getRowNum(), getColumnNum(), ClickReportBuilder.joinTypeTags(gameInfo.getTypeTagList()), getSectionTitle(), getSourceType(), 1);
            }
            ReportManager.getInstance().reportGameClick(gameInfo.getGameId(), gameInfo.getTypeTagList(), "hp_list", getSectionTitle(), getVersion(), getRowNum(), getColumnNum());
        }

        /**
         * Turns the index within the section into a 1-based row and column for 3 columns: index 4
         * gives row 2, column 2.
         */
        void setGridPosition(int positionInList) {
            int row = 1;
            int spanCount = 3;
            while (positionInList >= spanCount) {
                positionInList -= spanCount;
                row += 1;
            }
            rowNum = row;
            columnNum = positionInList + 1;
        }

        @Override
        public int getRowNum() {
            return rowNum;
        }

        @Override
        public int getColumnNum() {
            return columnNum;
        }

        @Override
        public String getSectionTitle() {
            return sectionTitle;
        }

        @Override
        public int getModuleType() {
            return 3;
        }

        @Override
        public int getShowType() {
            // 1 for a last-played cell, 2 otherwise.
            if (lastPlayed) {
                return 1;
            }
            return 2;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        public String getVersion() {
            return "v2";
        }

        @Override
        public boolean isReportEnabled() {
            return true;
        }

        @Override
        public int getSourceType() {
            return 0;
        }

    }

    /**
     * Section header row showing the node's title.
     */
    class GameTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        GameTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        }

        void bindTitle(GameClassifyNode classifyNode, float textSize, int textColor) {
            // -1 keeps the layout's value; Paint.setTextSize takes pixels, and a recycled holder
            // keeps any size or color set earlier.
            if (textSize != -1) {
                titleView.getPaint().setTextSize(textSize);
            }
            if (textColor != -1) {
                titleView.setTextColor(textColor);
            }
            titleView.setText(classifyNode.getTitle());
        }
    }

}
