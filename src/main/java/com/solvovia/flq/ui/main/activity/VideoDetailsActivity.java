/*
 * Shows a vertically paged, full-screen video feed that starts at the video the caller picked and
 * can insert ad pages between videos. initView reads the extras written by newIntent, fills
 * mVideoList and inserts ad slots. It then remaps the start index so it still points at the chosen
 * video, and wires one shared IjkVideoView that startPlay moves into whichever page is selected.
 * Paging callbacks start playback, load more pages through the presenter when near the end, and
 * drive a red-packet countdown from ReadTimerManager. A separate one-second Timer reports a video
 * as watched after ten unpaused seconds, handing off to mHandler.
 */
package com.solvovia.flq.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.ui.main.contract.VideoRedPacketView;
import com.solvovia.flq.ui.main.bean.AdsConfigBean;
import com.solvovia.flq.ui.main.bean.RedPacageID;
import com.solvovia.flq.ui.main.bean.RedPacketConfig;
import com.solvovia.flq.ui.main.bean.VideoDetailBean;
import com.solvovia.flq.ui.main.bean.VideoListBean;
import com.solvovia.flq.ui.main.presenter.VideoDetailsPresenter;
import com.solvovia.flq.ui.main.fragment.ListVideoAdapter;
import com.solvovia.flq.utils.ADUtils;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.HttpProxyCacheUtil;
import com.solvovia.flq.utils.ImageUtil;
import com.solvovia.flq.utils.MyToaste;
import com.solvovia.flq.utils.NetWorkUtils;
import com.solvovia.flq.utils.PangolinAdUtils;
import com.solvovia.flq.utils.ReadTimerManager;
import com.solvovia.flq.utils.TikTokController;
import com.solvovia.flq.utils.YLHAdUtils;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.tikTok.OnViewPagerListener;
import com.solvovia.flq.utils.tikTok.ViewPagerLayoutManager;
import com.solvovia.flq.widget.statusbarcompat.StatusBarCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter answers through the VideoRedPacketView callbacks (video list, red-packet id, claim
 * success or failure). ReadTimerManager calls onAnimationEnd once initView has registered this
 * activity with it.
 */
public class VideoDetailsActivity extends BaseActivity<VideoDetailsPresenter> implements VideoRedPacketView, ReadTimerManager.AnimationEndCallback {

    private static final String TAG = "DiscoveryFragment";
    /**
     * Read from the "listType" extra with default 1, and newIntent never writes that extra, so
     * activities opened through start always get 1. The value is passed to the adapter and,
     * together with isThree, decides whether getVideoListSuccess clears the list.
     */
    private int listType;


    @Override
    public Activity getAct() {
        return this;
    }

    @Override
    public void netError() {

    }

