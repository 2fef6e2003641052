/*
 * Runs WeChat sign-in. The user must tick the agreement checkbox, whose text links to the service
 * and privacy pages, before the WeChat row starts an authorization through the share SDK. On
 * success the listener logs in through LoginPresenter when no one is logged in. If a user is
 * logged in without WeChat, it binds WeChat first and logs in after the bind result. Results come
 * back through getLoginSuccess, bindWechatSuccess or loginFailed. A loading dialog built at
 * authorization start is dismissed on error, cancel, resume or success. After login the screen may
 * open phone binding, the main screen or a passed-in scheme, posts refresh events and closes.
 */
package com.solvovia.flq.ui.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.WebUrls;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.callback.ClickCallback;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.common.scheme.UrlRouter;
import com.solvovia.flq.ui.main.bean.BingWechatBean;
import com.solvovia.flq.ui.main.bean.LoginBean;
import com.solvovia.flq.ui.main.contract.WechatLoginView;
import com.solvovia.flq.ui.main.presenter.LoginPresenter;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.CommonUtils;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.DialogUtil;
import com.solvovia.flq.utils.MyToaste;
import com.solvovia.flq.utils.event.RefreshUIEvent;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import javax.inject.Inject;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity<LoginPresenter> implements WechatLoginView {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.vx_login_ll)
    LinearLayout mVxLoginLl;
    @BindView(R.id.bottom_btn)
    CheckBox mBottomBtn;

    Dialog dialogLogin;
    @Inject
    ImplPreferencesHelper mPreferencesHelper;
    @Inject
    NoClearSPHelper mSPHelper;
    /**
     * Route opened after a successful login; null when the starter passed none.
     */
    private String mScheme;
    /**
     * Only the value "from_splash" has an effect: it sends the user on to MainActivity after a
     * login whose account already has a phone.
     */
    private String mFrom;

    /**
     * 跳转到此类的公共方法
     */
    public static void start(Context context, String scheme) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("extra_scheme", scheme);
        context.startActivity(starter);
    }

    /**
     * 跳转到此类的公共方法  带 返回方式
     */
    public static void start(Context context, String scheme, String from) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("extra_scheme", scheme);
        starter.putExtra("extra_from", from);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        // Extras are read while the layout id is supplied, so mScheme and mFrom are set from that
        // point on.
        mScheme = getIntent().getStringExtra("extra_scheme");
        mFrom = getIntent().getStringExtra("extra_from");
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mBottomBtn.setChecked(false);
        String str = " 已同意《服务协议》和《隐私条款》";
        // Span ranges are offsets into this literal: indexOf("《") is 4, so the service span covers
        // 4 to 10 (《服务协议》). The text has 17 chars, so length − 6 = 11 gives the privacy span from
        // 11 to 17 (《隐私条款》). The literal is repeated below, so changing the wording means changing
        // both copies and both offsets.
        int size = str.indexOf("《");
        SpannableString spannableString = new SpannableString(" 已同意《服务协议》和《隐私条款》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlRouter.open(widget.getContext(), WebUrls.PRIVACY_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super sets only the colour, so the links are drawn
                // without the default underline.
                ds.setColor(Color.parseColor("#5CD0FF"));
            }
        }, " 已同意《服务协议》和《隐私条款》".length() - 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlRouter.open(widget.getContext(), WebUrls.SERVICE_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5CD0FF"));
            }
        }, size, size + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBottomBtn.setText(spannableString);
        // LinkMovementMethod dispatches taps to the ClickableSpans; without it the two links would
        // not respond.
        mBottomBtn.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void netError() {
        MyToaste.getInstance(this).toastShort("网络信号差，请刷新重试");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the WeChat app resumes this screen; dismissing here removes a loading
        // dialog that no callback closed.
        dissDlg();
    }


    @OnClick({R.id.img_back, R.id.vx_login_ll})
    public void onViewClicked(View view) {
        // A quick second tap is ignored, so one click starts at most one authorization.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.vx_login_ll:
                // Authorization starts only with the agreement ticked and WeChat installed; each
                // other case just shows a toast.
                if (mBottomBtn.isChecked()) {
                    if (CommonUtils.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                        UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, authListener);
                    } else {
                        Toast.makeText(AppApplication.getInstance(), "您未安装微信", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MyToaste.getInstance(AppApplication.getInstance()).toastShort("请先同意《服务协议》和《隐私条款》");
                }
                break;
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //"授权开始"
            dialogLogin = DialogUtil.buildSetDialog(mContext, "登录中...", true);
            if (!isFinishing()) {
                dialogLogin.show();
            }
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d("hsc", "data==" + data.toString());
            if (platform == SHARE_MEDIA.WEIXIN) {
                String openId = data.get("openid");
                String headIcon = data.get("iconurl");
                String nickName = data.get("name");
                String org_unionId = data.get("unionid");
                String sex = data.get("gender");
                String city = data.get("city");

                // Three cases: logged in without WeChat binds WeChat to the account, logged in
                // with WeChat does nothing, and not logged in logs in with type "1".
                if (AndroidUtil.isLogin()) {
                    if (!AndroidUtil.isWxLogin()) {
                        mPresenter.bindWechat(openId, nickName, headIcon);
                    }
                } else {
                    mPresenter.login("1", openId, nickName, headIcon, false);
                }
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only the not-installed message gets a toast, but every error dismisses the dialog.
            if (t.getMessage().contains("没有安装应用")) {
                ToastUtils.showShort("没有安装应用");
            }
            dissDlg();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dissDlg();
        }
    };


    private void dissDlg() {
        // Nulling the field makes repeated calls harmless and leaves onStart to build a fresh
        // dialog.
        if (dialogLogin != null) {
            dialogLogin.dismiss();
            dialogLogin = null;
        }
    }

    @Override
    public void getLoginSuccess(LoginBean bean) {
        dissDlg();
        // A missing phone routes to BindPhoneActivity with type no_back; otherwise MainActivity
        // opens only for from_splash. In every case the refresh events, the scheme and finish
        // follow.
        if (TextUtils.isEmpty(bean.getData().getPhone())) {
            startActivity(new Intent(this, BindPhoneActivity.class).putExtra("type", "no_back"));
        } else {
            if(!TextUtils.isEmpty(mFrom) && TextUtils.equals(mFrom, "from_splash")){
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        // Subscribers get two RefreshUIEvent posts: code 0 carries the login bean, code 2 carries
        // none.
        EventBus.getDefault().post(new RefreshUIEvent(0, bean));
        EventBus.getDefault().post(new RefreshUIEvent(2, null));
        if(!TextUtils.isEmpty(mScheme)){
            UrlRouter.open(this,mScheme);
        }
        finish();
    }

    @Override
    public void bindWechatSuccess(BingWechatBean bean, String openId, String nickName, String headIcon) {
        if (bean != null) {
            // On 2028 login waits for the user's confirmation; on 200 it proceeds at once; any
            // other code shows the server message and closes the screen. A null bean does nothing.
            if ("2028".equals(bean.getCode())) {//可以切换账号
                DialogUtil.confirmDialog(mContext, "账号已注册，登录后游客模式账号金币不同步,是否继续登录", "确认", new ClickCallback() {
                    @Override
                    public void onClick() {
                        mPresenter.login("1", openId, nickName, headIcon, false);
                    }
                });
            } else if ("200".equals(bean.getCode())) {
                mPresenter.login("1", openId, nickName, headIcon, false);
            } else {
                MyToaste.getInstance(AppApplication.getInstance()).toastShort(bean.message);
                finish();
            }
        }
    }

    @Override
    public void loginFailed(String error) {
        if (!TextUtils.isEmpty(error)) {
            MyToaste.getInstance(this).toastShort(error);
        }
        // The dialog is dismissed but the field kept; the next dissDlg dismisses it again and
        // clears it.
        if (dialogLogin != null && dialogLogin.isShowing()) {
            dialogLogin.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the img_back button and the login outcomes are the only ways to
        // close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
