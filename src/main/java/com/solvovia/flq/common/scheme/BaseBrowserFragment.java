/*
 * Hosts a web page in an AgentWeb view and connects it to native code. onCreate reads the URL and
 * reload flag that newInstance stored, and initView appends the app version and picks the URL to
 * load. It then installs the web client, a chrome client and two JavaScript bridges. Visibility
 * changes and onResume decide when the page's refresh() function is called and report page-view
 * start and end. EventBus events and ad-load callbacks pass data to the shared
 * MyBaseWebViewClient, and onDestroyView releases the three ad objects.
 */
package com.solvovia.flq.common.scheme;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.FragmentComponent;
import com.solvovia.flq.callback.ClickCallback;
import com.solvovia.flq.base.BaseFragment;
import com.solvovia.flq.base.RouteTable;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.common.scheme.protocol.SchemeParser;
import com.solvovia.flq.common.scheme.protocol.SchemeUrl;
import com.solvovia.flq.ui.main.contract.ShareDailyView;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.bean.ShareDailyBean;
import com.solvovia.flq.ui.main.bean.TuiABean;
import com.solvovia.flq.ui.main.presenter.BrowserPresenter;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.ClipboardHelper;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.DialogUtil;
import com.solvovia.flq.utils.MyBaseWebViewClient;
import com.solvovia.flq.utils.ShareUtil;
import com.solvovia.flq.utils.TuiASdkManager;
import com.solvovia.flq.utils.UtilsLog;
import com.solvovia.flq.utils.XianWanDownLoadManager;
import com.solvovia.flq.utils.XianWanSdkManager;
import com.solvovia.flq.utils.animutils.TuiALoadListener;
import com.solvovia.flq.utils.event.NiuDataUtils;
import com.solvovia.flq.utils.event.RefreshUIEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseBrowserFragment extends BaseFragment<BrowserPresenter> implements ShareDailyView {
    /**
     * Static, so all instances share it: the first onHiddenChanged in any instance requests both
     * share images and later calls skip this, until an instance's onDestroy clears the flag.
     */
    private static boolean haveRequestShareUrl;

    private AgentWeb mAgentWeb;
    private WebTitleListener mWebListener;
    private String mUrl;

    private boolean isLogin;
    /**
     * Filled in initView from the currentPageId parameter and handed to MyBaseWebViewClient; it
     * stays empty when the URL does not parse.
     */
    String current_page_id = "";
    /**
     * 当前界面是否可回退
     */
    private String backable = "1";

    /**
     * True only when newInstance asked for it; the first hide consumes it and loads mUrl once.
     */
    private boolean needFirstResumeReload;
    /**
     * Created in initView and null before then; the ad callbacks and the code-14 event call into
     * it, so they expect initView to have run.
     */
    MyBaseWebViewClient mMyBaseWebViewClient;
    /**
     * Ad objects from the TuiA load callbacks; each one is destroyed in onDestroyView if it was
     * ever set.
     */
    private FoxCustomerTm mOxCustomerTm;
    private FoxCustomerTm mOxCustomerTmWallet;
    private FoxCustomerTm mOxCustomerTmNiuDanJi;
    @BindView(R.id.web_container)
    LinearLayout mLinearLayout;
    @BindView(R.id.load_img)
    ImageView mLoadImg;

    public String getBackable() {
        return backable;
    }

    @Override
    protected void inject(FragmentComponent appComponent) {
        appComponent.injectFragment(this);
    }

    public BaseBrowserFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_browser;
    }

    /**
     * store url
     */
    public static BaseBrowserFragment newInstance(String url) {
        return newInstance(true, url);
    }

    /**
     * store url
     */
    public static BaseBrowserFragment newInstance(boolean needFirstReload, String url) {
        final Bundle args = new Bundle();
        args.putString("extra_url", url);
        args.putBoolean("extra_need_first_request_reload", needFirstReload);
        BaseBrowserFragment fragment = new BaseBrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the fragment
        // is hidden or paused.
        EventBus.getDefault().register(this);
        isLogin = AndroidUtil.isWxLogin();
        if (getArguments() != null) {
            mUrl = getArguments().getString("extra_url");
        } else {
            mUrl = "";
        }
        needFirstResumeReload = getArguments() != null
                && getArguments().getBoolean("extra_need_first_request_reload");
    }

    /**
     * Picks the separator from the URL: a/b becomes a/b?xnVersion=V and a/b?x=1 becomes
     * a/b?x=1&xnVersion=V. A second call would add the parameter again, and only initView calls
     * it.
     */
    private void dealUrl() {
        if (this.mUrl.contains("?"))
            mUrl = mUrl + "&xnVersion=" + AndroidUtil.getAppVersionName();
        else
            mUrl = mUrl + "?xnVersion=" + AndroidUtil.getAppVersionName();
    }

    @Override
    protected void initView() {
        String url;

        if (!TextUtils.isEmpty(this.mUrl))
            dealUrl();

        // URLs on the fixed h5 host are replaced outright by XianWanSdkManager's URL, which also
        // drops the suffix just added.
        if (this.mUrl.contains("https://h5.17xianwan.com"))
            this.mUrl = XianWanSdkManager.getInstance().getUrl();

        // 是否属于主界面
        if (!TextUtils.isEmpty(this.mUrl) && (getActivity() instanceof MainActivity && !isShow || this.mUrl.contains("html/zhuanzhuan/index"))) {
            // The test reads as non-empty and ((inside MainActivity and not shown) or a zhuanzhuan
            // index URL). In that case the WebView starts blank while mUrl keeps the real address
            // for later loads, such as the first-hide reload.
            url = "";
        } else url = this.mUrl;

        Log.d("browser_debug", "mUrl:" + mUrl);
        // Parsed after the rewrites above, so the page id comes from the final URL.
        SchemeUrl schemeUrl = SchemeParser.parse(mUrl);
        if (schemeUrl != null) {
            current_page_id = schemeUrl.getParam("currentPageId");
        }
        Log.d("browser_debug", "current_page_id:" + current_page_id);
        // Page scripts reach the two bridges as native and android. The error layout replaces the
        // page when the main frame fails to load.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mMyBaseWebViewClient = new MyBaseWebViewClient(this, getActivity(),
                        mLoadImg, mPresenter, current_page_id))
                .setMainFrameErrorView(R.layout.common_view_no_network, R.id.no_network_tv)
                .addJavascriptInterface("native", new JsInterface())
                .addJavascriptInterface("android", new SdkJsInterface())
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);

        // Set after creation, so this client replaces whatever AgentWeb installed. Text zoom 100
        // keeps page text independent of the system font scale.
        getWebView().setWebChromeClient(new ChromeClient());
        getWebView().getSettings().setTextZoom(100);

        if (this.mUrl.contains("https://h5.17xianwan.com")) {
            // Moves the container down 25dp for h5-host pages; the cast requires the container's
            // layout params to be FrameLayout params.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinearLayout.getLayoutParams();
            params.topMargin = DeviceUtils.dip2px(25f);
            mLinearLayout.setLayoutParams(params);
        }
    }

    @Override
    public void getShareDaily(String shareType, ShareDailyBean result) {
        // Share type "2" sets the invite image URL and any other type sets the daily one. Nothing
        // is stored when data is null or initView has not run.
        if (result.data != null && mMyBaseWebViewClient != null)
            if (TextUtils.equals(shareType, "2"))
                AppApplication.mInviteImgUrl = result.data.getImageUrl();
            else
                AppApplication.mDailyImgUrl = result.data.getImageUrl();

    }

    @Override
    public void netError() {

    }

    /**
     * 刷新当前页面
     */
    public void refreshWebView() {
        // Calls the page's global refresh() function. Exceptions are caught and printed, so a null
        // mAgentWeb does not reach the caller.
        try {
            if (getWebView() != null) {
                getWebView().loadUrl("javascript:refresh()");
                UtilsLog.d("h5log", "refreshWebView" + getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //记录一下界面是否展示,执行静默刷新
    public boolean isShow = false;
    //是否是第一次显示
    boolean firstShow = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A logged-out user on an h5-host page gets only the login dialog. isShow stays false,
            // so no refresh or tracking runs until the code-0 event reloads the page.
            if (!AndroidUtil.isLogin() && mUrl.contains("https://h5.17xianwan.com")) {
                showLoginDialog();
                return;
            }
            isShow = true;
            mPresenter.loadRepairGold();
            if (mAgentWeb != null) {
                mAgentWeb.getWebLifeCycle().onResume();
            }
            refreshWebView();
            // URLs containing /task are tracked as the activity page and all others as the invite
            // page; onPause, onResume and onDestroy repeat this split.
            if (mUrl.contains("/task"))
                NiuDataUtils.pageViewStartH5("activity_page", "活动页页面浏览");
            else
                NiuDataUtils.pageViewStartH5("invite_page", "邀请页页面浏览");

            initTuiAWalletAD();
        } else {
            isShow = false;
            // Runs only on the first hide of a fragment built with the reload flag.
            if (needFirstResumeReload) {
                needFirstResumeReload = false;
                getWebView().loadUrl(mUrl);
            }

            if (mUrl.contains("/task"))
                NiuDataUtils.pageViewEndH5("activity_page", "活动页页面浏览");
            else
                NiuDataUtils.pageViewEndH5("invite_page", "邀请页页面浏览");
        }

        // Reached on both show and hide, except on the login-dialog path, which returns early.
        if (!haveRequestShareUrl) {
            haveRequestShareUrl = true;
            mPresenter.loadShareDaily("1");
            mPresenter.loadShareDaily("2");
        }

        ShareUtil.dismissDlg();
    }

    Dialog mDialog;

    /**
     * The dialog is kept so the code-0 event handler can dismiss it.
     */
    public void showLoginDialog() {
        mDialog = DialogUtil.loginDialog(getContext(), new ClickCallback() {
            @Override
            public void onClick() {
                startActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mUrl.contains("/task"))
            NiuDataUtils.pageViewEndH5("activity_page", "活动页页面浏览");
        else
            NiuDataUtils.pageViewEndH5("invite_page", "邀请页页面浏览");
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        /**
         * 界面正在展示时，满足以下任一条件则刷新网页：
         * 1.从本应用的其他页面返回
         * 2.或者：wallet/wallet.html即钱包页面等需要刷新的页面
         **/
        if ((isNeedJsRefresh() || !TextUtils.isEmpty(mUrl) && mUrl.contains("wallet/wallet.html") || mUrl.contains("invitationActivities/index") || mUrl.contains("needRefresh"))
                && isShow) {
            // Reached only while shown, and only when returning from another in-package activity
            // or on a wallet, invitationActivities or needRefresh URL.
            UtilsLog.d("h5log", "fragment : onResume");
            // The first qualifying resume refreshes at once; later ones wait 300 ms on the main
            // thread first.
            if (firstShow) {
                refreshWebView();
                firstShow = false;
            } else {
                //延迟300ms后刷新
                Observable.just("")
                        .delay(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            refreshWebView();
                            UtilsLog.d("h5log", "一级页面parseClose");
                        });
            }
        }
        super.onResume();
        AndroidUtil.hideSoftKeyboard(getActivity());

        if (mUrl.contains("/task"))
            NiuDataUtils.pageViewStartH5("activity_page", "活动页页面浏览");
        else
            NiuDataUtils.pageViewStartH5("invite_page", "邀请页页面浏览");

        ShareUtil.dismissDlg();
    }


    /**
     * Sends taskId 16 as a JSON body and passes the WebView to the presenter with it.
     */
    public void requestNotifyTask() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskId", "16");

        RequestBody body = JsonRequestBodies.toJsonBody(map);
        mPresenter.finishTask(body, getWebView());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stores the class name of the activity in front when this fragment stops; isNeedJsRefresh
        // reads it on the next onResume.
        if (AppApplication.getInstance().getCurrentActivity() != null && AppApplication.getInstance().getCurrentActivity().getClass() != null) {
            beforeOpenActivityClassName = AppApplication.getInstance().getCurrentActivity().getClass().getName();
        }

        Log.e("777", beforeOpenActivityClassName + "");
    }

    @Override
    public void onDestroy() {
        if (mUrl.contains("/task"))
            NiuDataUtils.pageViewEndH5("activity_page", "活动页页面浏览");
        else
            NiuDataUtils.pageViewEndH5("invite_page", "邀请页页面浏览");
        EventBus.getDefault().unregister(this);

        // Clears the shared flag so the next instance requests the share images again.
        haveRequestShareUrl = false;
        super.onDestroy();
    }

    public WebView getWebView() {
        // Throws if called before initView creates mAgentWeb.
        return mAgentWeb.getWebCreator().getWebView();
    }

    public boolean canGoBack() {
        return mAgentWeb.back();
    }

    public void setWebListener(WebTitleListener listener) {
        mWebListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUIEvent event) {
        if (event != null) {
            // Code 0 reloads h5-host pages with a fresh URL and closes the login dialog. Code 9
            // reloads all three ads. Code 14 reports the personal_info task, taskId 15, through
            // the web client. Other codes are ignored.
            switch (event.getCode()) {
                case 0:
                    if (mUrl.contains("https://h5.17xianwan.com")) {
                        mUrl = XianWanSdkManager.getInstance().getUrl();
                        getWebView().loadUrl(mUrl);

                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                    }
                    break;
                case 9:
                    initTuiAAD();
                    initTuiAWalletAD();
                    initTuiANiuDanJiAD();
                    break;
                case 14:
                    mMyBaseWebViewClient.finishTasks("flq://com.solvovia.flq/native?name=personal_info&taskId=15", getWebView());
                    break;
            }
        }
    }

    /**
     * Passes page titles to the listener, except a title the URL already contains, such as a title
     * that is just the address.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            try {
                super.onReceivedTitle(view, title);
                if (view != null && !TextUtils.isEmpty(view.getUrl()) && view.getUrl().contains(title))
                    return;

                if (getActivity() != null && mWebListener != null) {
                    mWebListener.onReceivedTitle(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }


    /**
     * All three loaders call TuiASdkManager.initTuiAAD with different numeric ids. Each success
     * callback keeps its ad object for destruction and gives the bean and ad object to the web
     * client.
     */
    public void initTuiAAD() {
        TuiASdkManager.getInstance().initTuiAAD(320303, (bean, mOxCustomerTm) -> {
            this.mOxCustomerTm = mOxCustomerTm;
            mMyBaseWebViewClient.setTuiABean(bean);
            mMyBaseWebViewClient.setmOxCustomerTm(this.mOxCustomerTm);
        });
    }

    public void initTuiAWalletAD() {
        TuiASdkManager.getInstance().initTuiAAD(327828, (bean, mOxCustomerTm) -> {
            this.mOxCustomerTmWallet = mOxCustomerTm;
            mMyBaseWebViewClient.setTuiABeanWallet(bean);
            mMyBaseWebViewClient.setmOxCustomerTmWallet(this.mOxCustomerTmWallet);
        });
    }

    public void initTuiANiuDanJiAD() {
        TuiASdkManager.getInstance().initTuiAAD(322553, new TuiALoadListener() {
            @Override
            public void loadSuccess(TuiABean bean, FoxCustomerTm mOxCustomerTm) {
                mOxCustomerTmNiuDanJi = mOxCustomerTm;
                mMyBaseWebViewClient.setTuiABeanNiuDanJi(bean);
                mMyBaseWebViewClient.setmOxCustomerTmNiuDanJi(mOxCustomerTmNiuDanJi);
            }
        });
    }

    public interface WebTitleListener {
        void onReceivedTitle(String title);
    }

    /**
     * Null until the first onStop.
     */
    private String beforeOpenActivityClassName = null;

    /**
     * True only when the remembered class is in this app's package and is neither MainActivity nor
     * BrowserActivity. With package P, P.ui.LoginActivity gives true and P.ui.MainActivity gives
     * false.
     */
    private boolean isNeedJsRefresh() {

        boolean isMainActivity = (!TextUtils.isEmpty(beforeOpenActivityClassName) && !beforeOpenActivityClassName.contains("MainActivity"));
        boolean isBrowserActivity = (!TextUtils.isEmpty(beforeOpenActivityClassName) && !beforeOpenActivityClassName.contains("BrowserActivity"));
        boolean isCurrentPackageActivity = (!TextUtils.isEmpty(beforeOpenActivityClassName) && beforeOpenActivityClassName.contains(getContext().getPackageName()));

        return isCurrentPackageActivity && isMainActivity && isBrowserActivity;
    }

    /**
     * Calls the page's global eventCallBack with the event string as a single-quoted argument.
     */
    public void eventCallBack(String event) {
        if (getWebView() != null)
            getWebView().loadUrl("javascript:eventCallBack('" + event + "')");
    }

    //js 桥接
    public class JsInterface {

        @JavascriptInterface
        public String getXnData() {
            return AndroidUtil.getXnData();
        }

        /**
         * 设置界面是否可回退
         */
        @JavascriptInterface
        public void setBackable(String id) {
            backable = id;
        }

        /**
         * 文字复制
         */
        @JavascriptInterface
        public void copyText(String text) {
            ClipboardHelper.getInstance().copyText(getActivity(), text);
        }

        @JavascriptInterface
        public void toPage(String url){
            try {
                Log.e("browser_debug", "路由" + url);
                // An empty route does nothing. RouteTable turns other routes into intents, and any
                // failure is logged and dropped, so the page gets no error back.
                if (TextUtils.isEmpty(url))
                    return;
                startActivity(RouteTable.intent(getActivity(), url, null));
            } catch (Exception e) {
                Log.e("browser_debug", "路由错误");
                e.printStackTrace();
            }
        }
        /**
         * 获取当前什么登陆状态
         */
        @JavascriptInterface
        public String getLogin() {
            // isWxLogin is checked first, so 2 wins over 1; 0 means neither check passed.
            if (AndroidUtil.isWxLogin()) return "2";
            if (AndroidUtil.isLogin()) return "1";
            return "0";
        }
    }

    public class SdkJsInterface {
        @JavascriptInterface
        public void CheckInstall(String packName) {
            // Posted to the WebView because loadUrl has to run on the UI thread. The page gets the
            // answer through CheckInstall_Return(1) or CheckInstall_Return(0).
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    String script = "javascript:CheckInstall_Return(" +
                            (AndroidUtil.isAppInstalled(packName) ?
                                    "1)" : "0)");
                    getWebView().loadUrl(script);
                }
            });
        }


        @JavascriptInterface
        public void OpenAPP(String packName) {
            // Does nothing when the package is not installed.
            if (AndroidUtil.isAppInstalled(packName)) {
                Intent intent = getContext().getPackageManager()
                        .getLaunchIntentForPackage(packName);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void InstallAPP(String url) {
            XianWanDownLoadManager.getInstance().downloadApp(getWebView(), url, getActivity());
        }

        @JavascriptInterface
        public void Browser(String url) {
            // Hands the URL to whichever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    uri);
            startActivity(intent);
        }

    }

    @Override
    public void onDestroyView() {
        // Each ad object is null if its load never succeeded, so only loaded ads are destroyed.
        if (mOxCustomerTmWallet != null)
            mOxCustomerTmWallet.destroy();
        if (mOxCustomerTm != null)
            mOxCustomerTm.destroy();
        if (mOxCustomerTmNiuDanJi != null)
            mOxCustomerTmNiuDanJi.destroy();

        super.onDestroyView();
    }
}
