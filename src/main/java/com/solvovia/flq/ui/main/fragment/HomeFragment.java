/*
 * Shows a map centred on the user's first location fix, draws two circles around it, and places
 * tappable reward markers at random screen offsets around that centre; tapping a marker opens a
 * wallet or invite dialog through the presenter. Map setup and the RecyclerView adapter are built
 * in onCreateView before any presenter result can arrive. Ball markers need both the sticky
 * refresh event (which sets isInited) and the first fix (which sets latLng), so the first fix is
 * what triggers the ball load. Presenter callbacks fill in user data, the share image and the
 * banners, which later clicks and dialogs read.
 */
package com.solvovia.flq.ui.main.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.solvovia.flq.R;
import com.solvovia.flq.app.injector.component.FragmentComponent;
import com.solvovia.flq.base.HomeBaseFragment;
import com.solvovia.flq.common.scheme.UrlRouter;
import com.solvovia.flq.ui.main.activity.CityLordActivity;
import com.solvovia.flq.ui.main.bean.BallRewardBean;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.ui.main.bean.RewardGoldBean;
import com.solvovia.flq.ui.main.bean.ShareDailyBean;
import com.solvovia.flq.ui.main.bean.TuiABean;
import com.solvovia.flq.ui.main.bean.UserCtrInfoBean;
import com.solvovia.flq.ui.main.contract.HomeView;
import com.solvovia.flq.ui.main.presenter.HomePresenter;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.FileUtil;
import com.solvovia.flq.utils.ImageUtil;
import com.solvovia.flq.utils.MyToaste;
import com.solvovia.flq.utils.TuiASdkManager;
import com.solvovia.flq.utils.event.NiuDataUtils;
import com.solvovia.flq.utils.event.RefreshUIEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 *
 */
public class HomeFragment extends HomeBaseFragment<HomePresenter> implements AMap.OnMyLocationChangeListener, HomeView {

    /**
     * Created once in init() and reused; every map call in this class goes through it.
     */
    private AMap aMap;
    private MyLocationStyle myLocationStyle;

