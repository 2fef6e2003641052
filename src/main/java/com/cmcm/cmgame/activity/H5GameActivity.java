/*
 * Runs an HTML5 game full screen in a web view (X5-based when enabled and creatable, otherwise the
 * platform WebView) and manages the loading screen, ads and exit flow around it. Static launch
 * methods pack GameInfo into Intent extras. init reads them back into fields, and so does
 * onNewIntent when a different URL arrives, before initView builds the views and loads the game
 * URL. The loading overlay goes away only when the progress animation has reached 100 and
 * pageFinished has been set, both checked in tryToEnterGame. Public methods let other code request
 * reward, banner, interaction and full-screen ads; their outcomes reach the page through
 * javascript: URLs sent by callJs, and a weakly held MessageHandler runs the delayed ad loads.
 * onDestroy stops the animator and checker, destroys the web view and releases the ad objects it
 * stores.
 */
package com.cmcm.cmgame.activity;

import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.CmGameManager;
import com.cmcm.cmgame.GameCallback;
import com.cmcm.cmgame.GameSession;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.FullScreenAdCallback;
import com.cmcm.cmgame.ad.InteractionAdListener;
import com.cmcm.cmgame.ad.RecommendManager;
import com.cmcm.cmgame.ad.impl.AdLauncher;
import com.cmcm.cmgame.ad.impl.ExpressBannerAd;
import com.cmcm.cmgame.ad.impl.ExpressInteractionAd;
import com.cmcm.cmgame.ad.impl.FullScreenAd;
import com.cmcm.cmgame.ad.impl.ImageInteractionAd;
import com.cmcm.cmgame.ad.impl.InteractionAd;
import com.cmcm.cmgame.dialog.QuitDialog;
import com.cmcm.cmgame.feedad.FeedAdController;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.misc.view.RefreshNotifyView;
import com.cmcm.cmgame.report.ActionReporter;
import com.cmcm.cmgame.report.ClickReportBuilder;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.utils.ActivityStateHelper;
import com.cmcm.cmgame.utils.AdConfig;
import com.cmcm.cmgame.utils.MoveLog;
import com.cmcm.cmgame.utils.NativeWebViewWrapper;
import com.cmcm.cmgame.utils.OnlineNumCache;
import com.cmcm.cmgame.utils.PermissionRequester;
import com.cmcm.cmgame.utils.PermissionUtil;
import com.cmcm.cmgame.utils.RandomUtil;
import com.cmcm.cmgame.utils.RewardVideoChecker;
import com.cmcm.cmgame.utils.SdkConfig;
import com.cmcm.cmgame.utils.WebViewWrapper;
import com.cmcm.cmgame.utils.X5Helper;
import com.cmcm.cmgame.view.CmGameTopView;
import com.cmcm.cmgame.view.GameMoveView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are filled in init from the launch Intent and replaced by onNewIntent when a
 * different URL arrives. Ad objects are created lazily on their first load and reused until
 * onDestroy releases them.
 */
public class H5GameActivity extends BaseGameActivity {
    private static final String TAG = "gamesdk_h5gamepage";
    /**
     * Extra keys are written by launch and read back by init and onNewIntent. A key renamed in one
     * of the three places makes the activity silently get null or default values.
     */
    private static final String INTENT_EXT_URL = "ext_url";
    private static final String INTENT_EXT_ICON = "ext_icon";
    private static final String INTENT_EXT_SLOGAN = "ext_slogan";
    private static final String INTENT_EXT_NAME = "ext_name";
    private static final String INTENT_EXT_GAME_ID = "ext_game_id";
    private static final String INTENT_EXT_GAME_ID_SERVER = "ext_game_id_server";
    private static final String INTENT_EXT_GAME_LOADING_IMG = "ext_game_loading_img";
    private static final String INTENT_EXT_H5_VERSION = "ext_h5_game_version";
    private static final String INTENT_EXT_REWARDVIDEO_ID = "rewardvideoid";
    private static final String INTENT_EXT_GAME_TYPE = "gametype";
    private static final String INTENT_EXT_GAME_HAVE_SET_STATE = "haveSetState";
    private static final String INTENT_EXT_TYPE_TAGS = "ext_type_tags";
    private static final String INTENT_EXT_GAME_REPORT_BEAN = "ext_game_report_bean";

    /**
     * Script URLs passed to callJs; each calls a global function on the game page, so the page
     * must define a function with the same name.
     */
    private static final String JS_ACTIVITY_SHOW = "javascript:onActivityShow()";
    private static final String JS_ACTIVITY_HIDE = "javascript:onActivityHide()";
    private static final String JSCALLBACK_AD_SHOW_SUCCESS = "javascript:onAdShowSuccess()";
    private static final String JSCALLBACK_AD_SHOW_FAILED = "javascript:onAdShowFailed()";
    private static final String JSCALLBACK_MUTE = "javascript:mute()";
    /**
     * Message codes for MessageHandler. MSG_LOAD_AD runs loadTTRewardAd after the delay chosen in
     * setPageFinished; MSG_LOAD_INTERACTION_IMAGE runs loadInteractionAdByProbability after the
     * delay chosen in setInteractionPosId.
     */
    private static final int MSG_LOAD_AD = 1001;
    private static final int MSG_LOAD_INTERACTION_IMAGE = 1002;

    private static boolean webViewInitialized;
    private WebViewWrapper gameWebView;
    private FrameLayout webViewContainer;
    private Context context = this;
    private String gameName;
    private String gameId;
    private String gameVersion;
    private String gameUrl;
    private String gameType;
    private RelativeLayout bannerContainer;
    private NativeBannerAd nativeBannerAd;
    private ExpressBannerAd expressBannerAd;
    /**
     * Per-game percentage read in loadAdConfig, default 0. At 100 or more only interaction ads are
     * used and at 0 or less only full-screen ads; any value in between loads both and picks one at
     * random on each show.
     */
    private int interactionAdProbability;
    /**
     * firstInteractionDelay and dailyDelay (defaults 2 and 1) are passed unchanged to
     * AdConfig.canShowInteractionAd, which decides whether showInteractionAd may go on.
     */
    private int firstInteractionDelay;
    private int dailyDelay;
    /**
     * Banner switches read from the per-game config; only the value 1 lets loadBannerAd use the
     * matching banner type.
     */
    private int showNativeBanner;
    private int showExpressBanner;

    private RewardVideoChecker rewardVideoChecker;

    @Nullable
    private ArrayList<String> typeTags;
    private FullScreenAd fullScreenAd;
    private InteractionAd interactionAd;
    private ImageInteractionAd imageInteractionAd;
    private LinearLayout loadingLayout;
    private ImageView loadingImageView;
    private ProgressBar progressBar;
    private TextView progressText;
    private View coverLayer;
    private LinearLayout errorArea;
    private RefreshNotifyView refreshNotifyView;
    /**
     * Set from outside through setRequestFailed. When tryToEnterGame runs with it true, the
     * overlay is removed but the web view is left invisible.
     */
    private boolean requestFailed = false;
    private boolean cardAdShown = false;
    /**
     * Reset on every reward ad show, so event 5 is reported only for the first bar click of each
     * show while event 2 is reported for every click.
     */
    private boolean rewardBarClicked = false;
    private String loadingImageUrl;

    private String rewardVideoId;
    private boolean haveSetState = false;

