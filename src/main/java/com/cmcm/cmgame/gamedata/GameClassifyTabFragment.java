/*
 * Shows one tab of the classified game list. newInstance packs the tab index and a UI-settings
 * JSON string into the fragment arguments, and onCreate reads them back. onViewCreated then passes
 * the matching CmGameClassifyTabInfo and the parsed settings to the GameInfoClassifyView in the
 * layout.
 */
package com.cmcm.cmgame.gamedata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cmcm.cmgame.CmGameManager;
import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * 游戏列表 Fragment.
 */
public class GameClassifyTabFragment extends Fragment {

    private String uiSetting;
    private int gameListPos = 0;

    public GameClassifyTabFragment() {

    }

    /**
     * The values travel as arguments, which the framework restores when it recreates the fragment
     * with the empty constructor.
     */
    public static Fragment newInstance(int pos, String uiSetting) {
        GameClassifyTabFragment fragment = new GameClassifyTabFragment();
        Bundle args = new Bundle();
        args.putInt("gameListPos", pos);
        args.putString("uiSetting", uiSetting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uiSetting = getArguments().getString("uiSetting");
            gameListPos = getArguments().getInt("gameListPos");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cmgame_sdk_fragment_game_classify_tab, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GameInfoClassifyView gameInfoClassifyView = view.findViewById(R.id.cmgame_sdk_gameInfoClassifyView);
        // The view is tagged with its tab index.
        gameInfoClassifyView.setTag(gameListPos);
        List<CmGameClassifyTabInfo> classifyTabInfos = CmGameManager.getClassifyTabsInfo();
        if (classifyTabInfos != null && classifyTabInfos.size() > 0) {
            // gameListPos must be a valid index into the tab list, or get throws.
            CmGameClassifyTabInfo tabInfo = classifyTabInfos.get(gameListPos);
            // A null or empty uiSetting makes Gson return null, which is then passed on as the
            // settings.
            GameUISettingInfo gameUISettingInfo = new Gson().fromJson(uiSetting, GameUISettingInfo.class);
            gameInfoClassifyView.setGameUISettingInfo(gameUISettingInfo);
            gameInfoClassifyView.refreshGameList(tabInfo);
        }
    }


}