    /**
     * Last ball reply; the marker click listener looks up tapped markers in its coin list by code.
     */
    BallRewardBean.DataBean ballDataBean = null;
    /**
     * Cleared after the first accepted fix, so centring, circles and the first ball load happen
     * once.
     */
    boolean isFirst = true;
    /**
     * Set only by the sticky refresh event with code 8; until then location fixes are ignored.
     */
    boolean isInited = false;
    private Unbinder mUnBinder;
    /**
     * Every ball marker placed so far, kept so that the next ball reply can destroy them.
     */
    List<Marker> listMarker = new ArrayList<>();
    /**
     * Delayed marker placements are posted here so getBallSuccess can cancel those still pending.
     */
    private final Handler ballHandler = new Handler();
    private HomeActivityAdapter homeActivityAdapter;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.recycler_ac)
    RecyclerView recyclerAc;
    /**
     * Centre of the first accepted fix; stays null until then, and getBallSuccess places no balls
     * while it is null.
     */
    LatLng latLng;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.tv_city)
    TextView tvCity;

    /**
     * User info from the latest successful load; passed to the wallet dialog and may still be null
     * if no load has succeeded.
     */
    private UserCtrInfoBean.DataBean mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound right after inflation, because mapView and recyclerAc are used in the
        // next steps.
        View view = inflater.inflate(R.layout.locationmodesource_activity, null);
        mUnBinder = ButterKnife.bind(this, view);
        // The map view gets its create call before init() asks it for the map.
        mapView.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter is built here, before onViewCreated starts the wallet ad load whose callback
        // writes into it.
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Banner, share and float loads report back through getBannerSuccess, getShareDaily and
        // getBannerFloatSuccess.
        mPresenter.loadBanner("9");
        mPresenter.loadShareDaily("2");
        mPresenter.loadFloatBanner("10");

        initTuiAWalletAD();
    }

    @OnClick({R.id.lay_city_lord, R.id.iv_refresh})
    public void onViewClicked(View view) {
        // 防止双击
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_refresh:
                mPresenter.loadBanner("9");
                mPresenter.loadFloatBanner("10");
                mPresenter.loadUserInfo();
                mPresenter.loadBallReward();
                break;
            case R.id.lay_city_lord:
                // A null city text is passed on as an empty string.
                String city = tvCity.getText() == null ? "" : tvCity.getText().toString();
                CityLordActivity.launch(getContext(), city);
                NiuDataUtils.cityLordClick();
                break;
        }
    }

    private void init() {
        // The map is set up only while aMap is still null, while the location listener is
        // re-attached on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.setOnMyLocationChangeListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerAc.setLayoutManager(layoutManager);
        recyclerAc.setFocusable(false);
        recyclerAc.setFocusableInTouchMode(false);
        homeActivityAdapter = new HomeActivityAdapter(getActivity());
        recyclerAc.setAdapter(homeActivityAdapter);
        // Item, ad and plain clicks all open the item's activity URL through UrlRouter and do
        // nothing when the bean or its URL is empty; ad clicks and exposures are also reported to
        // the wallet ad object received in initTuiAWalletAD.
        homeActivityAdapter.setListener(new HomeActivityAdapter.OnActivityClickListener() {

            @Override
            public void onItemClick(TuiABean tuiABean) {
                if (tuiABean == null || TextUtils.isEmpty(tuiABean.getActivityUrl())) {
                    return;
                }
                UrlRouter.open(getActivity(), tuiABean.getActivityUrl());
            }

            @Override
            public void onAdClick(TuiABean tuiABean) {
                mOxCustomerTmWallet.adClicked();
                if (tuiABean == null || TextUtils.isEmpty(tuiABean.getActivityUrl())) {
                    return;
                }
                UrlRouter.open(getActivity(), tuiABean.getActivityUrl());
            }

            @Override
            public void onClick(TuiABean tuiABean) {
                if (tuiABean == null || TextUtils.isEmpty(tuiABean.getActivityUrl())) {
                    return;
                }
                UrlRouter.open(getActivity(), tuiABean.getActivityUrl());
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }

            @Override
            public void onAdExposed() {
                mOxCustomerTmWallet.adExposed();
            }
        });
    }

    private FoxCustomerTm mOxCustomerTmWallet;
    private TuiABean tuiABeanWallet;

    private void initTuiAWalletAD() {
        // The callback keeps the ad object for click and exposure reports and hands the bean to
        // the adapter, so it relies on init() having created the adapter.
        TuiASdkManager.getInstance().initTuiAAD(327828, (tuiABeanWallet, oxCustomerTm) -> {
            mOxCustomerTmWallet = oxCustomerTm;
            this.tuiABeanWallet = tuiABeanWallet;
            homeActivityAdapter.setTuiAWalletBean(this.tuiABeanWallet);
        });
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_loca));// 设置小蓝点的图标
        // Alpha 0 on both the stroke and the fill leaves no accuracy circle around the location
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The "my location" layer has to be on for onMyLocationChange to receive fixes.
        aMap.setMyLocationEnabled(true);

         //缩放
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

        aMap.setMyLocationStyle(myLocationStyle.myLocationType(2));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment does not run onResume or onPause, so the map view is
        // paused or resumed here and user info is reloaded when the page becomes visible again.
        if (hidden) {
            mapView.onPause();
            NiuDataUtils.pageViewEnd("home_page",
                    "home_page_view_page",
                    "首页页面浏览");
        } else {
            mapView.onResume();
            mPresenter.loadUserInfo();
            NiuDataUtils.pageViewStart("home_page",
                    "home_page_view_page",
                    "首页页面浏览");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // User info is reloaded on every resume, so the dialogs get fresh data.
        mPresenter.loadUserInfo();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unregisters the subscriber registered in onCreateView and releases the bound views and
        // the wallet ad object.
        EventBus.getDefault().unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        if (mOxCustomerTmWallet != null) {
            mOxCustomerTmWallet.destroy();
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            // Fixes that arrive before isInited is set are dropped without changing isFirst, so
            // the first fix after the event is the one used.
            if (isFirst && isInited) {
                Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
                Log.e("ZSY", "onMyLocationChange");

                mPresenter.getLocationAddress(location, tvCity);

                isFirst = false;

                latLng = new LatLng(location.getLatitude(), location.getLongitude());

                aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.center)));
                // Zoom is held between 15 and 17, and the camera centres on the fix at 15.
                aMap.setMinZoomLevel(15);
                aMap.setMaxZoomLevel(17);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

                // 创建 图形-圆形，用于构造 Overlay 的方法
                CircleOptions options = new CircleOptions();
                // The outer circle has a fixed 40000 m radius.
                options.center(latLng)
                        .radius(40000) // 设置圆的半径，单位为米
                        .strokeColor(Color.argb(50, 1, 1, 1)) // 设置圆边框的颜色
                        .fillColor(Color.argb(76, 119, 199, 255)) // 设置圆填充的颜色
                        .strokeWidth(0); // 设置 边框的宽度，单位 px
                aMap.addCircle(options);

                CircleOptions options2 = new CircleOptions();
                // Screen width in px less 60 dp; for example, 1080 px wide at density 3 gives 1080
                // - 180 = 900.
                float max = AndroidUtil.getScreenWidth() - DeviceUtils.dip2px(60);
                // From that example, 900 * 2.0431955 / 2 ≈ 919.4, and that value is passed to the
                // inner circle as its radius in metres.
                double radius = max * 2.0431955 / 2;

                options2.center(latLng)
                        .radius(radius) // 设置圆的半径，单位为米
                        .strokeColor(Color.argb(100, 255, 255, 255)) // 设置圆边框的颜色
                        .fillColor(Color.argb(180, 255, 255, 255)) // 设置圆填充的颜色
                        .strokeWidth(0); // 设置 边框的宽度，单位 px
                aMap.addCircle(options2);

                // Balls are loaded only once latLng is set, so getBallSuccess has a centre to
                // place them around.
                mPresenter.loadBallReward();

            }
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS、WIFI等
                int locationType = bundle.getInt("locationType");
            }
        }
    }


    /**
     * 在中心点附近按屏幕偏移(dp)添加奖励标记
     */
    public void addOffsetMarker(LatLng latLng, int icon, BallRewardBean.DataBean.BallBean ball, int x, int y) {
        // Each call replaces the map's single marker click listener with the same lookup, so only
        // the last one installed is active.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // A later reply without a coin list leaves only the centre marker to tap.
                for (int i = 0; ballDataBean.drumCoinList != null && i < ballDataBean.drumCoinList.size(); i++) {
                    if (TextUtils.equals(ballDataBean.drumCoinList.get(i).getCode(), marker.getTitle())) {
                        // An invitation ball with count 0 opens the invite dialog with the latest
                        // share image; every other matching ball opens the wallet dialog with the
                        // current user info.
                        if (TextUtils.equals(marker.getTitle(), "randomInvitationNum") && ballDataBean.drumCoinList.get(i).getNum() == 0) {
                            mPresenter.showInviteDialog(shareImageUrl);
                        } else {
                            mPresenter.showWalletDialog(ballDataBean.drumCoinList.get(i), mData);
                        }
                    }
                }
                // Returning true consumes the tap, so the map's default marker tap handling does
                // not run.
                return true;
            }
        });

        // Placement waits 200 ms and runs on ballHandler, so a newer ball reply can cancel it
        // before it runs.
        ballHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen position of the centre is only used if the projection returns one.
                Point point = aMap.getProjection().toScreenLocation(latLng);
                if (point == null) {
                    return;
                }

                // The offset is added in dp and converted back to px; for example, x = 540 px at
                // density 3 is 180 dp, and with x = -50 that becomes 130 dp, which is 390 px.
                int offsetX = DeviceUtils.dip2px(DeviceUtils.px2dip(point.x) + x);
                int offsetY = DeviceUtils.dip2px(DeviceUtils.px2dip(point.y) + y);

                Point offsetPoint = new Point(offsetX, offsetY);

                LatLng offsetLatLng = aMap.getProjection().fromScreenLocation(offsetPoint);
                Marker marker = aMap.addMarker(new MarkerOptions().position(offsetLatLng).icon(BitmapDescriptorFactory
                        .fromResource(icon)));
                // The marker is tracked so the next getBallSuccess destroys it.
                listMarker.add(marker);

                if (ball != null) {
                    // The title carries the ball code that the click listener matches against the
                    // coin list.
                    marker.setTitle(ball.getCode());
                }
            }
        }, 200);

    }


    /**
     * Because the event is sticky, one posted before this fragment registers is still delivered
     * when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RefreshUIEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                case 8:
                    // This flag lets the next location fix centre the map and start the ball load.
                    isInited = true;
                    break;
            }
        }
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void getBallSuccess(BallRewardBean.DataBean dataBean) {
        Log.e("ZSY", "" + (dataBean.drumCoinList == null ? 0 : dataBean.drumCoinList.size()));

        // Markers from the previous load, and those still waiting to be placed, are dropped
        // before new ones are placed.
        ballHandler.removeCallbacksAndMessages(null);
        for (Marker marker : listMarker) {
            marker.destroy();
        }
        listMarker.clear();
        ballDataBean = dataBean;
        // Each ball is offset by random.nextInt(200) - 100, which is -100 to 99 dp on each axis.
        Random random = new Random();
        // Balls are placed around the first fix; before it (latLng still null) none are placed,
        // and the first fix loads them again.
        if (latLng != null && dataBean.drumCoinList != null && dataBean.drumCoinList.size() > 0) {
            for (int i = 0; i < dataBean.drumCoinList.size(); i++) {
                BallRewardBean.DataBean.BallBean ball = dataBean.drumCoinList.get(i);
                int icon;
                // An exact invitation code gets the invite icon, a code that contains the hide
                // marker gets the video icon, and any other code gets the default wallet icon.
                if (TextUtils.equals(ball.getCode(), "randomInvitationNum")) {
                    icon = R.mipmap.walletinvite;
                } else if (ball.getCode().contains("randomHideNum")) {
                    icon = R.mipmap.walletvideo;
                } else {
                    icon = R.mipmap.walletcp;
                }
                addOffsetMarker(latLng, icon, ball, random.nextInt(200) - 100, random.nextInt(200) - 100);
            }
        }

    }


    /**
     * A ball handed on by the notification (through MainActivity): its wallet dialog opens.
     */
    public void showBallReward(BallRewardBean.DataBean.BallBean ball) {
        mPresenter.showWalletDialog(ball, mData);
    }

    @Override
    public void getRewardGoldSuccess(RewardGoldBean gold, BallRewardBean.DataBean.BallBean ball) {
        // Reloading the balls after a reward clears all markers and redraws them from the fresh
        // reply.
        mPresenter.openRewardPage(gold, ball);
        mPresenter.loadBallReward();

    }

    @Override
    public void getUserInfo(UserCtrInfoBean bean) {
        // A missing user payload keeps the previous mData.
        if (bean == null || bean.getData() == null) {
            return;
        }
        mData = bean.getData();
    }

    @Override
    public void getBannerSuccess(HomeBannerBean bannerBean) {
        HomeBannerBean bean = new HomeBannerBean();
        try {
            // What is shown comes from the object FileUtil returns for the key "banner"; when that
            // is null, a toast is shown instead.
            bean = (HomeBannerBean) FileUtil.getObjectData(getContext(), "banner");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }


        if (bean == null) {
            MyToaste.getInstance(getActivity()).toastShort("网络信号差，请刷新重试");
            return;
        }
        homeActivityAdapter.setDatas(bean);
    }

    @Override
    public void getBannerFloatSuccess(HomeBannerBean bannerBean) {
        HomeBannerBean bean = new HomeBannerBean();
        try {
            bean = (HomeBannerBean) FileUtil.getObjectData(getContext(), "home_float");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }


        if (bean == null) {
            MyToaste.getInstance(getActivity()).toastShort("网络信号差，请刷新重试");
            return;
        }

        // Only the first float banner entry is used, and the drawable fallback is passed to
        // ImageUtil.display with its image URL.
        if (bean.data != null && bean.data.size() > 0) {
            ImageUtil.display(bean.data.get(0).imageUrl, ivActivity, R.drawable.icon_taobao_activity);
        }

        String taskTitle = "";
        if (bean.data != null && bean.data.size() > 0) {
            String forwardUrl = bean.data.get(0).forwardUrl;
            ivActivity.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(forwardUrl)) {
                    NiuDataUtils.homePageNewbieTaskClick();
                    // A URL carrying the wallet token opens the wallet ad's own activity URL and
                    // reports the click, but only once both the wallet bean and the ad object have
                    // arrived; any other URL is opened as it is.
                    if (tuiABeanWallet == null || !forwardUrl.contains("TuiaSdkWallet")) {
                        UrlRouter.open(getContext(), forwardUrl);
                    } else {
                        if (tuiABeanWallet != null && mOxCustomerTmWallet != null) {

                            mOxCustomerTmWallet.adClicked();
                            if (tuiABeanWallet == null || TextUtils.isEmpty(tuiABeanWallet.getActivityUrl())) {
                                return;
                            }
                            UrlRouter.open(getActivity(), tuiABeanWallet.getActivityUrl());
                        }
                    }
                }

            });

            // The show event is sent with an empty task title and the first entry's forward URL.
            NiuDataUtils.trickAdIconShow(taskTitle, forwardUrl);
        }

    }

    /**
     * Filled by getShareDaily and passed to the invite dialog; it stays empty until a non-empty
     * image URL arrives.
     */
    String shareImageUrl = "";

    @Override
    public void getShareDaily(String type, ShareDailyBean bean) {
        // A reply with an empty image URL keeps the previous share image.
        if (bean != null && bean.data != null) {
            if (!TextUtils.isEmpty(bean.data.getImageUrl())) {
                shareImageUrl = bean.data.getImageUrl();
            }

        }
    }

    @Override
    public void getUserInfoFail() {

    }

    @Override
    public void netError() {

    }
}