    private TTAdNative adNative;
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdListener;
    private TTRewardVideoAd rewardVideoAd;
    private AdSlot adSlot;
    /**
     * rewardVideoPlaying is set by showTTRewardAd and cleared through notifyAdShown. While it is
     * true the checker callback may clear the playing ad, which sets clearTTRewardFlag so that
     * onAdClose treats the close as cleared; onResume resets clearTTRewardFlag.
     */
    private boolean rewardVideoPlaying = false;
    private boolean clearTTRewardFlag = false;
    /**
     * True from showTTRewardAd until the next onResume, so isEnterRewardVideo tells callers
     * whether a reward video was shown since the activity last resumed.
     */
    private boolean enteredRewardVideo = false;
    private String lastUrl = "";
    /**
     * One of the two conditions for leaving the loading screen, the other being loadProgress at
     * 100. setPageFinished sets it, and restartGame clears it before a new load.
     */
    private boolean pageFinished = false;

    private GameMoveView topView;
    private CmGameTopView externalTopView;
    private CmGameTopView.GameTouchHandler topViewTouchHandler;

    private TextView gameNameView;
    private QuitDialog quitDialog;
    /**
     * resumed follows onResume and onPause and gates showBanner and setGameName. finishRequested
     * makes setGameName post finish at most once.
     */
    private boolean resumed = false;
    private boolean finishRequested = false;

    @Nullable
    private ReportManager.GameReportBean reportBean;

    /**
     * Set by getContentViewRsId before initView reads it. It records only that X5 was enabled, not
     * that an X5 view was created, since initView may fall back; isX5 reports the wrapper actually
     * in use.
     */
    private boolean usingX5 = false;
    /**
     * Set when pauseWebView ran lowOnPause on Android 5.1 or older, so resumeWebView pairs that
     * with exactly one lowOnResume.
     */
    private boolean needLowOnResume = false;
    /**
     * SystemClock.uptimeMillis of the last exitPage call made while a play-time callback was
     * registered; 0 means there has been no such call yet.
     */
    private long lastExitTime = 0;

    /**
     * Runs from 0 to 100 and is what the progress bar and text show. showLoading resets it to 0,
     * and only the progress animator advances it.
     */
    private int loadProgress = 0;
    private ValueAnimator progressAnimator;
    /**
     * Rebuilt by loadRecommendList. When recommendations are enabled and this list is empty, the
     * close button exits directly instead of opening the quit dialog.
     */
    private List<String> recommendList = new ArrayList<>(); //退出推荐游戏列表
    /**
     * Created in init; setPageFinished, showBanner, hideBanner and setInteractionPosId all use it,
     * so none of them may run before init.
     */
    private MessageHandler handler;

    /**
     * Holds the activity only through a WeakReference, so delayed messages queued here do not keep
     * a closed activity in memory. A message that arrives once the activity is gone, finishing or
     * destroyed is dropped.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<H5GameActivity> activityRef;

        public MessageHandler(H5GameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            H5GameActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_AD:
                    activity.loadTTRewardAd();
                    break;
                case MSG_LOAD_INTERACTION_IMAGE:
                    activity.loadInteractionAdByProbability();
                    break;
            }
        }
    }

    /**
     * Checks its input and hands off to AdLauncher.launch. A null context, missing H5 game data or
     * an empty game URL only logs and returns without starting anything.
     */
    public static void show(Context context, GameInfo gameInfo, ReportManager.GameReportBean reportBean) {
        if (context == null) {
            Log.e(TAG, "show context is null");
            return;
        }
        if (gameInfo == null || gameInfo.getH5Game() == null || TextUtils.isEmpty(gameInfo.getH5Game().getH5_game_url())) {
            Log.e(TAG, "show gameInfo is null");
            return;
        }
        AdLauncher.launch(context, gameInfo, reportBean);
    }

    /**
     * Unpacks GameInfo into launch's arguments. Unlike show, it does not check the URL, so an
     * empty URL still starts the activity.
     */
    public static void showGameWithGameInfo(Context context, GameInfo gameInfo, @Nullable ReportManager.GameReportBean reportBean) {
        if (gameInfo == null || gameInfo.getH5Game() == null) {
            Log.i(TAG, "showGameWithGameInfo parameter is illegal");
            return;
        }
        String version;
        // The version source depends on the game kind: pkg_ver when isBQGame is true, h5_game_ver
        // otherwise. The chosen string travels as the version extra and becomes gameVersion.
        if (gameInfo.isBQGame()) {
            version = gameInfo.getH5Game().getPkg_ver();
        } else {
            version = gameInfo.getH5Game().getH5_game_ver();
        }
        launch(context, gameInfo.getH5Game().getH5_game_url(), gameInfo.getName(),
                gameInfo.getSlogan(), gameInfo.getIconUrlSquare(),
                gameInfo.getH5Game().getGameLoadingImg(), gameInfo.getGameId(),
                gameInfo.getGameIdServer(),
                version, gameInfo.getH5Game().getRewardvideoid(), gameInfo.getGameType(),
                gameInfo.isHaveSetState(), gameInfo.getTypeTagList(), reportBean);
    }

