/*
 * Hosts a mini-game screen backed by the cmgame SDK. initView first creates a shortcut. On devices
 * older than Lollipop it then hands off to BrowserActivity with a URL from XianWanSdkManager and
 * finishes. Otherwise it loads the GameView and registers this activity as the SDK's click, exit,
 * ad, play-time, account and state callback, and every one of these only logs. A checkbox toggles
 * an optional draggable overlay. Page-view events and the relaunch of MainActivity in finish
 * happen only when MainActivity is not in the stack, and onDestroy removes all six callbacks and
 * the overlay.
 */
package com.solvovia.flq.ui.main.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.GameAccountCallback;
import com.cmcm.cmgame.GameAdCallback;
import com.cmcm.cmgame.GamePlayTimeCallback;
import com.solvovia.flq.R;
import com.solvovia.flq.base.SimpleActivity;
import com.solvovia.flq.common.scheme.BrowserActivity;
import com.solvovia.flq.common.scheme.handler.ActivityStackChecker;
import com.solvovia.flq.utils.XianWanSdkManager;
import com.solvovia.flq.utils.event.NiuDataUtils;
import com.solvovia.flq.utils.shortcut.ShortCutUtil;

/**
 * Implements the six SDK callback interfaces so that the activity itself can be passed as each
 * listener in initView.
 */
