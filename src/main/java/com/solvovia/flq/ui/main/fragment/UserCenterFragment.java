/*
 * Drives the user-center screen: it shows the profile name, avatar and gold-coin count, a floating
 * promo image, a grid of hot-activity banners and a feed ad, and routes taps to pages that mostly
 * require login. initView registers for EventBus events, requests the float banner ("7") and the
 * hot-activity banners ("11"), and starts the feed ad and the wallet ad. The presenter callbacks
 * then fill the views and fields. The profile is refreshed on every resume after the first,
 * whenever the fragment becomes visible, and on RefreshUIEvent code 0. finalHomeBannerBean,
 * tuiABean and mOxCustomerTm are written asynchronously and read later by the float-image click,
 * so each read checks for null.
 */
package com.solvovia.flq.ui.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.FragmentComponent;
import com.solvovia.flq.app.WebUrls;
import com.solvovia.flq.base.BaseFragment;
import com.solvovia.flq.common.scheme.config.SchemeConfig;
import com.solvovia.flq.common.scheme.UrlRouter;
import com.solvovia.flq.ui.main.contract.SystemConfigView;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.SettingActivity;
import com.solvovia.flq.ui.main.bean.HomeBanner;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.ui.main.bean.LoginBean;
import com.solvovia.flq.ui.main.bean.SysStartBean;
import com.solvovia.flq.ui.main.bean.TuiABean;
import com.solvovia.flq.ui.main.bean.UserCtrInfoBean;
import com.solvovia.flq.ui.main.presenter.UserCenterPresenter;
import com.solvovia.flq.utils.ADUtils;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.FileUtil;
import com.solvovia.flq.utils.ImageUtil;
import com.solvovia.flq.utils.MyToaste;
import com.solvovia.flq.utils.PangolinAdUtils;
import com.solvovia.flq.utils.TuiASdkManager;
import com.solvovia.flq.utils.UdeskHelper;
import com.solvovia.flq.utils.UtilsGlide;
import com.solvovia.flq.utils.YLHAdUtils;
import com.solvovia.flq.utils.event.NiuDataUtils;
import com.solvovia.flq.utils.event.RefreshUIEvent;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;
import com.solvovia.flq.widget.circleimage.CircleImageView;
import com.solvovia.flq.widget.statusbarcompat.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment<UserCenterPresenter> implements SystemConfigView{

    @BindView(R.id.step_record_ll)
    LinearLayout mStepRecordLl;
    @BindView(R.id.banner_ad_ll)
    LinearLayout mBannerAdll;
    @BindView(R.id.gold_coin_tv)
    TextView mGoldCoinTv;
    @BindView(R.id.head_img_iv)
    CircleImageView mHeadImgIv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    /**
     * Floating promo image: it is shown only when the cached float banner has at least one entry,
     * and its tap opens that first entry.
     */
    @BindView(R.id.iv_inter_ad)
    ImageView iv_inter_ad;

    @Inject
    NoClearSPHelper mSPHelper;
    /**
     * Source of the cached nickname and avatar URL that handUserInfo shows before the network user
     * info arrives.
     */
    @Inject
    ImplPreferencesHelper mPreferencesHelper;
    /**
     * DIN-Medium face loaded in initView and applied to the coin count each time user info
     * succeeds.
     */
    Typeface typ_ME;
    /**
     * Makes onResume skip the refresh on the first resume after creation; every later resume calls
     * handUserInfo.
     */
    boolean first = true;

    /**
     * Starts as an empty bean and is replaced in getBannerFloatSuccess, where it can become null;
     * the iv_inter_ad click checks for null and for empty data before using entry 0.
     */
    HomeBannerBean finalHomeBannerBean = new HomeBannerBean();

    @BindView(R.id.llt_hot_activity)
    LinearLayout mLltHotActivity;

    @BindView(R.id.rv_hot_activity)
    RecyclerView rvHotActivity;

    /**
     * The same list instance is handed to hotActivityAdapter, so appending here and calling
     * notifyDataSetChanged is how the grid gets updated.
     */
    private List<HomeBanner> homeBanners;

    private HotActivityAdapter hotActivityAdapter;

    /**
     * Wallet ad handle and bean, written by the initTuiAWalletAD callback; the latest pair is also
     * passed to the adapter.
     */
    private FoxCustomerTm mOxCustomerTmWallet;

    private TuiABean tuiABeanWallet;

    /**
     * Float ad handle and bean, both null until the initTuiaFloatAd callback runs; read when the
     * float image is tapped and its URL contains "TuiaSdk".
     */
    private FoxCustomerTm mOxCustomerTm;
    TuiABean tuiABean;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected void initView() {
        typ_ME = Typeface.createFromAsset(mActivity.getAssets(), "DIN-Medium.otf");
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice, so this must run once per view lifecycle.
        EventBus.getDefault().register(this);
        StatusBarCompat.translucentStatusBarForImage(mActivity, true, true);

        // Float-banner request for position "7"; float results are handled in
        // getBannerFloatSuccess.
        mPresenter.loadBannerFloat("7");

        // The list must exist before the adapter is built, because the adapter is given this very
        // instance.
        homeBanners = new ArrayList<>();
        hotActivityAdapter = new HotActivityAdapter(mActivity, homeBanners);

        // Four hot-activity tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        rvHotActivity.setLayoutManager(gridLayoutManager);
        rvHotActivity.setAdapter(hotActivityAdapter);

        showCoin(View.GONE);

        // Hot-activity request for position "11"; results land in getBannerHotActivitySuccess or
        // getBannerHotActivityFailed.
        mPresenter.loadHotActivityBanner("11");

        getAd();

        // Requested at start and again on RefreshUIEvent code 9, so the wallet handle may be
        // replaced several times.
        initTuiAWalletAD();

    }

    private void initTuiaFloatAd(SysStartBean mSysStartBean) {
        // Requests the ad for slot 320295 and, when it arrives, stores the handle and bean and
        // reports exposure right away, before any tap on the float image.
        TuiASdkManager.getInstance().initTuiAAD(320295, (tuiABean, foxCustomerTm) -> {
            mOxCustomerTm = foxCustomerTm;
            mOxCustomerTm.adExposed();
            // "this." is required because the lambda parameter named tuiABean shadows the field.
            this.tuiABean = tuiABean;

        });
    }

    private void initTuiAWalletAD(){
        // Requests the wallet ad for slot 327828; the adapter gets the pair only if it already
        // exists, while the fields always keep the latest pair.
        TuiASdkManager.getInstance().initTuiAAD(327828, (tuiABean, foxCustomerTm) -> {
            if(null != hotActivityAdapter){
                hotActivityAdapter.setOxCustomerTmWallet(foxCustomerTm,tuiABean);
            }

            this.mOxCustomerTmWallet = foxCustomerTm;
            this.tuiABeanWallet = tuiABean;
        });
    }

    /**
     * 信息流广告
     */
    private void initBannerAd(){
        // Fills mBannerAdll with a feed ad; a dislike choice empties that container, and
        // onHiddenChanged reloads the ad when it finds the container empty.
        PangolinAdUtils.loadMidasFeedAd(getActivity(), "adpos_1265775151",mBannerAdll);
    }

    /**
     * Binds a TTNativeAd to an inflated view: texts, first valid image, logo, icon and dislike
     * button. It then registers the whole view as the click area, so the SDK reports shows and
     * clicks to the listener, which sends analytics.
     */
    private void setAdData(View view, TTNativeAd ad){
        TextView listItemTextView = view.findViewById(R.id.tv_native_ad_title);
        listItemTextView.setText(ad.getDescription());
        // Captured here and checked below; the small icon is loaded only when it is non-null and
        // valid.
        TTImage icon = ad.getIcon();
        listItemTextView = view.findViewById(R.id.tv_native_ad_desc);
        listItemTextView.setText(ad.getDescription());

        TextView tvTitle = view.findViewById(R.id.title_tv);
        TextView tvContent = view.findViewById(R.id.look_info_tv);
        ImageView ivSmallIcon = view.findViewById(R.id.ad_small_iv);
        tvTitle.setText(ad.getTitle());
        tvContent.setText(ad.getButtonText());

        //关闭按钮
        ImageView dislikeView = view.findViewById(R.id.img_native_dislike);
        //使用默认dislike弹出样式
        bindDislikeAction(ad, dislikeView);
        // Only the first image is used; a null or empty list, or an invalid first image, leaves
        // iv_native_image unchanged.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView iv_native_image = view.findViewById(R.id.iv_native_image);
                UtilsGlide.loadIntoUseFitWidth(getActivity(), image.getImageUrl(), iv_native_image);
            }
        }

        //渲染广告logo
        ImageView iv_native_icon = view.findViewById(R.id.iv_native_icon);
        Bitmap bitmap = ad.getAdLogo();
        iv_native_icon.setImageBitmap(bitmap);
        if (icon != null && icon.isValid()) {
            ImageUtil.display(ad.getIcon().getImageUrl(), ivSmallIcon);
        }


        // Only download ads need an Activity handed to the SDK for the download flow; dial,
        // landing-page and browser types need no setup.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ad.setActivityForDownloadApp(getActivity());
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                break;
        }

        // The whole view is the click target, and the creative list stays empty, so no separate
        // view triggers the download or call action.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(view);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        ad.registerViewForInteraction((ViewGroup) view, clickViewList, creativeViewList, dislikeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View clickedView, TTNativeAd callbackAd) {
                if (callbackAd != null) {
                    // Click and creative click send the same event, with position "11", its code
                    // id, the ad title and the user-center page label.
                    NiuDataUtils.usercenter_ad_click("11", ADUtils.getAdType(ad.getInteractionType()), ADUtils.getCodeId("11"), ad.getTitle(), "个人中心", 1);
                }
            }

            @Override
            public void onAdCreativeClick(View clickedView, TTNativeAd callbackAd) {
                if (callbackAd != null) {
                    NiuDataUtils.usercenter_ad_click("11", ADUtils.getAdType(ad.getInteractionType()), ADUtils.getCodeId("11"), ad.getTitle(), "个人中心", 1);
                }
            }

            @Override
            public void onAdShow(TTNativeAd callbackAd) {
                if (callbackAd != null) {
                    // The show event carries the same fields as a click plus an extra numeric
                    // argument.
                    NiuDataUtils.usercenter_ad_show("11", ADUtils.getAdType(ad.getInteractionType()), ADUtils.getCodeId("11"), ad.getTitle(), "个人中心", 1,20000);
                }
            }
        });

    }


    /**
     * 设置广告的不喜欢(dislike)处理
     */
    private void bindDislikeAction(TTNativeAd ad, View dislikeView) {
        //使用默认模板中默认dislike弹出样式
        final TTAdDislike ttAdDislike = ad.getDislikeDialog(getActivity());
        // When the SDK gives no dislike dialog, no callback is set and tapping the dislike view
        // does nothing.
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // Any dislike reason clears the whole banner container, not just this ad; the
                    // ad comes back the next time the fragment becomes visible.
                    mBannerAdll.removeAllViews();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttAdDislike != null)
                    ttAdDislike.showDislikeDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes right after initView, so it is skipped; later resumes, such as
        // returning from a pushed Activity, refresh the profile.
        if (first) {
            first = false;
        } else {
            handUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, refresh the profile, reload the feed ad only if its container is empty, and
        // start page-view tracking; hiding ends it, so start and end calls alternate with
        // visibility.
        if(!hidden){
            handUserInfo();
            if(mBannerAdll.getChildCount() == 0){
                getAd();
            }
            NiuDataUtils.pageViewStart("mine_page", "mine_page_view_page", "个人中心页面浏览");
        }else{
            NiuDataUtils.pageViewEnd("mine_page", "mine_page_view_page", "个人中心页面浏览");
        }
    }


    private void getAd(){
        initBannerAd();
    }

    private void handUserInfo() {
        // When logged in, the cached nickname is shown at once. The cached avatar is used only for
        // WeChat login, otherwise the default head. loadUserInfo then fetches the coin count. When
        // logged out, the login prompt and default head are shown.
        if (AndroidUtil.isLogin()) {
            //已经登录
            mPhoneNumTv.setText(mPreferencesHelper.getNickName());
            if (AndroidUtil.isWxLogin()) {
                ImageUtil.display(mPreferencesHelper.getAvaterUrl(), mHeadImgIv);
            } else {
                mHeadImgIv.setImageResource(R.drawable.default_head);
            }
            mPresenter.loadUserInfo();
        } else {
            mHeadImgIv.setImageResource(R.drawable.default_head);
            mPhoneNumTv.setText("立即登录");
        }
    }

    @OnClick({R.id.head_img_iv, R.id.step_record_ll, R.id.withdrawal_ll, R.id.kefu_ll, R.id.setting_ll, R.id.body_data_ll,
            R.id.wallet_ll, R.id.login_ll, R.id.llt_invite_friend, R.id.iv_inter_ad, R.id.edit_tv})
    public void onViewClicked(View view) {
        // Drops a click that follows too closely after the previous one, so a double tap cannot
        // open two screens.
        if(DeviceUtils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.head_img_iv:
            // Tapping the avatar or the edit text both open personal info when logged in.
            case R.id.edit_tv:
                if (AndroidUtil.isLogin()) {
                    startActivity("/usercenter/PersonalInfoActivity");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.step_record_ll:
                if (AndroidUtil.isLogin()) {
                    NiuDataUtils.step_record_click();
                    UrlRouter.openWithSource(getActivity(), WebUrls.STEP_CHART_URL, "StepRecord");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.body_data_ll:
                if (AndroidUtil.isLogin()) {
                    startActivity("/usercenter/BodyDataActivity");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.wallet_ll:
                NiuDataUtils.earn_guide_click();
                if (AndroidUtil.isLogin()) {
                    String url = WebUrls.WALLET_URL;
                    String data = SchemeConfig.SCHEME + "://" + SchemeConfig.HOST + "/jump?url="
                            + url + "&isfullscreen=1";
                    UrlRouter.open(getActivity(), data);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.withdrawal_ll:
                NiuDataUtils.money_click();
                // Withdrawal needs a WeChat login, not just any login; other users are sent to
                // LoginActivity.
                if (AndroidUtil.isWxLogin()) {
                    String url = WebUrls.WITHDRAW_URL;
                    String data = SchemeConfig.SCHEME + "://" + SchemeConfig.HOST + "/jump?url="
                            + url + "&isfullscreen=1";
                    UrlRouter.open(getActivity(), data);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.kefu_ll:
                NiuDataUtils.trickSeiviceClick();
                // Customer service is gated on a non-empty customer id rather than on the login
                // flag.
                if (TextUtils.isEmpty(AndroidUtil.getCustomerId())) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    UdeskHelper.getInstance().beginChat();
                }
                break;
            case R.id.setting_ll:
                NiuDataUtils.set_click();
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.llt_invite_friend:
                NiuDataUtils.invite_friend();
                if (AndroidUtil.isLogin()) {
                    String url = WebUrls.INVITATION_URL;
                    // The invitation link is built like the wallet link but without isfullscreen.
                    String data = SchemeConfig.SCHEME + "://" + SchemeConfig.HOST + "/jump?url="
                            + url;
                    UrlRouter.open(getActivity(), data);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.iv_inter_ad:
                // Without float data, a toast is shown and nothing opens.
                if (finalHomeBannerBean == null || finalHomeBannerBean.data == null || finalHomeBannerBean.data.size() <= 0) {
                    MyToaste.getInstance(mActivity).toastShort("暂无数据");
                    return;
                }
                String forwardUrl = finalHomeBannerBean.data.get(0).forwardUrl;

                // A forward URL containing "TuiaSdk" means the image stands for the float ad. The
                // click is reported to the SDK handle if one is loaded, the ad's activity URL is
                // opened if it is non-empty, and forwardUrl itself is never opened.
                if(forwardUrl.contains("TuiaSdk")){
                    if(mOxCustomerTm != null){
                        mOxCustomerTm.adClicked();
                    }
                    if(tuiABean!=null && !TextUtils.isEmpty(tuiABean.getActivityUrl())){
                        UrlRouter.open(getActivity(), tuiABean.getActivityUrl());
                        NiuDataUtils.trickHomeAdClick(tuiABean.getActivityUrl());
                    }
                    return;
                }

                NiuDataUtils.trickHomeAdClick(forwardUrl);
                UrlRouter.open(getActivity(), forwardUrl);
                break;
            case R.id.login_ll:
                // A WeChat-logged-in user tapping this does nothing; any other user goes to
                // LoginActivity.
                if (AndroidUtil.isLogin()) {
                    if (!AndroidUtil.isWxLogin()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUIEvent mRefreshUIEvent) {
        if(mRefreshUIEvent!=null ) {
            switch (mRefreshUIEvent.getCode()) {
                case 0:

                    // Code 0 carries a LoginBean after login, or null after logout, in which case
                    // every profile field is reset.
                    LoginBean object = (LoginBean) mRefreshUIEvent.getObject();
                    if (null != object) {
                        mPresenter.loadUserInfo();
                        mPhoneNumTv.setText(object.getData().getNickname());
                        ImageUtil.display(object.getData().getUserAvatar(), mHeadImgIv);
                    } else {
                        mPhoneNumTv.setText("立即登录");
                        mGoldCoinTv.setText("--");
                        showCoin(View.GONE);
                        mHeadImgIv.setImageResource(R.drawable.default_head);
                    }

                    break;

                case 9:
                    // Code 9 reads the start-up config from the application. The float ad is
                    // requested only when the interaction URL contains "TuiaSdk" and the
                    // interaction state is "1"; the wallet ad is requested every time.
                    SysStartBean mSysStartBean = AppApplication.getInstance().getSysStartBean();
                    if(null != mSysStartBean && null != mSysStartBean.getData() && !TextUtils.isEmpty(mSysStartBean.getData().getInteractionUrl())){
                        if(mSysStartBean.getData().getInteractionUrl().contains("TuiaSdk") && "1".equals(mSysStartBean.getData().getInteractionState())){
                            initTuiaFloatAd(mSysStartBean);
                        }
                    }
                    initTuiAWalletAD();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void getVisitorLoginSuccess(LoginBean bean) {
        if (null != bean) {
            mPresenter.loadUserInfo();
            mPhoneNumTv.setText(bean.getData().getNickname());
        }
    }

    @Override
    public void getSystemConfig(SysStartBean sysStartBean) {

    }


    @Override
    public void getUserInfoSuccess(UserCtrInfoBean userCtrInfoBean) {
        if (null != userCtrInfoBean) {
            if (null != userCtrInfoBean && null != userCtrInfoBean.getData()) {
                showCoin(View.VISIBLE);
                mGoldCoinTv.setTypeface(typ_ME);
                // The gold value is also stored in AppApplication.userGold, where other code can
                // read it.
                AppApplication.userGold = userCtrInfoBean.getData().getGold();
                mGoldCoinTv.setText(String.valueOf(userCtrInfoBean.getData().getGold()));
            }
        }
    }

    @Override
    public void getUserInfoFail() {
        // A failed user-info fetch resets the screen to the logged-out look.
        mPhoneNumTv.setText("立即登录");
        mGoldCoinTv.setText("--");
        showCoin(View.GONE);
        mHeadImgIv.setImageResource(R.drawable.default_head);
    }

    @Override
    public void deviceIsBind() {
        // Resets the name, coins and avatar like a logout, but without calling showCoin.
        mPhoneNumTv.setText("立即登录");
        mGoldCoinTv.setText("--");
        mHeadImgIv.setImageResource(R.drawable.default_head);
    }


    @Override
    public void getBannerFloatSuccess(HomeBannerBean bean) {
        // The data shown comes from the object cached under "user_float" via
        // FileUtil.getObjectData, not from the bean argument; if reading throws, the freshly
        // constructed bean is kept.
        HomeBannerBean homeBannerBean = new HomeBannerBean();
        try {
            homeBannerBean = (HomeBannerBean) FileUtil.getObjectData(mView.getContext(), "user_float");
        } catch (IllegalAccessException exp) {
            exp.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        // Assigned before the null check, so a missing cache leaves finalHomeBannerBean null, and
        // the click handler then shows its no-data toast.
        finalHomeBannerBean = homeBannerBean;
        if (null == homeBannerBean) {
            MyToaste.getInstance(getActivity()).toastShort("网络信号差，请刷新重试");
            return;
        }
        // Non-empty data shows the first entry's image, with icon_taobao_activity as placeholder;
        // otherwise the float image is hidden.
        if (finalHomeBannerBean != null && finalHomeBannerBean.data != null && finalHomeBannerBean.data.size() > 0) {
            iv_inter_ad.setVisibility(View.VISIBLE);
            ImageUtil.display(homeBannerBean.data.get(0).imageUrl, iv_inter_ad, R.drawable.icon_taobao_activity);
        } else {
            iv_inter_ad.setVisibility(View.GONE);
        }
    }

    @Override
    public void netError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the banner view held by YLHAdUtils, if there is one, when the fragment is
        // destroyed.
        if (null != YLHAdUtils.getInstance()) {
            UnifiedBannerView unifiedBannerView = YLHAdUtils.getInstance().getBannerView();
            if (null != unifiedBannerView) {
                unifiedBannerView.destroy();
            }
        }
        EventBus.getDefault().unregister(this);
    }


    public void getBannerHotActivitySuccess(HomeBannerBean bean) {
        // Ignores results that arrive after the host Activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing())
            return;

        if (bean != null && bean.data != null && bean.data.size() > 0) {
            // Entries are appended rather than replacing the list, so a second successful load
            // adds to the tiles already shown.
            homeBanners.addAll(bean.data);
            hotActivityAdapter.notifyDataSetChanged();
            mLltHotActivity.setVisibility(View.VISIBLE);
        } else {
            mLltHotActivity.setVisibility(View.GONE);
        }
    }

    public void getBannerHotActivityFailed() {
        // A failed load hides the whole hot-activity section, leaving any earlier tiles in the
        // hidden grid.
        mLltHotActivity.setVisibility(View.GONE);
    }

    private void showCoin(int visible){
    }

}