    /**
     * Notifies the optional game click callback before building the Intent, so the callback fires
     * even if startActivity later throws. Any exception is printed and swallowed.
     */
    private static void launch(Context context, String url, String name, String slogan,
                               String icon, String gameLoadingImg, String gameId,
                               int gameIdServer, String version, String rewardVideoId,
                               String gameType, boolean haveSetState,
                               ArrayList<String> typeTags,
                               @Nullable ReportManager.GameReportBean gameReportBean) {
        if (SdkConfig.getGameClickCallback() != null) {
            SdkConfig.getGameClickCallback().gameClickCallback(gameId, name);
        }

        try {
            Intent intent = new Intent(context, H5GameActivity.class);
            intent.putExtra(INTENT_EXT_URL, url);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the Application; without it startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(INTENT_EXT_ICON, icon);
            intent.putExtra(INTENT_EXT_SLOGAN, slogan);
            intent.putExtra(INTENT_EXT_GAME_LOADING_IMG, gameLoadingImg);
            intent.putExtra(INTENT_EXT_NAME, name);
            intent.putExtra(INTENT_EXT_GAME_ID, gameId);
            intent.putExtra(INTENT_EXT_GAME_ID_SERVER, gameIdServer);
            intent.putExtra(INTENT_EXT_H5_VERSION, version);
            intent.putExtra(INTENT_EXT_REWARDVIDEO_ID, rewardVideoId);
            intent.putExtra(INTENT_EXT_GAME_TYPE, gameType);
            intent.putExtra(INTENT_EXT_GAME_HAVE_SET_STATE, haveSetState);
            intent.putStringArrayListExtra(INTENT_EXT_TYPE_TAGS, typeTags);
            // The report bean is optional. init and onNewIntent check hasExtra before reading it,
            // so an intent without it leaves the previous reportBean in place.
            if (gameReportBean != null) {
                intent.putExtra(INTENT_EXT_GAME_REPORT_BEAN, gameReportBean);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides naming the layout, records whether X5 is enabled; initView depends on usingX5 having
     * been set here first.
     */
    @Override
    public int getContentViewRsId() {
        if (X5Helper.isX5Enabled()) {
            usingX5 = true;
        }
        return R.layout.cmgame_sdk_activity_h5_game_layout;
    }

    /**
     * Reads the launch extras into fields and prepares the session, reporting, ad config and
     * reward checker. Order matters: gameId must be set before loadRecommendList and loadAdConfig
     * use it, and handler must exist before any call to setPageFinished or the banner methods.
     */
    @Override
    public void init() {
        super.init();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Intent intent = getIntent();
        // Without an Intent there is no URL to load, so the activity closes at once and skips all
        // setup below.
        if (intent == null) {
            finish();
            return;
        }
        gameUrl = intent.getStringExtra(INTENT_EXT_URL);
        gameName = intent.getStringExtra(INTENT_EXT_NAME);
        loadingImageUrl = intent.getStringExtra(INTENT_EXT_GAME_LOADING_IMG);
        gameId = intent.getStringExtra(INTENT_EXT_GAME_ID);
        gameVersion = intent.getStringExtra(INTENT_EXT_H5_VERSION);
        haveSetState = intent.getBooleanExtra(INTENT_EXT_GAME_HAVE_SET_STATE, false);
        typeTags = intent.getStringArrayListExtra(INTENT_EXT_TYPE_TAGS);
        if (intent.hasExtra(INTENT_EXT_GAME_REPORT_BEAN)) {
            reportBean = intent.getParcelableExtra(INTENT_EXT_GAME_REPORT_BEAN);
        }
        loadRecommendList();
        // A missing version becomes an empty string, so getGameVersion does not return null after
        // init.
        if (gameVersion == null) {
            gameVersion = "";
        }
        String tempRewardVId = intent.getStringExtra(INTENT_EXT_REWARDVIDEO_ID);
        // An empty or absent per-game reward id falls back to the reward id configured globally in
        // AdIdConfig.
        if (TextUtils.isEmpty(tempRewardVId)) {
            rewardVideoId = AdIdConfig.getRewardVideoAdId();
        } else {
            rewardVideoId = tempRewardVId;
        }

        gameType = intent.getStringExtra(INTENT_EXT_GAME_TYPE);
        recordStartupTime();
        GameSession.getInstance().onGameStart(gameUrl, gameId);
        new ClickReportBuilder().report(gameName, gameType, 3, (short) 0, (short) 0, 0);
        pageFinished = false;
        handler = new MessageHandler(this);
        loadAdConfig();
        initRewardVideoChecker();

        // Optional top view supplied by the host. Its touch handler is kept so that initView's
        // touch listener can forward web view touches to it.
        externalTopView = CmGameManager.getTopView();
        if (externalTopView != null) {
            topViewTouchHandler = externalTopView.getTouchHandler();
        }
    }

    /**
     * Starts a RewardVideoChecker whose callback runs checkRewardVideoPlay;
     * releaseRewardVideoChecker in onDestroy stops it.
     */
    private void initRewardVideoChecker() {
        rewardVideoChecker = new RewardVideoChecker(this);
        rewardVideoChecker.setCallback(new RewardVideoChecker.RewardCheckCallback() {
            @Override
            public void onCheck() {
                checkRewardVideoPlay();
            }
        });
        rewardVideoChecker.start();
    }

    private void releaseRewardVideoChecker() {
        if (rewardVideoChecker != null) {
            rewardVideoChecker.stop();
            rewardVideoChecker = null;
        }
    }

    /**
     * Stores the wall-clock start time under a per-game key; for game id 123 the key is
     * startup_time_game_123. Nothing is stored when the id is empty.
     */
    private void recordStartupTime() {
        if (!TextUtils.isEmpty(getGameId())) {
            OnlineNumCache.putLong("startup_time_game_" + getGameId(), System.currentTimeMillis());
        }
    }

    /**
     * Builds the web view and wires up the overlay, error view, buttons and top view, then starts
     * loading the game URL through reloadGame(false).
     */
    @Override
    public void initView() {
        webViewContainer = (FrameLayout) findViewById(R.id.cmgame_sdk_web_view_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View webView = null;
        WebViewWrapper webViewWrapper = null;
        // An X5 view is used only when both the view and its wrapper come back non-null. If either
        // is null the platform WebView is created instead, so gameWebView is always set by the end
        // of this block.
        if (usingX5) {
            webView = X5Helper.createWebView(this);
            webViewWrapper = X5Helper.createWrapper(webView);
        }
        if (webView == null || webViewWrapper == null) {
            Log.i(TAG, "using normal webview");
            webView = new WebView(this);
            webView.setLayoutParams(params);

            gameWebView = new NativeWebViewWrapper((WebView) webView);
            webViewContainer.addView(webView);
        } else {
            Log.i(TAG, "using x5");
            webView.setLayoutParams(params);
            gameWebView = webViewWrapper;
            webViewContainer.addView(webView);
        }
        if (!webViewInitialized) {
            webViewInitialized = true;
        }

        initTopButtons();
        bannerContainer = (RelativeLayout) findViewById(R.id.cmgame_sdk_banner_container);
        bannerContainer.setVisibility(View.GONE);

        loadingLayout = (LinearLayout) findViewById(R.id.cmgame_sdk_idLoadding);
        loadingImageView = (ImageView) findViewById(R.id.cmgame_sdk_ivGameLoading);
        coverLayer = findViewById(R.id.cmgame_sdk_coverLayer);
        progressBar = (ProgressBar) findViewById(R.id.cmgame_sdk_loading_progressbar);
        progressText = (TextView) findViewById(R.id.cmgame_sdk_txProcess);

        FrameLayout nativeLayout = findViewById(R.id.cmgame_sdk_loading_native_container);
        nativeLayout.setVisibility(View.GONE);
        // The loading card container starts hidden; LoadingAdManager receives it and reports
        // whether it showed an ad.
        cardAdShown = LoadingAdManager.getInstance().loadAndShow(nativeLayout, gameName, gameId);

        errorArea = (LinearLayout) findViewById(R.id.cmgame_sdk_refresh_notify_layout);
        refreshNotifyView = (RefreshNotifyView) findViewById(R.id.cmgame_sdk_refresh_notify_view);
        refreshNotifyView.setRefreshText(R.string.cmgame_sdk_net_error_text);
        refreshNotifyView.setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
        refreshNotifyView.setRefreshEnabled(true);
        // The refresh control on the network-error view restarts the game from the stored URL
        // rather than reloading the current page.
        refreshNotifyView.setOnRefreshClick(new RefreshNotifyView.RefreshClickListener() {
            @Override
            public void onRefreshClick() {
                restartGame();
            }
        });

        if (!(gameWebView == null || gameWebView.getWebView() == null)) {
            // Every touch is reported to GameSession and to the external top view. Returning false
            // lets the WebView still handle the event, so the game keeps receiving input.
            gameWebView.getWebView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    GameSession.getInstance().onTouch(event);
                    if (topViewTouchHandler != null) {
                        topViewTouchHandler.handleTouch(event);
                    }
                    return false;
                }
            });
        }

        gameNameView = findViewById(R.id.cmgame_sdk_text_game_name);
        if (!TextUtils.isEmpty(gameName)) {
            gameNameView.setText(gameName);
        }
        if (!TextUtils.isEmpty(loadingImageUrl)) {
            ImageLoader.load(context, loadingImageUrl, loadingImageView);
        }

        // The wrapper is initialised here because reloadGame, called next, uses it to load the
        // URL.
        gameWebView.initView(this);
        reloadGame(false);

        topView = (GameMoveView) findViewById(R.id.cmgame_sdk_top_view);
        MoveLog.log("cmgame_move", "游戏界面开始展示，准备展示View");
        if (externalTopView != null) {
            MoveLog.log("cmgame_move", "外部View不为空");
            topView.setCmGameTopView(externalTopView);
        } else {
            MoveLog.log("cmgame_move", "外部View没有设置");
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a relaunch of the running activity. An intent whose URL is null or equals the
     * current one returns early and leaves the game and any quit dialog untouched. A different URL
     * replaces the game fields, rebuilds the recommendations and session state, and restarts
     * loading. A null intent skips the field update but still dismisses the dialog and restarts.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String tempUrl = intent.getStringExtra(INTENT_EXT_URL);
            if (tempUrl == null || tempUrl.equals(gameUrl)) {
                return;
            }
            gameUrl = tempUrl;
            gameName = intent.getStringExtra(INTENT_EXT_NAME);
            loadingImageUrl = intent.getStringExtra(INTENT_EXT_GAME_LOADING_IMG);
            gameId = intent.getStringExtra(INTENT_EXT_GAME_ID);
            gameVersion = intent.getStringExtra(INTENT_EXT_H5_VERSION);
            haveSetState = intent.getBooleanExtra(INTENT_EXT_GAME_HAVE_SET_STATE, false);
            typeTags = intent.getStringArrayListExtra(INTENT_EXT_TYPE_TAGS);
            if (intent.hasExtra(INTENT_EXT_GAME_REPORT_BEAN)) {
                reportBean = intent.getParcelableExtra(INTENT_EXT_GAME_REPORT_BEAN);
            }
            loadRecommendList();
            if (gameVersion == null) {
                gameVersion = "";
            }
            String tempRewardVId = intent.getStringExtra(INTENT_EXT_REWARDVIDEO_ID);
            if (TextUtils.isEmpty(tempRewardVId)) {
                rewardVideoId = AdIdConfig.getRewardVideoAdId();
            } else {
                rewardVideoId = tempRewardVId;
            }
            recordStartupTime();
            // Registering the button listeners again replaces the previous ones.
            initTopButtons();
            if (!TextUtils.isEmpty(gameName)) {
                gameNameView.setText(gameName);
            }
            if (!TextUtils.isEmpty(loadingImageUrl)) {
                ImageLoader.load(context, loadingImageUrl, loadingImageView);
            }
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            GameSession.getInstance().onGameStart(gameUrl, gameId);
        }
        if (quitDialog != null) {
            if (quitDialog.isShowing()) {
                quitDialog.dismiss();
            }
            quitDialog = null;
        }
        restartGame();
    }

    /**
     * Refresh reloads the current page in place, not gameUrl, behind a fresh loading overlay and
     * hides the banner. Close reports an exit click and goes through the quit flow. Calling this
     * again only replaces both listeners.
     */
    private void initTopButtons() {
        View refreshButton = findViewById(R.id.cmgame_sdk_refresh_button);
        View closeButton = findViewById(R.id.cmgame_sdk_close_button_new);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading(true, true);
                gameWebView.reload();
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameSession.getInstance().onExitClick();
                showQuitDialogOrExit();
            }
        });
        refreshButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        findViewById(R.id.cmgame_sdk_button_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Because && binds tighter than ||, the page exits directly when the quit dialog is disabled,
     * or when recommendations are enabled but recommendList is empty. Otherwise a new QuitDialog
     * replaces any existing one.
     */
    private void showQuitDialogOrExit() {
        if (!SdkConfig.isQuitDialogEnabled() || SdkConfig.isQuitRecommendEnabled()
                && recommendList.size() == 0) {
            exitPage();
        } else {
            if (quitDialog != null) {
                if (quitDialog.isShowing()) {
                    quitDialog.dismiss();
                }
                quitDialog = null;
            }
            // onPlayGame finishes this page before starting the chosen game. onCancel puts the
            // window back into full screen and refreshes the activity state.
            quitDialog = new QuitDialog(this, 2,
                    recommendList, gameName, gameId, new QuitDialog.QuitDialogListener() {
                @Override
                public void onExit() {
                    exitPage();
                }

                @Override
                public void onPlayGame(String gameId) {
                    exitPage();
                    CmGameManager.startGame(gameId);
                }

                @Override
                public void onCancel() {
                    Log.i(TAG, "exitPage onCancel");
                    hideStatusBar();
                    ActivityStateHelper.refresh(H5GameActivity.this);
                }
            });
            quitDialog.show();
        }
    }

    /**
     * Reports play time at most once per 5000 ms of uptime. With exits at 10,000 and 12,000 ms,
     * the second comes 2,000 ms later and is not reported, yet lastExitTime still moves to 12,000;
     * a third exit at 16,000 is therefore skipped too. finish always follows.
     */
    private void exitPage() {
        quitDialog = null;
        GameCallback gameCallback = SdkConfig.getGamePlayTimeCallback();
        if (gameCallback != null) {
            long currentTime = SystemClock.uptimeMillis();
            if (lastExitTime == 0 || (currentTime - lastExitTime) > 5000) {
                gameCallback.gamePlayTimeCallback(gameId, GameSession.getInstance().getPlayTimeInSeconds());
                Log.d(TAG, "play game ：" + gameId +
                        "，playTimeInSeconds : " + GameSession.getInstance().getPlayTimeInSeconds());
            }
            lastExitTime = currentTime;
        }
        finish();
    }

    /**
     * Showing resets loadProgress to 0 and starts a 6-second run to 100%. Hiding cancels the
     * animator, so no later update can call tryToEnterGame.
     */
    private void showLoading(boolean show, boolean isReload) {
        if (show) {
            loadProgress = 0;
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
            loadingLayout.setLayoutParams(params);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImageView.setVisibility(View.VISIBLE);
            coverLayer.setVisibility(View.VISIBLE);
            startProgressAnimation(6000, false);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingImageView.setVisibility(View.GONE);
            coverLayer.setVisibility(View.GONE);
            try {
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    progressAnimator = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startProgressAnimation(int duration, boolean speedup) {
        // The animation starts from loadProgress, which showLoading resets to 0. A full run
        // therefore goes from 0 to 100 over the given duration. A run still going is cancelled.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(loadProgress, 100);
        progressAnimator.setDuration(duration);
        if (speedup) {
            progressAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        // Each frame updates the bar and text and then posts tryToEnterGame. The overlay is
        // therefore dropped on the first frame at which progress is 100 and the page has already
        // finished.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loadProgress = (int) animation.getAnimatedValue();
                progressBar.setProgress(loadProgress);
                progressText.setText(loadProgress + "%");
                progressText.post(new Runnable() {
                    @Override
                    public void run() {
                        tryToEnterGame();
                    }
                });
            }
        });
        progressAnimator.start();
    }

    /**
     * Shortens only an animation that is still running: it restarts from the current loadProgress
     * to 100 over one second with an accelerating curve. From 40%, for example, the remaining 60
     * points take 1 s instead of the rest of the 6 s run.
     */
    public void speedupAnimation() {
        if (progressAnimator == null) {
            return;
        }
        if (progressAnimator.isStarted() && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            startProgressAnimation(1000, true);
        }
    }

    /**
     * Builds recommendList only when both the quit dialog and recommendations are enabled;
     * otherwise the list stays empty. Ids come from the entry whose game id matches this game, or
     * from the common entry when that gives none, and any id without a known GameInfo is dropped.
     */
    private void loadRecommendList() {
        recommendList.clear();
        if (SdkConfig.isQuitDialogEnabled()
                && SdkConfig.isQuitRecommendEnabled()) {
            List<CmQuitRecommendInfo.QuitRecommendItemBean> quitRecommendItemBeans =
                    RecommendManager.getQuitRecommendList();
            List<String> recommendIdList = new ArrayList<>();
            if (quitRecommendItemBeans != null && quitRecommendItemBeans.size() > 0) {
                for (int i = 0; i < quitRecommendItemBeans.size(); i++) {
                    if (quitRecommendItemBeans.get(i).getGameId().equals(gameId)) {
                        recommendIdList.addAll(quitRecommendItemBeans.get(i)
                                .getGameRecommendList());
                        break;
                    }
                }
                if (recommendIdList.isEmpty()) {
                    for (int i = 0; i < quitRecommendItemBeans.size(); i++) {
                        if (quitRecommendItemBeans.get(i).getGameId()
                                .equals("common")) {
                            recommendIdList.addAll(quitRecommendItemBeans.get(i)
                                    .getGameRecommendList());
                            break;
                        }
                    }
                }
                // More than 8 candidates are capped at 8, with unplayed games first. For example,
                // 12 known ids of which 3 are unplayed give those 3, followed by the first 5
                // remaining ids in source order.
                if (recommendIdList.size() > 8) {
                    // games not played yet come first
                    for (int i = 0; i < recommendIdList.size(); i++) {
                        if (recommendList.size() >= 8) {
                            break;
                        }
                        String recommendGameId = recommendIdList.get(i);
                        if (!OnlineNumCache.getBoolean("game_played_flag_" + recommendGameId, false)
                                && RecommendManager.getGameInfo(recommendGameId) != null) {
                            recommendList.add(recommendIdList.get(i));
                        }
                    }
                    for (int i = 0; i < recommendIdList.size(); i++) {
                        if (recommendList.size() >= 8) {
                            break;
                        }
                        if (RecommendManager.getGameInfo(recommendIdList.get(i)) != null
                                && !recommendList.contains(recommendIdList.get(i))) {
                            recommendList.add(recommendIdList.get(i));
                        }
                    }
                } else {
                    // With 8 or fewer candidates, every known id is kept in source order and
                    // played games are not moved back.
                    for (int i = 0; i < recommendIdList.size(); i++) {
                        if (RecommendManager.getGameInfo(recommendIdList.get(i)) != null) {
                            recommendList.add(recommendIdList.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves the loading screen only when the progress animation has reached 100 and the page has
     * finished, and returns whether it did. When the load was marked as failed, the overlay still
     * goes away but the web view is made invisible and the top view is not shown.
     */
    public boolean tryToEnterGame() {
        if (isFinishing()) {
            return false;
        }
        if (loadProgress >= 100 && pageFinished) {
            showLoading(false, false);
            if (isRequestFailed()) {
                if (gameWebView != null) {
                    gameWebView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (gameWebView != null) {
                    gameWebView.setVisibility(View.VISIBLE);
                }
                if (topView != null) {
                    topView.show();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Toggles the network-error layout; reloadGame hides it before each load.
     */
    public void showErrorArea(boolean show) {
        if (show) {
            errorArea.setVisibility(View.VISIBLE);
        } else {
            errorArea.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the running progress animation and clears pageFinished first, so the new load cannot
     * pass tryToEnterGame on the previous page's finish; then it reloads gameUrl. Does nothing
     * before the web view exists.
     */
    private void restartGame() {
        if (gameWebView == null) {
            return;
        }
        try {
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageFinished = false;
        reloadGame(true);
    }

    /**
     * Shows the overlay and hides the error view before loading, so each attempt starts from a
     * clean loading state.
     */
    private void reloadGame(boolean isReload) {
        showLoading(true, isReload);
        showErrorArea(false);
        Log.i(TAG, "reload isReload: " + isReload + " mUrl: " + gameUrl);
        gameWebView.loadUrl(gameUrl);
    }

    /**
     * requestWindowFeature must run before any content view is set, so it and the optional
     * keep-screen-on flag come ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (SdkConfig.isKeepScreenOn()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The game-start interaction ad is requested right after creation, while the game is still
        // loading behind it.
        showLoadingInteractionAd(this);
    }

    /**
     * Resumes the web view, hides the status bar again, tells the page onActivityShow and reports
     * state 2 to the optional state callback. Clearing enteredRewardVideo here limits it to a
     * reward video shown since the last resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        clearTTRewardFlag = false;
        resumeWebView();
        if ((TextUtils.isEmpty(lastUrl) || !lastUrl.equals(gameUrl)) || !enteredRewardVideo) {
            lastUrl = gameUrl;
        }
        enteredRewardVideo = false;
        hideStatusBar();
        ActivityStateHelper.refresh(this);
        callJs(JS_ACTIVITY_SHOW, null);
        if (SdkConfig.getGameStateCallback() != null) {
            SdkConfig.getGameStateCallback().gameStateCallback(2);
        }
    }

    /**
     * On Android 5.1 and older, a pending lowOnResume runs once before the normal resume.
     * Exceptions from the web view are printed and ignored, so onResume continues.
     */
    private void resumeWebView() {
        try {
            if (needLowOnResume && isOldAndroid() && gameWebView != null) {
                gameWebView.lowOnResume();
                needLowOnResume = false;
            }
            if (gameWebView != null) {
                gameWebView.resumeWebview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for API level 22 (Android 5.1) and below.
     */
    private boolean isOldAndroid() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Sets FLAG_FULLSCREEN on the window; called on resume and again after each dialog or ad in
     * this class is dismissed.
     */
    private void hideStatusBar() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    /**
     * Mirror of onResume: the page's onActivityHide is sent before the web view is paused, and
     * state 1 goes to the optional state callback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        callJs(JS_ACTIVITY_HIDE, null);
        pauseWebView();
        if (SdkConfig.getGameStateCallback() != null) {
            SdkConfig.getGameStateCallback().gameStateCallback(1);
        }
    }

    /**
     * On Android 5.1 and older, lowOnPause also runs, and needLowOnResume is set so the next
     * resume undoes it once.
     */
    private void pauseWebView() {
        try {
            if (gameWebView != null && isOldAndroid()) {
                gameWebView.lowOnPause();
                needLowOnResume = true;
            }
            if (gameWebView != null) {
                gameWebView.pauseWebView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the loading-screen ad manager and dismisses the feed ad on finish paths such as
     * exitPage, setGameName and init without an intent, before the activity finishes.
     */
    @Override
    public void finish() {
        Log.i(TAG, "finish");
        LoadingAdManager.getInstance().destroy();
        FeedAdController.getInstance().dismissAd();
        super.finish();
    }

    /**
     * Tears down in order: stops the animator, destroys and detaches the web view, stops the
     * reward checker, drops the listeners and the top view, destroys each stored ad and dismisses
     * the quit dialog, then calls super. Nulled references mean a late callback such as onAdClose
     * finds no ad to act on.
     */
    @Override
    protected void onDestroy() {
        resumed = false;
        adNative = null;
        try {
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroyWebView();

        // The container is emptied after destroyWebView, so the destroyed view is no longer
        // attached to the layout.
        webViewContainer.removeAllViews();
        releaseRewardVideoChecker();
        if (topView != null) {
            topView.destroy();
        }
        externalTopView = null;
        topViewTouchHandler = null;
        rewardAdListener = null;
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(null);
            rewardVideoAd = null;
        }
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
            fullScreenAd = null;
        }
        if (expressBannerAd != null) {
            expressBannerAd.destroy();
            expressBannerAd = null;
        }
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        if (imageInteractionAd != null) {
            imageInteractionAd.destroy();
            imageInteractionAd = null;
        }
        if (quitDialog != null) {
            if (quitDialog.isShowing()) {
                quitDialog.dismiss();
            }
            quitDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Checker callback. Only while a reward video is playing, it sets clearTTRewardFlag and clears
     * the ad through AdLauncher.clear, so onAdClose then reports event 29 and skips the success
     * notification.
     */
    private void checkRewardVideoPlay() {
        Log.d(TAG, "checkRewardVideoPlay mIsRewardPlaying: "
                + rewardVideoPlaying + " mClearTTRewardFlag: " + clearTTRewardFlag);
        if (rewardVideoPlaying) {
            clearTTRewardFlag = true;
            Log.d(TAG, "checkRewardVideoPlay clearRes: "
                    + AdLauncher.clear(SdkConfig.getContext()));
        }
    }

    private void destroyWebView() {
        if (gameWebView != null) {
            gameWebView.destroyWebView();
        }
    }

    /**
     * Reads the per-game ad settings, creates the ad loader, builds the reward listener once, and
     * starts the feed ad load. loadTTRewardAd calls it again when adNative is null, which repeats
     * every step except the listener creation.
     */
    private void loadAdConfig() {
        interactionAdProbability = AdConfig.getConfig(gameId,
                "interaction_ad_probability", 0, int.class);
        firstInteractionDelay = AdConfig.getConfig(gameId,
                "firstinteractiondelay", 2, int.class);
        dailyDelay = AdConfig.getConfig(gameId, "dailydelay",
                1, int.class);
        showNativeBanner = AdConfig.getConfig(gameId, "show_native_banner", 1, int.class);
        showExpressBanner = AdConfig.getConfig(gameId, "show_express_banner", 1, int.class);
        Log.i(TAG, "showGameWithGameInfo gameId: " + gameId
                + " mInteractionAdProbability: " + interactionAdProbability
                + " mFirstInteractionDelay: " + firstInteractionDelay
                + " mDailyDelay: " + dailyDelay);
        try {
            // If this throws, adNative stays null and loadTTRewardAd tries this method once more
            // before giving up.
            adNative = TTAdSdk.getAdManager().createAdNative(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //激励视频广告交互监听
        if (rewardAdListener == null) {
            // One listener is shared by every loaded reward ad. videoCompleted belongs to the
            // listener and is reset on each show, so it tracks only the current video.
            rewardAdListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                boolean videoCompleted = false;

                @Override
                public void onAdShow() {
                    videoCompleted = false;
                    rewardBarClicked = false;
                    Log.d(TAG, "rewardVideoAd show "
                            + "mRewardVideoADId: " + rewardVideoId);
                    reportAdEvent((byte) 1);
                    AdConfig.recordAdEvent(gameId, 1, 1);
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "rewardVideoAd onAdVideoBarClick");
                    if (!rewardBarClicked) {
                        reportAdEvent((byte) 5);
                    }
                    rewardBarClicked = true;
                    reportAdEvent((byte) 2);
                    AdConfig.recordAdEvent(gameId, 1, 2);
                }

                // Detaches and drops the finished ad so showTTRewardAd cannot reuse it, and always
                // preloads a new one at the end.
                @Override
                public void onAdClose() {
                    Log.d(TAG, "rewardVideoAd onAdClose "
                            + "mClearTTRewardFlag: " + clearTTRewardFlag);
                    if (rewardVideoAd != null) {
                        rewardVideoAd.setRewardAdInteractionListener(null);
                        rewardVideoAd = null;
                    }
                    // A close after checkRewardVideoPlay cleared the ad reports 29 only. A normal
                    // close records the close, tells the page onAdShowSuccess, clears the playing
                    // flag, and also reports 27 when neither onVideoComplete nor onRewardVerify
                    // arrived.
                    if (clearTTRewardFlag) {
                        reportAdEvent((byte) 29);
                    } else {
                        reportAdEvent((byte) 20);
                        AdConfig.recordAdEvent(gameId, 1, 3);
                        notifyAdShown(true);
                        if (!videoCompleted) {
                            reportAdEvent((byte) 27);
                        }
                    }

                    //重新预加载一个广告
                    loadTTRewardAd();
                }

                @Override
                public void onVideoComplete() {
                    videoCompleted = true;
                    Log.d(TAG, "loadTTRewardAd onVideoComplete");
                    reportAdEvent((byte) 22);
                }

                // The page is told onAdShowFailed right away, apart from anything onAdClose does
                // later.
                @Override
                public void onVideoError() {
                    Log.d(TAG, "loadTTRewardAd onVideoError");
                    reportAdEvent((byte) 26);
                    callJs(JSCALLBACK_AD_SHOW_FAILED, null);
                }

                // Counts as completion even if onVideoComplete never fires, so a verified reward
                // suppresses event 27 on close.
                @Override
                public void onRewardVerify(boolean verify, int amount, String name) {
                    videoCompleted = true;
                    Log.d(TAG, "loadTTRewardAd onRewardVerify verify: " + verify
                            + " amount: " + amount + " name: " + name);
                    reportAdEvent((byte) 23);
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "rewardVideoAd has onSkippedVideo");
                    reportAdEvent((byte) 25);
                }
            };
        }
        FeedAdController.getInstance().loadAd();
    }

    /**
     * Returns false only when no full-screen id is configured. True means a load was started on
     * the reused FullScreenAd, not that it succeeded.
     */
    private boolean loadFullScreenAd() {
        String fullScreenAdId = AdIdConfig.getFullScreenAdId();
        Log.d(TAG, "loadFullScreenAD fullScreenAdID: " + fullScreenAdId);
        if (TextUtils.isEmpty(fullScreenAdId)) {
            return false;
        }
        if (fullScreenAd == null) {
            fullScreenAd = new FullScreenAd(this);
        }
        fullScreenAd.load(fullScreenAdId, gameName, gameId);
        return true;
    }

    private boolean showFullScreenAd() {
        return showFullScreenAdWithCallback(false, null);
    }

    /**
     * With no FullScreenAd yet, this starts a load and returns false, so the first call never
     * shows anything. Later calls return whatever FullScreenAd.show reports.
     */
    private boolean showFullScreenAdWithCallback(boolean hasReward, FullScreenAdCallback callback) {
        if (fullScreenAd != null) {
            boolean showRes = fullScreenAd.show(hasReward, callback);
            Log.i(TAG, "showFullScreenAD showRes: " + showRes);
            return showRes;
        } else {
            Log.i(TAG, "showFullScreenAD fail to reload fullScreeAd");
            loadFullScreenAd();
        }
        return false;
    }

    /**
     * call show ad from your position which you want to show your ad.
     */
    public boolean showTTRewardAd() {
        // Returns true only when a loaded reward ad is shown. With none loaded, it reports event
        // 4, shows a rewarded full-screen ad in its place if replace_rewardvideo is on, shows a
        // toast when nothing was shown, and starts a reward load for next time.
        reportAdEvent((byte) 3);
        if (rewardVideoAd == null) {
            boolean replaceRewardADSwitch = false;
            try {
                replaceRewardADSwitch = AdConfig.getConfig("", "replace_rewardvideo",
                        false, boolean.class);
            } catch (Exception e) {
                Log.e(TAG, "showTTRewardAd onError exception: " + e.getMessage());
            }
            boolean showFullScreenAdRes = false;
            if (replaceRewardADSwitch) {
                showFullScreenAdRes = showFullScreenAdWithCallback(true,
                        new FullScreenAdCallback() {
                            @Override
                            public void onSuccess() {
                                notifyAdShown(true);
                            }
                        });
            }
            if (!showFullScreenAdRes) {
                Toast.makeText(this, "暂无广告", Toast.LENGTH_LONG).show();
            }
            Log.i(TAG, "showTTRewardAd replaceRewardADSwitch: "
                    + replaceRewardADSwitch + " showFullScreenAdRes: "
                    + showFullScreenAdRes);
            reportAdEvent((byte) 4);
            loadTTRewardAd();
            return false;
        } else {
            // The playing flag lets the checker clear this ad, and the entered flag lasts until
            // the next onResume. The show is reported with the launch report bean when there is
            // one.
            rewardVideoAd.showRewardVideoAd(this);
            setEnteredRewardVideo(true);
            setRewardVideoPlaying(true);
            if (reportBean != null) {
                ReportManager.getInstance().reportRewardVideoShow(gameId, typeTags, reportBean.pageId,
                        reportBean.tabId, reportBean.sectionId, reportBean.rowIndex, reportBean.columnIndex);
            }
            return true;
        }
    }

    /**
     * Requests one reward video into rewardVideoAd, which showTTRewardAd later consumes. An empty
     * id reports event 28 and loads nothing.
     */
    public void loadTTRewardAd() {
        Log.d(TAG, "loadTTRewardAd mRewardVideoADId: " + rewardVideoId);
        if (TextUtils.isEmpty(rewardVideoId)) {
            reportAdEvent((byte) 28);
            return;
        }
        // Built on the first call and reused for every later request, so it keeps the reward id
        // that was current at that first call.
        if (adSlot == null) {
            Log.d(TAG, "loadTTRewardAd init ad slot"
                    + " and mRewardVideoADId: " + rewardVideoId);
            adSlot = new AdSlot.Builder()
                    .setCodeId(rewardVideoId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("增加玩游戏次数") // 奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("")//用户id
                    .setMediaExtra("") //附加参数
                    .setOrientation(1) //视频的播放方向
                    .build();
        }
        // A failed loader creation in loadAdConfig gets one retry here; if it fails again the
        // request is dropped.
        if (adNative == null) {
            loadAdConfig();
        }
        if (adNative == null) {
            return;
        }
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure, reports event 21. If replace_rewardvideo is on, it also preloads a
                // full-screen ad so that showTTRewardAd's substitute has one ready.
                Log.e(TAG, "loadTTRewardAd onError mRewardVideoADId: "
                        + rewardVideoId + " code: " + code + " message: " + message);
                reportAdEvent((byte) 21);
                try {
                    if (AdConfig.getConfig("", "replace_rewardvideo", false, boolean.class)) {
                        loadFullScreenAd();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "loadTTRewardAd onError exception: " + e.getMessage());
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "loadTTRewardAd onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //获得广告
                Log.d(TAG, "loadTTRewardAd onRewardVideoAdLoad");
                // Attaching the shared listener here is what routes this ad's show and close
                // events back to this activity.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(rewardAdListener);
            }
        });
    }

    /**
     * Always clears the playing flag, so the checker stops clearing ads. The page hears
     * onAdShowSuccess only when notify is true, which every caller in this class passes.
     */
    private void notifyAdShown(boolean notify) {
        if (notify) {
            callJs(JSCALLBACK_AD_SHOW_SUCCESS, null);
        }
        setRewardVideoPlaying(false);
    }

    /**
     * Every reward-video event goes through here with the current gameName and rewardVideoId; only
     * the behavior code differs.
     */
    private void reportAdEvent(byte behavior) {
        new ActionReporter().report(gameName, rewardVideoId, "", behavior,
                "游戏激励视频", gameName,
                "激励视频", "今日头条");
    }

    /**
     * Express banners take priority. The native banner is loaded only when the express id is empty
     * or show_express_banner is not 1, and then only if its own id and switch allow it. Each
     * banner object is created once, bound to bannerContainer, and loaded again on later calls.
     */
    private void loadBannerAd() {
        String expressBannerId = AdIdConfig.getExpressBannerAdId();
        if (!TextUtils.isEmpty(expressBannerId) && showExpressBanner == 1) {
            if (expressBannerAd == null) {
                expressBannerAd = new ExpressBannerAd(this);
                expressBannerAd.setContainer(bannerContainer);
            }
            expressBannerAd.load(expressBannerId, gameName, gameId);
        } else {
            String nativeBannerId = AdIdConfig.getNativeBannerAdId();
            if (!TextUtils.isEmpty(nativeBannerId) && showNativeBanner == 1) {
                if (nativeBannerAd == null) {
                    nativeBannerAd = new NativeBannerAd();
                    nativeBannerAd.setContainer(bannerContainer);
                }
                nativeBannerAd.load(nativeBannerId, gameName, gameId);
            }
        }
    }

    /**
     * Every page notification in this class goes through here to the wrapper's androidCallJs; with
     * no web view it does nothing.
     */
    private void callJs(@NonNull String js,
                        @Nullable ValueCallback<String> evaluateCallback) {
        if (gameWebView != null) {
            gameWebView.androidCallJs(js);
        }
    }

    public WebViewWrapper getWebView() {
        return gameWebView;
    }

    /**
     * Reports the wrapper actually in use, unlike isUsingX5, which reflects only the X5 setting.
     */
    public boolean isX5() {
        return gameWebView != null && gameWebView.isX5();
    }

    /**
     * When the activity is not resumed and no earlier call has requested it, finish is posted to
     * the UI thread. finishRequested is then set whatever the state, so after the first call,
     * later calls never finish the activity.
     */
    public void setGameName(String name) {
        if (!resumed && !finishRequested) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "setGameName finish()");
                    finish();
                }
            });
        }
        finishRequested = true;
    }

    /**
     * Does nothing unless the SDK enables mute. Otherwise the page's mute() runs on the UI thread,
     * so this may be called from any thread.
     */
    public void mute() {
        if (!SdkConfig.isMuteEnabled()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "mute");
                callJs(JSCALLBACK_MUTE, null);
            }
        });
    }

    public String getGameId() {
        return gameId;
    }

    private void setRewardVideoPlaying(boolean rewardVideoPlaying) {
        this.rewardVideoPlaying = rewardVideoPlaying;
    }

    public boolean isEnterRewardVideo() {
        return enteredRewardVideo;
    }

    private void setEnteredRewardVideo(boolean enteredRewardVideo) {
        this.enteredRewardVideo = enteredRewardVideo;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public RefreshNotifyView getRefreshNotifyView() {
        return refreshNotifyView;
    }

    public String getGameNameShow() {
        return gameName;
    }

    private boolean isRequestFailed() {
        return requestFailed;
    }

    public void setRequestFailed(boolean isFailed) {
        this.requestFailed = isFailed;
    }

    public boolean isPageFinished() {
        return pageFinished;
    }

    /**
     * Setting true also schedules the reward ad load. With a positive game_reward_ad_delay_ms,
     * such as 3000, MSG_LOAD_AD is sent for 3 s later and dropped if the activity is finishing by
     * then; otherwise the load starts at once. Setting false only clears the flag, and neither
     * case calls tryToEnterGame.
     */
    public void setPageFinished(boolean finished) {
        this.pageFinished = finished;
        if (pageFinished) {
            int delayLoadGameRewardAd = AdConfig.getConfig("", "game_reward_ad_delay_ms", 0, int.class);
            if (delayLoadGameRewardAd > 0) {
                Log.i(TAG, "setPageFinished delayLoadGameRewardAd: "
                        + delayLoadGameRewardAd);
                handler.sendEmptyMessageDelayed(MSG_LOAD_AD, delayLoadGameRewardAd);
            } else {
                loadTTRewardAd();
            }
        }
    }

    /**
     * Ignored unless resumed. On the handler it shows an existing express banner, else an existing
     * native banner, else starts loadBannerAd.
     */
    public void showBanner() {
        if (resumed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (expressBannerAd != null) {
                        expressBannerAd.show();
                    } else if (nativeBannerAd != null) {
                        nativeBannerAd.show();
                    } else {
                        loadBannerAd();
                    }
                }
            });
        }
    }

    /**
     * Hides whichever banner exists, with express taking precedence. Runs on the handler whatever
     * the resumed state, and does nothing if no banner was ever created.
     */
    public void hideBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (expressBannerAd != null) {
                    expressBannerAd.hide();
                } else if (nativeBannerAd != null) {
                    nativeBannerAd.hide();
                }
            }
        });
    }

    /**
     * Loads a banner on the calling thread without going through the handler or the resumed check.
     */
    public void setBannerAdId() {
        loadBannerAd();
    }

    /**
     * Preloads interaction or full-screen ads on the UI thread. A positive
     * game_interaction_ad_delay_ms defers the preload through MSG_LOAD_INTERACTION_IMAGE.
     */
    public void setInteractionPosId() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int delayLoadGameInteractionAd =
                        AdConfig.getConfig("", "game_interaction_ad_delay_ms", 0, int.class);
                if (delayLoadGameInteractionAd > 0) {
                    Log.i(TAG, "setInteractionPosId delayLoadGameInteractionAd: "
                            + delayLoadGameInteractionAd);
                    handler.sendEmptyMessageDelayed(MSG_LOAD_INTERACTION_IMAGE,
                            delayLoadGameInteractionAd);
                } else {
                    loadInteractionAdByProbability();
                }
            }
        });
    }

    /**
     * Preloads only what showInteractionAd may need: the interaction ad at 100 or more, the
     * full-screen ad at 0 or less, and both in between so that either branch has a fallback ready.
     */
    private void loadInteractionAdByProbability() {
        if (interactionAdProbability >= 100) {
            loadInteractionAd();
        } else if (interactionAdProbability <= 0) {
            loadFullScreenAd();
        } else {
            loadInteractionAd();
            loadFullScreenAd();
        }
    }

    /**
     * Returns early unless AdConfig.canShowInteractionAd allows a show for this game with the
     * configured delays; the choice of ad then runs on the UI thread.
     */
    public void showInteractionAd() {
        if (!AdConfig.canShowInteractionAd(gameId, firstInteractionDelay, dailyDelay)) {
            return;
        }
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interactionAdProbability >= 100) {
                        showInteractionAdInternal();
                    } else if (interactionAdProbability <= 0) {
                        showFullScreenAd();
                    } else {
                        // Mixed case: a draw from RandomUtil.nextInt(100) no greater than the
                        // probability tries the interaction ad first, with the full-screen ad as
                        // fallback; a higher draw reverses the order. With probability 30, a draw
                        // of 25 tries the interaction ad first and a draw of 60 the full-screen
                        // ad.
                        if (RandomUtil.nextInt(100) <= interactionAdProbability) {
                            if (!showInteractionAdInternal()) {
                                showFullScreenAd();
                            }
                        } else {
                            if (!showFullScreenAd()) {
                                showInteractionAdInternal();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the regular interaction ad and uses the image interaction ad, rooted in
     * cmgame_sdk_image_ad_root, only when the regular id is empty. Returns false when neither id
     * is set or when the image load throws.
     */
    private boolean loadInteractionAd() {
        String interactionAdID = AdIdConfig.getInteractionAdId();
        if (!TextUtils.isEmpty(interactionAdID)) {
            if (interactionAd == null) {
                interactionAd = new InteractionAd(this);
            }
            interactionAd.load(interactionAdID, gameName, gameId);
            return true;
        } else {
            String interactionImageAdID = AdIdConfig.getImageInteractionAdId();
            if (!TextUtils.isEmpty(interactionImageAdID)) {
                Log.d(TAG, "loadInteractionAd H5GameInteractionAD");
                if (imageInteractionAd == null) {
                    ViewGroup vg = (ViewGroup) findViewById(R.id.cmgame_sdk_image_ad_root);
                    imageInteractionAd = new ImageInteractionAd(vg);
                }
                try {
                    imageInteractionAd.load(interactionImageAdID, gameName, gameId);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns true as soon as show is called on a stored InteractionAd, which re-applies full
     * screen on dismiss. Otherwise it returns the image ad's own show result. With neither object
     * it starts a load and returns false.
     */
    private boolean showInteractionAdInternal() {
        if (interactionAd != null) {
            interactionAd.show(new InteractionAdListener() {
                @Override
                public void onAdDismiss() {
                    Log.i(TAG, "showRealInteractionAd onAdDismiss");
                    hideStatusBar();
                    ActivityStateHelper.refresh(H5GameActivity.this);
                }
            });
            return true;
        } else {
            if (imageInteractionAd != null) {
                return imageInteractionAd.show(this);
            }
            Log.i(TAG, "showTrulyInteractionAd fail to reload InteractionAd");
            loadInteractionAd();
            return false;
        }
    }

    /**
     * When PermissionUtil.getMissingPermissions returns null or an empty list, it reports 33,
     * tells the page onAdShowSuccess and preloads a reward ad. Otherwise it reports 31 and
     * requests the listed permissions without notifying the page.
     */
    public void checkPermissions() {
        final List<String> permissions = PermissionUtil.getMissingPermissions(context);
        if (permissions == null || permissions.size() == 0) {
            reportAdEvent((byte) 33);
            callJs(JSCALLBACK_AD_SHOW_SUCCESS, null);
            loadTTRewardAd();
        } else {
            reportAdEvent((byte) 31);
            PermissionRequester.request(context, permissions);
        }
    }

    /**
     * Back is always consumed, so the system never finishes the activity directly. An image
     * interaction ad may handle the key first; otherwise back takes the same exit path as the
     * close button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageInteractionAd == null || !imageInteractionAd.handleBackPressed()) {
                GameSession.getInstance().onExitClick();
                showQuitDialogOrExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getGameType() {
        return gameType;
    }

    public boolean isUsingX5() {
        return usingX5;
    }

    String getGameUrl() {
        return gameUrl;
    }

    public boolean isHaveSetState() {
        return haveSetState;
    }

    /**
     * The express interaction ad is skipped entirely when a loading card id is set and
     * loading_cardad_switch is on. Otherwise it is loaded and shown when game_start_interad_switch
     * (default on) and its id allow; the ad object is not kept, so onDestroy does not release it.
     */
    private void showLoadingInteractionAd(Activity activity) {
        String loadingCardId = AdIdConfig.getLoadingCardAdId();
        String loadingExpressId = AdIdConfig.getLoadingInteractionAdId();
        boolean loadingInteractionSwitch = AdConfig.getConfig("",
                "game_start_interad_switch", true, boolean.class);
        boolean loadingCardAdSwitch = AdConfig.getConfig("",
                "loading_cardad_switch", true, boolean.class);
        if (!TextUtils.isEmpty(loadingCardId) && loadingCardAdSwitch) {
            return;
        }
        if (loadingInteractionSwitch
                && !TextUtils.isEmpty(loadingExpressId)) {
            new ExpressInteractionAd(this).loadAndShow(loadingExpressId, new InteractionAdListener() {
                @Override
                public void onAdDismiss() {
                    Log.i(TAG, "showGameLoadExpressInteractionAd onAdDismiss");
                    hideStatusBar();
                    ActivityStateHelper.refresh(H5GameActivity.this);
                }
            });
        }
    }

    /**
     * True only while a dialog created by showQuitDialogOrExit is still on screen.
     */
    public boolean isQuitDialogIsShowing() {
        return quitDialog != null && quitDialog.isShowing();
    }
}
