/*
 * Shows a two-column video list that pages endlessly and mixes ad entries in among the videos.
 * VideoListPresenter loads the pages and reports back through the VideoDetailView callbacks.
 * getVideoListSuccess appends each page to two parallel lists: mVideodataList holds only videos,
 * and mAdapterDataList holds what the adapter shows. insertAD then adds ads by a slot rule. Paging
 * state lives in pageNum, which advances after each appended page and resets to 1 on refresh, and
 * in loadMoring, which blocks scroll-triggered loads. Native ads collected in mAds are resumed in
 * onResume and destroyed in onDestroyView.
 */
package com.solvovia.flq.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.FragmentComponent;
import com.solvovia.flq.base.BaseFragment;
import com.solvovia.flq.ui.main.contract.VideoDetailView;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.activity.VideoDetailsActivity;
import com.solvovia.flq.ui.main.activity.VideoListActivity;
import com.solvovia.flq.ui.main.bean.AdsConfigBean;
import com.solvovia.flq.ui.main.bean.RedPacketConfig;
import com.solvovia.flq.ui.main.bean.VideoListBean;
import com.solvovia.flq.ui.main.presenter.VideoListPresenter;
import com.solvovia.flq.utils.ADUtils;
import com.solvovia.flq.utils.CommonUtils;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.PangolinAdUtils;
import com.solvovia.flq.utils.YLHAdUtils;
import com.solvovia.flq.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends BaseFragment<VideoListPresenter> implements VideoDetailView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_network_ll)
    LinearLayout ll_no_network;
    @BindView(R.id.view_root)
    RelativeLayout view_root;
    /**
     * Set when a scroll-triggered load starts and cleared in getVideoListSuccess, so idle scroll
     * events cannot start a second request meanwhile.
     */
    private boolean loadMoring;
    private VideoListAdapter mAdapter;//视频列表
    /**
     * Next page to request; it is incremented after each appended page and set back to 1 by
     * pullToRefresh.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    int lastVisibleItem;
    int firstVisibleItem;
    boolean isRefresh = true;
    /**
     * Videos only, in display order; openVideo and updateVideoData search it, and getVideoList
     * takes its last id as the cursor.
     */
    private List<VideoListBean.DataBean.ListBean> mVideodataList = new ArrayList<>();
    /**
     * Backing list of the adapter: the same videos plus ad objects or placeholder Objects, so its
     * indices differ from those of mVideodataList once ads are in.
     */
    private List<Object> mAdapterDataList = new ArrayList<>();
    /**
     * Video from getVideoDetailSuccess to be shown as the top row; a page-1 load keeps it only
     * when no rows were shown yet.
     */
    private VideoListBean.DataBean.ListBean mGuideRowsBean;
    public static VideoListFragment getInstance() {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    /**
     * Replaced in initView from the ad config; 0 makes insertAD do nothing, which also avoids a
     * modulo by zero.
     */
    public int frequency = 5;//插入广告的频率
    /**
     * Defaults to 0 and is decremented in initView, so ad slots are counted from -1 (see
     * insertAD).
     */
    public int first;//插入广告的位置
    /**
     * Cleared in onResume, so onHiddenChanged ignores hide and show changes before the first
     * resume.
     */
    boolean isFristLoad = true;
    String cdn = "";
    /**
     * Logs page-view start or end as the fragment is shown or hidden. When it is shown inside
     * MainActivity, it also starts the guide and refetches the red-packet config if that has no
     * data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!isFristLoad) {
            if (hidden) {
                NiuDataUtils.pageViewEnd("see_video_list_page", "see_video_list_page_view_page", "看看页面浏览");
            } else {
                if(getActivity() instanceof MainActivity) {
                    setGuide();
                    if(AppApplication.getInstance().getRedPacketConfig().getData() == null){
                        mPresenter.loadRedPacketConfig();
                    }
                }
                NiuDataUtils.pageViewStart("see_video_list_page", "see_video_list_page_view_page", "看看页面浏览");
            }
        }
    }

    /**
     * Starts the guide chain with layout_guide_video_list only when the stored red-packet config
     * has data whose redPacketSwitch is "1"; a null config or null data does nothing.
     */
    private void setGuide(){
        RedPacketConfig bean = AppApplication.getInstance().getRedPacketConfig();
        if(bean != null && bean.getData()!=null && "1".equals(bean.getData().getRedPacketSwitch())) {
            com.app.hubert.guide.b_2.a(this)
                    .a("grid_view_guide")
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
                            .a(R.layout.layout_guide_video_list, new int[0])
                            .a(true)
                    ).b();
        }
    }

    /**
     * Resumes every native ad collected so far and marks the first resume as done.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFristLoad = false;
        if(mAds != null){
            for(NativeUnifiedADData ad:mAds){
                ad.resume();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videolist_list;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.injectFragment(this);

    }

    @Override
    protected void initView() {
        // Inside MainActivity the root is padded by the status bar height; netError removes this
        // padding and getVideoListSuccess restores it.
        if(getActivity() instanceof MainActivity){
            int statusBarHeight = DeviceUtils.getStatusBarHeight();
            view_root.setPadding(0,statusBarHeight,0,0);
        }
        GridLayoutManager manager=new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);

        mAdapter = new VideoListAdapter(mAdapterDataList, mContext,this);
        recyclerView.setAdapter(mAdapter);

        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能;
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {

            pullToRefresh();
        });

        // The footer is closed after one second whatever the result, and unlike the scroll trigger
        // this path does not check loadMoring.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mRefreshLayout.finishLoadMore(1000);
            isRefresh = false;
            getVideoList();
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();//获取最后一个可见sitem
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Prefetches when fewer than ten items lie past the last visible one. With 40
                    // items, a last visible index of 30 gives 40 > 40 and no load, while 31 gives
                    // 41 > 40 and loads.
                    if (lastVisibleItem + 10 > totalItemCount) {
                        if (!loadMoring) {
                            loadMoring = true;
                            isRefresh = false;
                            getVideoList();
                        }
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //向上滑动
                    mAdapter.setSlideUP(true);
                } else {
                    //向下滑动
                    mAdapter.setSlideUP(false);
                }
            }

        });
        mPresenter.loadRedPacketConfig();

        first--;
        if(AppApplication.getInstance().getAdsConfigBean()!=null){
            HashMap<String, AdsConfigBean.DataBean> data= AppApplication.getInstance().getAdsConfigBean().getData();
            if(data!=null){
                // Ad settings for this list sit under key "5". An empty interval keeps the default
                // of 5, and a non-numeric one makes parseInt throw NumberFormatException.
                AdsConfigBean.DataBean bean = data.get("5");
                if(bean!=null) {
                    if (!TextUtils.isEmpty(bean.getKankanAdIntervalNumber())) {
                        frequency = Integer.parseInt(bean.getKankanAdIntervalNumber());
                    }
                }
            }
        }
    }
    @Override
    protected void LazyLoading() {
        getVideoList();
    }
    /**
     * The cursor is the id of the current last video, or "" while nothing is loaded, even right
     * after pullToRefresh has reset pageNum.
     */
    private void getVideoList() {
        String id ="";
        if(mVideodataList.size()>0){
            VideoListBean.DataBean.ListBean listBean = mVideodataList.get( mVideodataList.size() - 1 );
            id=listBean.getVideoId();
        }
        mPresenter.loadVideoList(id,pageNum,pageSize);
    }
    /**
     * Repeated refreshes within 1500 ms only close the header after a second. Otherwise the load
     * restarts from page 1, and the old rows are replaced when that page arrives.
     */
    public void pullToRefresh() {
        if(mRefreshLayout == null || mPresenter == null){return;}
        //频繁操控问题
        if (CommonUtils.isFastOperate(1500)) {
            mRefreshLayout.finishRefresh(1000);
            return;
        }
        pageNum = 1;
        isRefresh = true;
        getVideoList();
    }

    @Override
    public void netError() {
        if(getActivity() != null && !getActivity().isFinishing()){
            if(ll_no_network!=null){
                ll_no_network.setVisibility(View.VISIBLE);
                if(getActivity() instanceof MainActivity)
                    view_root.setPadding(0,0,0,0);
            }
        }
        if(getActivity() != null && mRefreshLayout!= null && !getActivity().isFinishing()){
            mRefreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void getVideoListSuccess(VideoListBean bean, int page) {
        if(getActivity() != null && mRefreshLayout!= null && !getActivity().isFinishing()){
            mRefreshLayout.finishRefresh(1000);
        }
        // Since pageNum advances after each append, a page equal to pageNum - 1 is one already
        // appended, so it is ignored unless it is page 1. For example, after pages 1 and 2 pageNum
        // is 3, and another page-2 result returns here, leaving loadMoring as it is.
        if ((page == (pageNum-1)) && page!=1) {
            return;
        }
        if(getActivity()!=null && ll_no_network!=null && !getActivity().isFinishing()) {
            ll_no_network.setVisibility(View.GONE);
            if(getActivity() instanceof MainActivity){
                int statusBarHeight = DeviceUtils.getStatusBarHeight();
                view_root.setPadding(0,statusBarHeight,0,0);
            }
            // Page 1 replaces the rows. A saved guide video is dropped if rows were already shown;
            // otherwise it is put back at the top of both lists.
            if(pageNum==1){
                if(mAdapterDataList.size()>0 && mGuideRowsBean != null)
                    mGuideRowsBean = null;

                mVideodataList.clear();
                mAdapterDataList.clear();
                if(mGuideRowsBean!=null){
                    mVideodataList.add(mGuideRowsBean);
                    mAdapterDataList.add(mGuideRowsBean);
                }
            }
            // Adapter index where this page starts; the range notified below covers the videos
            // plus any placeholders inserted synchronously.
            int startPosition = mAdapterDataList.size();
            if(bean.getData()!=null) {
                cdn = bean.getData().getCdn();
                mVideodataList.addAll(bean.getData().getList());
                mAdapterDataList.addAll(bean.getData().getList());
                mAdapter.setCDN(cdn);
            }
            // Ads go in only when a code id is configured for key "5" and the page had data.
            if(!TextUtils.isEmpty(ADUtils.getCodeId("5")) && bean.getData() != null){
                insertAD(mAdapterDataList,bean.getData().getList(),first,frequency);
            }
            int itemCount = mAdapterDataList.size() - startPosition;
            if (pageNum == 1){
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeInserted(startPosition, itemCount);
            }
            if(pageNum ==1){
                recyclerView.scrollToPosition(0);
            }
            pageNum++;
        }
        loadMoring = false;
    }
    /**
     * Every YLH native ad received across pages, kept for resume and destroy in the lifecycle
     * callbacks.
     */
    private List<NativeUnifiedADData> mAds = new ArrayList<>();
    /**
     * Placeholder positions from the latest insertAD call; insertAD clears it, so only the newest
     * page's slots are tracked.
     */
    private List<Integer> mIndex = new ArrayList<>();
    /**
     * Slots are the indices i in this page's range where i == first, or where i is above first and
     * i - first is a multiple of frequency. Source 1 requests one Pangolin ad per slot, source 2
     * inserts placeholders and fills them from one YLH batch, and any other source adds nothing.
     */
    public void insertAD(List<Object> videodataList, List<VideoListBean.DataBean.ListBean> list, int first, int frequency) {
        if(frequency==0) {
            return;
        }
        mIndex.clear();
        int adSource = ADUtils.getAdSource("5");
        // The page's videos were just appended, so the size minus their count is where the page
        // starts; with 20 videos on page 1 this is 0.
        int i = videodataList.size() - list.size();//就可以知道本页插入广告的起始position
        if(1==adSource) {
            loadListAd(videodataList, list, first, frequency);
        }else if(2==adSource){
            // With first -1, frequency 5 and 20 videos, placeholders land at 4, 9, 14 and 19. Each
            // insert grows the list, so the shifted video is checked again at its new index. Page
            // 2 then starts at 24, which is also a slot, so every fifth row is an ad.
            for(;i<videodataList.size();i++){
                if((i == first) || (i > first && (i - first) % frequency == 0)){
                    videodataList.add(i,new Object());
                    mIndex.add(i);
                }
            }
            loadYLHListAd();
        }
    }
    /**
     * Requests one more ad than there are placeholders and fills them in mIndex order, refreshing
     * the adapter after each one; with no code id, the placeholders stay.
     */
    private void loadYLHListAd(){
        String codeId = ADUtils.getCodeId("5");
        if (!TextUtils.isEmpty(codeId)) {
            YLHAdUtils.getInstance().loadDrawAd(mIndex.size()+1, codeId, getActivity(), new YLHAdUtils.NativeUnifiedADDataLisener(){

                @Override
                public void getData(List<NativeUnifiedADData> data) {
                    mAds.addAll(data);
                    for(int r = 0;r<mIndex.size();r++){
                        Integer index = mIndex.get(r);

                        // When there are fewer ads than placeholders the loop ends, and the
                        // remaining slots keep their plain Object.
                        if(r >= data.size()){
                            break;
                        }
                        NativeUnifiedADData ad = data.get(r);
                        mAdapterDataList.set(index,ad);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void error() {
                    // drop the placeholders reserved for ads, last index first
                    for(int r = mIndex.size()-1;r >= 0;--r){
                        // Removing the highest index first keeps the lower ones valid; removing 4
                        // before 9 would shift the slot at 9 to 8.
                        Integer index = mIndex.get(r);
                        if(index<mAdapterDataList.size()){
                            // intValue() selects remove(int); passing the Integer would call
                            // remove(Object) and search for an equal element.
                            mAdapterDataList.remove(index.intValue());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Uses the same slot rule without placeholders, so the loop runs over this page's entries
     * alone. Each ad is inserted at its computed index as its callback arrives, in whatever order
     * the callbacks run; a null ad or an error adds nothing.
     */
    private void loadListAd(List<Object> videodataList, List<VideoListBean.DataBean.ListBean> list, int first, int frequency) {
        String codeId = ADUtils.getCodeId("5");
        if (!TextUtils.isEmpty(codeId)) {
            for(int i = videodataList.size() - list.size();i<videodataList.size();i++){
                if((i == first) || (i > first && (i - first) % frequency == 0)){
                    int finalI = i;
                    PangolinAdUtils.loadDrawAd(i,codeId, this.getActivity(), new PangolinAdUtils.DrawAdLisener() {
                        @Override
                        public void getData(TTDrawFeedAd ad) {
                            if (null == ad) {
                                return;
                            }
                            mAdapterDataList.add(finalI, ad);
                            mAdapter.notifyItemInserted(finalI);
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
     * Logs a play event, then opens details for the first video whose id matches. It passes the
     * cdn, the current pageNum and the sub-list from ADUtils.getBetweenList for index i and 20,
     * with the video's position in it. A null id throws on equals, and no match does nothing.
     */
    @Override
    public void openVideo(final String mDraftId) {
        for(int i = 0 ; i < mVideodataList.size() ; i++){
            VideoListBean.DataBean.ListBean bean  = mVideodataList.get(i);
            if(mDraftId.equals(bean.getVideoId())){
                NiuDataUtils.video_play(bean.getVideoId(),bean.getTitle());
                List<VideoListBean.DataBean.ListBean> list = ADUtils.getBetweenList(mVideodataList, i, 20);
                int cur = ADUtils.getListPosition(list, bean);
                VideoDetailsActivity.start(mContext,cdn,list,cur,pageNum,false);
                break;
            }
        }
    }

    /**
     * The video is kept for the next page-1 load; if rows are already loaded, it is also put at
     * the top of both lists at once.
     */
    @Override
    public void getVideoDetailSuccess(VideoListBean.DataBean.ListBean listBean) {
        mGuideRowsBean = listBean;
        if(mVideodataList.size()>0){
            mVideodataList.add(0,listBean);
            mAdapterDataList.add(0,listBean);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The config is stored app-wide; the guide starts here only in VideoListActivity, while in
     * MainActivity onHiddenChanged starts it.
     */
    @Override
    public void getRedPacageSuccess(RedPacketConfig bean) {
        AppApplication.getInstance().setRedPacketConfig(bean);
        if(getActivity() instanceof VideoListActivity)
            setGuide();
    }

    /**
     * Redraws the whole adapter when the posted video's id matches a loaded video; the list
     * entries themselves are not replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoData(VideoListBean.DataBean.ListBean bean) {
        for (int i = 0; i < mVideodataList.size(); i++) {
            VideoListBean.DataBean.ListBean data = mVideodataList.get(i);
            if (bean.getVideoId().equals(data.getVideoId())) {
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dblclickRefresh() {
    }

    /**
     * A retry from the no-network layout repeats the request with the current pageNum and cursor.
     */
    @OnClick({R.id.no_network_tv})
    public void onViewClicked(View view) {
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.no_network_tv:
                getVideoList();
                break;
            default:
                break;
        }
    }
    /**
     * Destroys every native ad in mAds before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if(mAds != null){
            for(NativeUnifiedADData ad:mAds){
                ad.destroy();
            }
        }
        super.onDestroyView();
    }
}
