/*
 * Settings screen that shows the app version and two QQ group numbers, and shows the logout row
 * only when AndroidUtil.isWxLogin() is true. initView fills the texts from string resources, then
 * either asks SettingPresenter to load the start config or applies the cached SysStartBean through
 * updateUI. Taps on seven views go through onViewClicked to close the screen, copy a group number,
 * open the service or privacy page, check for updates or confirm logout. Once logout is reported
 * through the ExitView callback, exitSuccess clears local state and opens LoginActivity.
 */
package com.solvovia.flq.ui.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.statistic.NiuDataAPI;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.WebUrls;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.common.scheme.UrlRouter;
import com.solvovia.flq.ui.main.bean.SysStartBean;
import com.solvovia.flq.ui.main.contract.ExitView;
import com.solvovia.flq.ui.main.presenter.SettingPresenter;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.ClipboardHelper;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.DialogUtil;
import com.solvovia.flq.utils.event.RefreshUIEvent;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity<SettingPresenter> implements ExitView {


    @Inject
    ImplPreferencesHelper mPreferencesHelper;

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.exit_app_tv)
    TextView mExitAppTv;
    @BindView(R.id.verson_tv)
    TextView mVersonTv;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qq_cooperation)
    TextView tvQqCooperation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

        String qq_str = "加QQ群: ";
        String qq_num = getResources().getString(R.string.qq_qun);
        String temp = qq_str + qq_num;
        tvQq.setText(temp);

        String qq_str2 = "加QQ群: ";
        String qq_num2 = getResources().getString(R.string.qq_qun_cooperation);
        String temp2 = qq_str2 + qq_num2;
        tvQqCooperation.setText(temp2);


        if (AndroidUtil.isWxLogin()) {
            mExitAppTv.setVisibility(View.VISIBLE);
        } else {
            mExitAppTv.setVisibility(View.GONE);
        }

        mVersonTv.setText("v" + DeviceUtils.getAppVersionName(this));

        // The cached bean is used without a null check, so AppApplication must return a non-null
        // SysStartBean here; only its data may be missing, in which case the presenter is asked to
        // load systemStartConfig.
        SysStartBean sysStartBean = AppApplication.getInstance().getSysStartBean();
        if (sysStartBean.getData() == null || sysStartBean.getData() == null) {
            mPresenter.loadStartConfig("systemStartConfig");
        } else {
            updateUI(sysStartBean.getData());

        }


    }

    /**
     * Replaces the first QQ group line with qqNum from the start config, so an empty or null
     * number keeps the resource text set in initView. The guard skips the update once the activity
     * is finishing, when views are unbound (tvQq null) or when no data is given.
     */
    public void updateUI(SysStartBean.DataBean dataBean) {
        if (isFinishing() || tvQq == null || dataBean == null) {
            return;
        }
        String qq_num = dataBean.getQqNum();
        if (!TextUtils.isEmpty(qq_num)) {
            String temp = "加QQ群:" + qq_num;
            tvQq.setText(temp);
        }
    }


    @Override
    public void netError() {

    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @OnClick({R.id.img_back, R.id.proxy, R.id.exit_app_tv, R.id.link_us_tv, R.id.fwxy, R.id.link_cooperation, R.id.checkUpdate})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here, on top of the debouncing listeners attached by the
        // view binding.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.link_us_tv:
                // Copies the group number from resources, not a server number that updateUI may
                // have shown in tvQq.
                ClipboardHelper.getInstance().copyText(SettingActivity.this, getResources().getString(R.string.qq_qun));
                break;
            case R.id.link_cooperation://复制合作QQ群
                ClipboardHelper.getInstance().copyText(SettingActivity.this, getResources().getString(R.string.qq_qun_cooperation));
                break;
            case R.id.fwxy:
                UrlRouter.open(view.getContext(), WebUrls.SERVICE_URL);
                break;
            case R.id.checkUpdate://检查更新
                // The completion callback is empty, so nothing on this screen changes after the
                // check.
                mPresenter.checkUpdate(this, () -> {
                });
                break;
            case R.id.proxy:
                UrlRouter.open(view.getContext(), WebUrls.PRIVACY_URL);
                break;
            case R.id.exit_app_tv:
                // Logout starts only after the user confirms the dialog.
                DialogUtil.confirmDialog(mContext, "确定退出登录？", "确认", () -> {
                    mPresenter.logout();
                });
                break;
        }
    }

    /**
     * 退出登录成功
     */
    @Override
    public void exitSuccess() {
        // Preferences are cleared and the statistics user is logged out before the RefreshUIEvent
        // goes out and the login screen opens; finish() then removes settings from the back stack.
        mPreferencesHelper.clear();
        NiuDataAPI.logout();
        EventBus.getDefault().post(new RefreshUIEvent(0, null));
        startActivity(LoginActivity.class);
        finish();
    }
}