    /**
     * The retry text reshows or hides the banner from the current connection state and then
     * restarts the current page. Clicks on no_network_ll pass the double-click guard but have no
     * case in the switch, so they do nothing.
     */
    @OnClick({R.id.rl_back,R.id.no_network_tv,R.id.no_network_ll})
    public void onViewClicked(View view) {
        if (DeviceUtils.isFastDoubleClick())return;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.no_network_tv:
                if (!NetWorkUtils.isNetConnected()) {
                    ll_no_network.setVisibility(View.VISIBLE);
                } else {
                    ll_no_network.setVisibility(View.GONE);
                }
                // mCurrentPosition indexes the mixed list, so it may point at an ad. In that case
                // only the adapter row is refreshed and nothing is restarted.
                if (mVideoList.get(mCurrentPosition) instanceof VideoListBean.DataBean.ListBean) {
                    mIjkVideoView.release();
                    startPlay((VideoListBean.DataBean.ListBean) mVideoList.get(mCurrentPosition));
                    mCurrentVideoPosition = mCurrentPosition;
                    //接近列表末尾时加载更多
                    if (mVideoList.size() - mCurrentPosition < 5) {
                        pageNum += 1;
                        getVideoList();
                    }
                } else {
                    videoAdapter.notifyItemChanged(mCurrentPosition);
                }
                break;
        }
    }

    @BindView(R.id.discoveryList)
    RecyclerView recyclerView;

    @BindView(R.id.no_network_ll)
    LinearLayout ll_no_network;

    /**
     * Holds video beans, plain Object placeholders for pending ads, NativeUnifiedADData and
     * TTDrawFeedAd items. Each list index equals the adapter position, so every insert or removal
     * must be followed by a matching adapter notification.
     */
    private List<Object> mVideoList = new ArrayList<>();
    private ListVideoAdapter videoAdapter;
    /**
     * The page number last requested. It is incremented before each load-more request and sent
     * with lastID.
     */
    private int pageNum;
    private int pageSize = 20;
    /**
     * Video id of the last item in the most recent batch, sent to loadVideoList as the paging
     * cursor.
     */
    private String lastID = "";
    /**
     * A single player shared by all pages. startPlay detaches it from its old container and
     * attaches it to the page being shown.
     */
    private IjkVideoView mIjkVideoView;
    private TikTokController mTikTokController;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Adapter position of the selected page, which may be an ad. mCurrentVideoPosition only moves
     * when a video starts, so the countdown and mHandler read the video item from it.
     */
    private int mCurrentPosition;
    private int mCurrentVideoPosition;
    /**
     * Starts true and nothing in this class changes it, so back presses always reach the
     * superclass.
     */
    boolean mCanExit = true;
    //第一个广告的位置
    public int first = 0;
    //广告间隔
    public int frequency = 5;
    int fristIndex = 0;
    private boolean isThree;
    private String tagNumber;
    private String tagName;
    /**
     * Set by the controller's pause callback and cleared on play or page release. The countdown
     * only advances time while this is false.
     */
    boolean pauseStatus = false;
    /**
     * Makes the watch countdown start once per page, because the playing callback can fire again
     * after a pause. onPageRelease clears it.
     */
    boolean videoIsPlayed = false;
    //广点通广告插入位置
    private List<Integer> mIndex = new ArrayList<>();
    //广点通广告集合
    private List<NativeUnifiedADData> mAds = new ArrayList<>();

    /**
     * Seconds counted by the current countdown. It is reset to 0 each time startCountDown
     * schedules a timer.
     */
    int time = 0;

    @Inject
    ImplPreferencesHelper mPreferencesHelper;

    LinearLayout mTimerLL;

    /**
     * Set only when a customer id is stored and the red-packet switch is "1". Otherwise it stays
     * null, which the red-packet paths check before using it.
     */
    private ReadTimerManager mInstance;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarCompat.translucentStatusBarForImage(this, true, false);
    }

    private void setGuide() {
        RedPacketConfig bean = AppApplication.getInstance().getRedPacketConfig();
        // The guide is shown only when the red-packet config exists and its switch is exactly "1".
        if (bean == null || bean.getData() == null || !"1".equals(bean.getData().getRedPacketSwitch())){
            return;
        }
        com.app.hubert.guide.b_2.a(this)
                .a("grid_view_guide2")
                .a(false)
                .a(new com.app.hubert.guide.a.b_2() {
                    @Override
                    public void a(com.app.hubert.guide.core.b_2 controller) {

                    }

                    @Override
                    public void b(com.app.hubert.guide.core.b_2 controller) {

                    }
                })
                .a(com.app.hubert.guide.model.a_2.a()
                        .a(R.layout.view_guide_set2)
                        .a(true)
                        .a(new com.app.hubert.guide.a.d() {
                            @Override
                            public void a(View view, final com.app.hubert.guide.core.b_2 controller) {

                            }
                        }))
                .b();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Guards against a missing intent before any extras are read. Returning here leaves the
        // player and adapter unset.
        if (getIntent() == null) {
            return;
        }
        // Turns the first-ad position from 0 into -1. With frequency 5 the slots then land at
        // indices 4, 9, 14 and so on, instead of 0, 5, 10.
        first--;
        mTimerLL = findViewById(R.id.timer_ll);
        if (!TextUtils.isEmpty(mPreferencesHelper.getCustomerId())) {
            //红包开关
            RedPacketConfig bean = AppApplication.getInstance().getRedPacketConfig();
            if (bean != null && bean.getData() != null && "1".equals(bean.getData().getRedPacketSwitch())){
                mInstance = ReadTimerManager.getInstance();
                mInstance.init(this,mTimerLL);
                mInstance.setAnimationEndCallback(this);
            }

        }
        setGuide();
        initAD();
        // The answer arrives in getRedPacageId, which stores the id that later claims use.
        mPresenter.loadRedPacketId();
        pageNum = intent.getIntExtra("pageNum", 1);
        listType = intent.getIntExtra("listType", 1);
        mCurrentPosition = intent.getIntExtra("position", 0);
        fristIndex = intent.getIntExtra("position", 0);
        tagNumber = intent.getStringExtra("tagNumber");
        tagName = intent.getStringExtra("tagName");
        isThree = intent.getBooleanExtra("isThree", false);
        mCdn = intent.getStringExtra("cdn");
        // May be null. In that case only lastID and the initial items are skipped, and the feed
        // starts empty.
        ArrayList<VideoListBean.DataBean.ListBean> list = (ArrayList<VideoListBean.DataBean.ListBean>) getIntent().getSerializableExtra("videoList");
        if (list != null) {
            lastID = list.get(list.size() - 1).getVideoId();
            mVideoList.addAll(list);
        }


        // 设置广告间隔
        HashMap<String, AdsConfigBean.DataBean> adsType = AppApplication.getInstance().getAdsConfigBean().getData();
        if (adsType != null) {
            AdsConfigBean.DataBean data = adsType.get("6");
            if (data != null && !TextUtils.isEmpty(data.getKankanAdIntervalNumber())) {
                frequency = Integer.parseInt(data.getKankanAdIntervalNumber());
            }
        }

        // Ads are inserted only when an ad code id exists for slot "6".
        if (!TextUtils.isEmpty(ADUtils.getCodeId("6"))) {
            insertAD(mVideoList, list, first, frequency);
        }

        // The intent's position indexes the list without ads. Tencent placeholders shift videos,
        // so this finds the chosen video's id and points both positions at its new index. For
        // example, start position 6 with a slot at 4 becomes 7. Pangolin ads are added later and
        // do not shift anything here.
        for (int i = 1; i < mVideoList.size(); i++) {
            if (mVideoList.get(i) instanceof VideoListBean.DataBean.ListBean) {
                if (((VideoListBean.DataBean.ListBean) mVideoList.get(i)).getVideoId().equals(
                        list.get(mCurrentPosition).getVideoId())) {
                    mCurrentPosition = i;
                    mCurrentVideoPosition = i;
                    break;
                }
            }
        }


        mIjkVideoView = new IjkVideoView(mContext);
        //循环播放
        mIjkVideoView.setLooping(true);

        mTikTokController = new TikTokController(mContext);
        mIjkVideoView.setVideoController(mTikTokController);
        mIjkVideoView.setPlayOnMobileNetwork(true);
        //设置全屏模式铺满全屏
        mIjkVideoView.setScreenScale(5);
        // Playback state events from the controller. Every non-playing event cancels the
        // red-packet animation through the singleton, which also works when mInstance is null.
        mTikTokController.setStartPlayCallback(new TikTokController.StartPlayCallback() {
            @Override
            public void playing() {
                ll_no_network.setVisibility(View.GONE);
                pauseStatus = false;
                //开启红包计时
                if (!TextUtils.isEmpty(mPreferencesHelper.getCustomerId())){
                    startPlayCircle();
                }
                if (!TextUtils.isEmpty(AndroidUtil.getCustomerId())) {
                    if (videoIsPlayed) return;
                    // 开始倒计时
                    startCountDown();
                    videoIsPlayed = true;
                }
            }

            @Override
            public void notNetWork() {
                ll_no_network.setVisibility(View.VISIBLE);
                ReadTimerManager.getInstance().cancelAnimal();
            }

            @Override
            public void playError() {
                //播放错误
                ReadTimerManager.getInstance().cancelAnimal();
            }

            @Override
            public void pause() {
                //暂停播放
                ReadTimerManager.getInstance().cancelAnimal();
                pauseStatus = true;
            }

            @Override
            public void preparing() {
                //准备播放
                ReadTimerManager.getInstance().cancelAnimal();
            }

            @Override
            public void completed() {
                //播放完成
                ReadTimerManager.getInstance().cancelAnimal();
            }
        });
        videoAdapter = new ListVideoAdapter(mContext, mIjkVideoView, mVideoList, this, listType);
        videoAdapter.setCDN(mCdn);
        layoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);
        //当前位置播放视频
        recyclerView.scrollToPosition(mCurrentPosition);
        //每次只播放一个视频
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                if (!NetWorkUtils.isNetConnected()) {
                    ll_no_network.setVisibility(View.VISIBLE);
                    return;
                }
                ll_no_network.setVisibility(View.GONE);
                // The cast is inside the try, so if that index holds an ad the ClassCastException
                // is caught and nothing plays.
                try {
                    startPlay((VideoListBean.DataBean.ListBean) mVideoList.get(mCurrentVideoPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Counts every page released. The red-packet paths compare this count with the
                // configured slide count.
                slideNum++;
                videoIsPlayed = false;
                pauseStatus = false;
                //释放当前位置的播放器
                if (mCurrentPosition == position) {
                    mTikTokController.pause_iv.setVisibility(View.GONE);
                    mIjkVideoView.release();
                }
                //隐藏封面图
                mTikTokController.getThumb().setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Re-selecting the same page does nothing, and its video's watch countdown goes on.
                if (mCurrentPosition == position) {
                    return;
                } else {
                    // Stops the previous page's watch countdown so it cannot report a video the
                    // user has left.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Without a connection the selection is dropped before mCurrentPosition
                    // changes, so mCurrentPosition still names the last handled page.
                    if (!NetWorkUtils.isNetConnected()) {
                        ll_no_network.setVisibility(View.VISIBLE);
                        return;
                    }
                    ll_no_network.setVisibility(View.GONE);
                }


                Object o = mVideoList.get(position);
                if (mVideoList.get(position) instanceof VideoListBean.DataBean.ListBean) {
                    VideoListBean.DataBean.ListBean video = (VideoListBean.DataBean.ListBean) o;
                    mCurrentPosition = position;
                    startPlay(video);
                    mCurrentVideoPosition = position;
                    //接近列表末尾时加载更多
                    if (mVideoList.size() - position < 5) {
                        pageNum += 1;
                        getVideoList();
                    }
                } else {
                    // Landing on an ad still advances the red-packet timer. It uses the same slide
                    // rule as startPlayCircle, without the first-visit branch.
                    mCurrentPosition = position;
                    //红包开关
                    RedPacketConfig bean = AppApplication.getInstance().getRedPacketConfig();
                    if (bean == null || bean.getData() == null || !"1".equals(bean.getData().getRedPacketSwitch())
                            || TextUtils.equals("true", isExceeds)){
                        return;
                    }
                    String count = bean.getData().getSlideCount();
                    if (TextUtils.isEmpty(count)) return;

                    int slideCount = Integer.parseInt(count);
                    if (mInstance == null){
                        return;
                    }
                    // Starts the animation when none is running. If one is running, it is started
                    // again only once slideNum has reached the configured count; for example, with
                    // slide count 3 this happens after three released pages.
                    if (!mInstance.totalAnimationStart()) {
                        startCircleAnim();
                    }
                    if (slideNum >= slideCount && mInstance.totalAnimationStart()) {
                        startCircleAnim();
                    }

                }
            }
        });
    }

    /**
     * 插入广告
     *
     * @param list     页面展示集合
     * @param video    数据源
     * @param first    第一个广告的位置
     * @param position 广告间隔
     */
    public void insertAD(List<Object> list, List<VideoListBean.DataBean.ListBean> video, int first, int position) {
        // A zero interval would make the modulo below divide by zero, so no ads are inserted.
        if (position == 0) {
            return;
        }
        mIndex.clear();
        int source = ADUtils.getAdSource("6");
        // Source 1 (Pangolin) loads ads asynchronously and inserts each one as it arrives. Source
        // 2 (Tencent) inserts placeholders synchronously and fills them in one batch.
        if (1 == source) {
            // 穿山甲广告
            loadListAd(list, video, first, position);

        } else if (2 == source) {
            // 广点通广告
            for (int i = list.size() - video.size(); i < list.size(); i++) {
                if (i == first || (i > first && (i - first) % position == 0)) {
                    list.add(i, new Object());
                    mIndex.add(i);
                }
            }
            loadYLHListAd();
        }
    }

    private void loadYLHListAd() {
        String codID = ADUtils.getCodeId("6");
        // Asks for one more ad than there are slots.
        YLHAdUtils.getInstance().loadDrawNativeAd(mIndex.size() + 1, codID, getActivity(), new YLHAdUtils.NativeUnifiedADDataLisener() {
            @Override
            public void getData(List<NativeUnifiedADData> data) {
                // Every returned ad is kept in mAds so onResume and onDestroy can resume and
                // destroy it, including any that get no slot.
                mAds.addAll(data);
                for (int i = 0; i < mIndex.size(); i++) {
                    // If fewer ads arrive than slots, the remaining placeholders stay in the list
                    // as plain Objects.
                    if (i >= data.size()) {
                        break;
                    }
                    int index = mIndex.get(i);
                    NativeUnifiedADData adItem = data.get(i);
                    mVideoList.set(index, adItem);
                }
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void error() {
                //数据重置
                for (int i = mIndex.size() - 1; i >= 0; i--) {
                    int index = mIndex.get(i);
                    if (index < mVideoList.size() && mVideoList.get(index) instanceof Object) {
                        mVideoList.remove(index);
                    }
                }
                videoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadListAd(List<Object> list, List<VideoListBean.DataBean.ListBean> video, int first, int position) {
        String codID = ADUtils.getCodeId("6");
        if (!TextUtils.isEmpty(codID)) {
            // Uses the same slot rule as the Tencent branch but inserts nothing now. Each matching
            // index gets its own request, and the list size stays fixed during this loop.
            for (int i = list.size() - video.size(); i < list.size(); i++) {
                if (i == first || (i > first && (i - first) % position == 0)) {
                    Log.e("finalI", "" + i);
                    // A copy is needed because the anonymous callback can only capture an
                    // effectively final local, and i keeps changing.
                    int finalI = i;
                    PangolinAdUtils.loadDrawNativeAd(i, codID, this, new PangolinAdUtils.DrawNativeAdLisener() {
                        @Override
                        public void getData(List<TTDrawFeedAd> ads) {
                            if (ads == null || ads.isEmpty()) {
                                return;
                            }
                            if (ads != null) {
                                TTDrawFeedAd ttDrawFeedAd = ads.get(0);
                                ttDrawFeedAd.setActivityForDownloadApp(VideoDetailsActivity.this);
                                ttDrawFeedAd.setCanInterruptVideoPlay(false);
                                // Only the first returned ad is used. It is inserted at the index
                                // computed when the request was made, shifting later items, and
                                // the adapter is told about that one insertion.
                                mVideoList.add(finalI, ttDrawFeedAd);
                                videoAdapter.notifyItemInserted(finalI);
                            }
                        }

                        @Override
                        public void error() {

                        }
                    });
                }
            }
        }
    }

    /**
     * The countdown timer most recently started. It is cancelled when another page is selected and
     * in onDestroy.
     */
    Timer timer;
    /**
     * Reset to 0 when a new red-packet id arrives and when a claim fails.
     */
    int slideNum = 0;

    /**
     * 视频播放开始倒计时
     */
    private void startCountDown() {
        // Captures the item once, so every tick checks the video that was current when the
        // countdown began.
        Object o = mVideoList.get(mCurrentVideoPosition);
        if (o instanceof VideoListBean.DataBean.ListBean) {
            timer = new Timer();
            time = 0;
            // Runs on the Timer's background thread: first tick at once, then every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if ((o != null && mIjkVideoView != null) || timer == null) {
                        if (o instanceof VideoListBean.DataBean.ListBean) {
                            VideoListBean.DataBean.ListBean data = (VideoListBean.DataBean.ListBean) o;
                            // time is checked before it is incremented. With no pauses, the check
                            // passes on the eleventh tick, about ten seconds in, and only for
                            // sample videos (getIsSample() == 1) that are playing at that moment.
                            if (mIjkVideoView.isPlaying() && data != null && data.getIsSample() == 1 && time == 10) {
                                timer.cancel();
                                Message message = new Message();
                                message.what = 0;
                                // The report is not made on the Timer thread. It is posted to
                                // mHandler instead.
                                mHandler.sendMessage(message);
                            }

                            if (!pauseStatus) {
                                time++;
                            }
                        }
                    } else {
                        timer.cancel();
                    }

                }

            }, 0, 1000);
        }

    }


    /**
     * Built in a field initializer, so it uses the looper of the thread that creates the activity.
     * That moves the watch report off the Timer thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 观看计时结束后上报当前视频
            switch (msg.what) {
                case 0:
                    // Reads whatever item mCurrentVideoPosition names when the message is handled.
                    Object o = mVideoList.get(mCurrentVideoPosition);
                    if (o instanceof VideoListBean.DataBean.ListBean) {
                        VideoListBean.DataBean.ListBean data = (VideoListBean.DataBean.ListBean) o;
                        mPresenter.reportVideoWatch(data);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void startPlayCircle() {
        RedPacketConfig bean = AppApplication.getInstance().getRedPacketConfig();
        if (bean == null || bean.getData() == null || !"1".equals(bean.getData().getRedPacketSwitch())
                || TextUtils.equals("true", isExceeds)){
            return;
        }
        String count = bean.getData().getSlideCount();
        if (TextUtils.isEmpty(count)) return;
        // The first time the stored flag is set, the animation starts without the mInstance or
        // slide checks, and the flag is then cleared. Later calls use the same slide rule as the
        // ad-page branch.
        if (mPreferencesHelper.getFristToVideo()) {
            startCircleAnim();
            mPreferencesHelper.setFristToVideo(false);
        } else {
            int slideCount = Integer.parseInt(count);
            if (mInstance == null){
                return;
            }
            if (!mInstance.totalAnimationStart()) {
                startCircleAnim();
            }
            if (slideNum >= slideCount && mInstance.totalAnimationStart()) {
                startCircleAnim();
            }
        }
    }

    private void startCircleAnim() {
        ReadTimerManager instance = ReadTimerManager.getInstance();
        RedPacketConfig bean = AppApplication.getInstance().getRedPacketConfig();
        if (bean == null || bean.getData() == null || !"1".equals(bean.getData().getRedPacketSwitch())
                || TextUtils.equals("true", isExceeds)){
            return;
        }
        // Multiplies the configured expire value by 1000, so 30 becomes a 30000 ms circle. Each
        // finished circle claims the current red-packet id, and only while that id is non-empty.
        instance.startAnimByVideo(bean.getData().getExpire()*1000, new ReadTimerManager.CircleFinishCallback() {
            @Override
            public void oneCircleFinish() {
                RedPacketConfig bean = AppApplication.getInstance().getRedPacketConfig();
                if (!TextUtils.isEmpty(mRedPacageID)&&bean.getData()!=null) {
                    mPresenter.receiveRedPacket(mRedPacageID,bean.getData().getSecret());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mCanExit) {
            super.onBackPressed();
        }
    }

    private void startPlay(VideoListBean.DataBean.ListBean video) {
        // Takes the first attached child as the visible page. If it has no container (an ad page),
        // the method returns and nothing plays.
        View itemView = recyclerView.getChildAt(0);
        FrameLayout frameLayout = itemView.findViewById(R.id.container);
        if (frameLayout == null) return;
        mTikTokController.getThumb().setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(video.getCoverImage())) {
            // A cover that does not start with "http" is treated as a path on the CDN. For
            // example, "img/a.jpg" becomes mCdn + "/" + the resized "img/a.jpg".
            if (video.getCoverImage().indexOf("http") == 0) {
                ImageUtil.display(ImageUtil.resizeImageUrl(video.getCoverImage(), 720), mTikTokController.getThumb(), 0);
            } else {
                ImageUtil.display(mCdn + "/" + ImageUtil.resizeImageUrl(video.getCoverImage(), 720), mTikTokController.getThumb(), 0);
            }
        }
        // A View can have only one parent, so the player must leave its previous page before
        // addView. Otherwise addView throws IllegalStateException.
        ViewParent parent = mIjkVideoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mIjkVideoView);
        }
        frameLayout.addView(mIjkVideoView);

        String url = video.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Video URLs use the same rule as covers: anything not starting with "http" is
            // prefixed with mCdn and "/".
            if (url.indexOf("http") != 0) {
                url = mCdn + "/" + video.getUrl();
            }
        }
        String proxyUrl = HttpProxyCacheUtil.getInstance().getProxy().a(url);
        mIjkVideoView.setUrl(proxyUrl);
        mIjkVideoView.setScreenScale(5);
        mIjkVideoView.start();
    }

    private void getVideoList() {
        mPresenter.loadVideoList(lastID, pageNum, pageSize);
    }

    @Override
    public void getVideoListSuccess(VideoListBean bean) {
        // When isThree is set and listType is 4, a non-empty response replaces the whole list
        // instead of appending to it.
        if (isThree) {
            List<VideoListBean.DataBean.ListBean> list = bean.getData().getList();
            if (list != null && list.size() != 0 && listType == 4) {
                mVideoList.clear();
                videoAdapter.notifyDataSetChanged();
            }
        }
        List<VideoListBean.DataBean.ListBean> list = bean.getData().getList();
        // mCdn is updated before the empty check, so even an empty page changes the base used for
        // later relative URLs.
        mCdn = bean.getData().getCdn();
        if (list == null || list.isEmpty()) {
            return;
        }
        lastID = list.get(list.size() - 1).getVideoId();
        int startPosition = mVideoList.size();
        mVideoList.addAll(bean.getData().getList());
        if (!TextUtils.isEmpty(ADUtils.getCodeId("6"))) {
            insertAD(mVideoList, bean.getData().getList(), first, frequency);
        }
        // The inserted range covers the new videos plus any Tencent placeholders added by
        // insertAD. Pangolin ads notify their own inserts later.
        videoAdapter.notifyItemRangeInserted(startPosition, mVideoList.size() - startPosition);
    }

    String mCdn = "";

    @Override
    public void getRedPacageId(RedPacageID bean) {
        // A fresh id starts the slide count from zero. The timer row is shown only when the server
        // says "false", meaning the limit has not been reached.
        slideNum = 0;
        if (bean != null && bean.getData() != null) {
            mRedPacageID = bean.getData().getId();
            mAmount = bean.getData().getAmount();
            isExceeds = bean.getData().getExceeds();
            if ("false".equals(isExceeds)){
                mTimerLL.setVisibility(View.VISIBLE);
            }
        }
    }

    String mRedPacageID = "";
    String mAmount = "";
    /**
     * Starts as "true", so the red-packet timer stays blocked until an id response sets it to
     * "false".
     */
    String isExceeds = "true";

    @Override
    public void onAnimationEnd() {
        // Once the limit flag is "true", the animation ends with a toast and the timer row is
        // hidden. Otherwise the row stays visible.
        if (TextUtils.equals("true",isExceeds)){
            MyToaste.getInstance(AppApplication.getInstance()).toastShort("红包领完了，明天再来吧");
            mTimerLL.setVisibility(View.GONE);
        }else {
            mTimerLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRedPacketSuccess() {
        // mInstance is null when the red-packet config came after this screen was set up.
        if (!TextUtils.isEmpty(mAmount) && mInstance != null) {
            // Shows the claimed amount. The id and amount are then cleared, so a circle that
            // finishes before the next id arrives claims nothing.
            mInstance.animate(mAmount);
        }
        mRedPacageID = "";
        mAmount = "";
        mPresenter.loadRedPacketId();
    }
    @Override
    public void getRedPacketFail() {
        // Restarts the slide count after a failed claim.
        slideNum = 0;
    }

    @Override
    public void getVideoDetailSuccess(VideoDetailBean bean) {

    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAds != null) {
            for (NativeUnifiedADData ad : mAds) {
                ad.resume();
            }
        }
        // The size check avoids indexing an empty list. The player is only resumed when the
        // current page is a video.
        if (mVideoList.size()>0&&mVideoList.get(mCurrentPosition) instanceof VideoListBean.DataBean.ListBean) {
            mIjkVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIjkVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }
        if (mInstance != null) {
            // ReadTimerManager is a singleton that outlives this screen, so its run time is set
            // back to 0 here.
            mInstance.mRunTime = 0;
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mAds != null) {
            for (NativeUnifiedADData ad : mAds) {
                ad.destroy();
            }
        }

        // Setting mAds to null after destroying the ads is why onResume checks it for null.
        mAds = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initAD() {
    }

    /**
     * Always passes empty tag values and writes no listType, so the opened screen uses listType 1.
     */
    public static void start(Context context, String cdn, List<VideoListBean.DataBean.ListBean> list, int position, int pageNum, boolean isThree) {
        context.startActivity(newIntent(context, cdn, list, position, pageNum, "", "", isThree));
    }

    private static Intent newIntent(Context context, String cdn, List<VideoListBean.DataBean.ListBean> list, int position, int pageNum, String tagNumber, String tagName, boolean isThree) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        // The list must be Serializable, since it is cast here. initView reads it back and casts
        // it to an ArrayList.
        intent.putExtra("videoList", (Serializable) list);
        intent.putExtra("pageNum", pageNum);
        intent.putExtra("cdn", cdn);
        intent.putExtra("position", position);
        intent.putExtra("tagNumber", tagNumber);
        intent.putExtra("tagName", tagName);
        intent.putExtra("isThree", isThree);
        return intent;
    }
}