public class BaoquGameActivity extends SimpleActivity implements
        com.cmcm.cmgame.GameClickCallback, GamePlayTimeCallback, GameAdCallback, GameAccountCallback, com.cmcm.cmgame.GameExitInfoCallback, com.cmcm.cmgame.GameStateCallback {

    /**
     * Filled in by BaoquGameActivity_ViewBinding from the ids img_back and tv_title.
     */
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void initView() {
        ShortCutUtil.createShortCut(this);
        // This branch returns before any view is touched. Its finish() is the override below, so
        // when MainActivity is not in the stack both BrowserActivity and MainActivity get started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startActivity(new Intent(this, BrowserActivity.class).putExtra("extra_url", XianWanSdkManager.getInstance().getUrl()));
            finish();
            return;
        }
        mTvTitle.setText("小游戏");
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The GameView is looked up by id and given this activity to load games into, and the SDK
        // callbacks are registered after that.
        GameView gameView = (GameView) findViewById(R.id.gameView);
        gameView.loadGameView(this);
        com.cmcm.cmgame.CmGameSdk.setGameClickCallback(this);
        com.cmcm.cmgame.CmGameSdk.setGameExitInfoCallback(this);

        initMoveViewSwitch();

        com.cmcm.cmgame.CmGameSdk.setGameAdCallback(this);
        com.cmcm.cmgame.CmGameSdk.setGamePlayTimeCallback(this);
        com.cmcm.cmgame.CmGameSdk.setGameAccountCallback(this);

        com.cmcm.cmgame.CmGameSdk.setGameStateCallback(this);
    }

    @Override
    public void gameClickCallback(String gameId, String gameName) {
        //添加游戏点击的处理
        Log.d("cmgamesdk_Main2Activity", gameName + "----" + gameId);
    }

    @Override
    public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {
        Log.d("cmgamesdk_Main2Activity", "play game ：" + gameId + "playTimeInSeconds : " + playTimeInSeconds);
    }

    @Override
    public void onGameAdAction(String gameId, int adType, int adAction) {
        Log.d("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + gameId + " adType: " + adType + " adAction: " + adAction);

    }

    @Override
    public void onGameAccount(String loginInfo) {
        Log.d("cmgamesdk_Main2Activity", "onGameAccount loginInfo: " + loginInfo);

    }

    @Override
    public void gameExitInfoCallback(String game_id) {
        Log.d("cmgamesdk_Main2Activity", "gameExitInfoCallback: " + game_id);
    }

    @Override
    public void gameStateCallback(int state) {
        Log.d("cmgamesdk_Main2Activity", "gameStateCallback: " + state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end page events are sent only when this screen runs without MainActivity
        // beneath it, so visits made from the main screen are not reported here.
        if (!ActivityStackChecker.isInStack(MainActivity.class))
            NiuDataUtils.pageViewStartGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!ActivityStackChecker.isInStack(MainActivity.class))
            NiuDataUtils.pageViewEndGame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown calls run after super.onDestroy.
        com.cmcm.cmgame.CmGameSdk.removeGameClickCallback();

        // This is the same null call the checkbox uses to hide the overlay. Here it clears any
        // overlay that initMoveView installed.
        com.cmcm.cmgame.CmGameSdk.setTopView(null);
        com.cmcm.cmgame.CmGameSdk.removeGamePlayTimeCallback();
        com.cmcm.cmgame.CmGameSdk.removeGameAccountCallback();
        com.cmcm.cmgame.CmGameSdk.removeGameExitInfoCallback();

        com.cmcm.cmgame.CmGameSdk.removeGameStateCallback();
        com.cmcm.cmgame.CmGameSdk.removeGameAdCallback();
    }

    /**
     * Wires the move_view_switch checkbox. Checking it builds a fresh overlay through initMoveView
     * each time, and unchecking it passes null to setTopView.
     */
    private void initMoveViewSwitch() {
        CheckBox switchView = findViewById(R.id.move_view_switch);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    initMoveView();
                } else {
                    com.cmcm.cmgame.CmGameSdk.setTopView(null);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        if (!ActivityStackChecker.isInStack(MainActivity.class)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isStart", true);
            startActivity(intent);
        }
    }

    /**
     * Builds the overlay. layout_move_layout is wrapped in a CmGameTopView whose click shows a
     * toast and reveals button_two, and button_two hides itself again when tapped. The drag, touch
     * and visibility events only log.
     */
    private void initMoveView() {
        // The inflate call has a null root, so the layout params from the XML root are not
        // applied; explicit params are set further down.
        View invisibleView = LayoutInflater.from(this).inflate(R.layout.layout_move_layout, null);
        com.cmcm.cmgame.view.CmGameTopView moveView = new com.cmcm.cmgame.view.CmGameTopView(invisibleView, new com.cmcm.cmgame.view.CmGameTopView.ClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(BaoquGameActivity.this, "这里被点击了", Toast.LENGTH_SHORT).show();
                invisibleView.findViewById(R.id.button_two).setVisibility(View.VISIBLE);
            }
        });
        invisibleView.findViewById(R.id.button_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleView.findViewById(R.id.button_two).setVisibility(View.GONE);
            }
        });

        // The overlay wraps its content and sits at the end edge. The raw margins of 100 (right)
        // and 350 (top) are in pixels, not dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        layoutParams.rightMargin = 100;
        layoutParams.topMargin = 350;
        moveView.setLayoutParams(layoutParams);

        // Both flags are turned on, so the overlay can be dragged and also reports clicks to the
        // listener above.
        moveView.setMoveEnabled(true);
        moveView.setClickEnabled(true);

        moveView.setEventListener(new com.cmcm.cmgame.view.CmGameTopView.EventListener() {

            @Override
            public void onDrag(MotionEvent e) {
                Log.d("cmgamesdk_Main2Activity", "控件拖拽：" + e.getAction() + ":" + e.getX() + "," + e.getY());

            }

            @Override
            public void onGameTouch(MotionEvent e) {
                Log.d("cmgamesdk_Main2Activity", "屏幕点击：" + e.getAction() + ":" + e.getX() + "," + e.getY());
            }

            @Override
            public void onVisible() {
                Log.d("cmgamesdk_Main2Activity", "onVisible");
            }
        });

        // This replaces whatever top view the SDK held before, including one from an earlier check
        // of the switch.
        com.cmcm.cmgame.CmGameSdk.setTopView(moveView);

    }

    @Override
    protected int getLayoutId() {
        // The layout must contain img_back, tv_title, gameView and move_view_switch, because
        // initView and the binding look up each of them.
        return R.layout.activity_classify_game;
    }
}
