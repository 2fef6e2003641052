/*
 * Lets the user bind a phone number either through a one-step flow started once READ_PHONE_STATE
 * is granted, or by hand in BindPhoneManualActivity. A tap on the bind row shows a loading dialog,
 * requests the permission, then configures and starts the flow. Its two callbacks dismiss the
 * dialog and either pass a token to the presenter or fall back to the manual screen. While alive
 * the activity listens on EventBus and closes when a RefreshUIEvent with code 10 arrives. A "type"
 * extra of "no_back" hides the back arrow and stops the back key from closing the screen.
 */
package com.solvovia.flq.ui.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.d.e;
import com.chuanglan.shanyan_sdk.d.f;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.ui.main.contract.EmptyMainView;
import com.solvovia.flq.ui.main.presenter.BindPhonePresenter;
import com.solvovia.flq.ui.main.widget.LoadingDialog;
import com.solvovia.flq.utils.ConfigUtils;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.MyToaste;
import com.solvovia.flq.utils.UtilsLog;
import com.solvovia.flq.utils.event.NiuDataUtils;
import com.solvovia.flq.utils.event.RefreshUIEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements EmptyMainView {

    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * Replaced in initView by the "type" extra, which can be null; every comparison is written as
     * "no_back".equals(type), so null behaves like any value other than "no_back".
     */
    String type ="1";



    @Override
    protected void initView() {
        // Without an intent the method returns before registering with EventBus, which is why
        // onDestroy checks isRegistered before unregistering.
        if(getIntent() == null) return;
        EventBus.getDefault().register(this);
        type  = getIntent().getStringExtra("type");
        if("no_back".equals(type)){
            img_back.setVisibility(View.GONE);
        }else {
            img_back.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUIEvent event) {
        if (event != null){
            // Only code 10 closes this screen; null events and any other code are ignored.
            if (event.getCode() == 10){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    private LoadingDialog dialog;
    @OnClick({R.id.rl_bind,R.id.tv_manual,R.id.img_back})
    public void onViewClicked(View view) {
        // A further guard on top of the debounced listeners from the view binding: a tap reported
        // as a fast double click is dropped entirely, including the analytics call.
        if (DeviceUtils.isFastDoubleClick()){
            return;
        }

        switch (view.getId()){
            case R.id.rl_bind://一键绑定
                bindPhone();
                // The boolean tells the analytics call which option was picked: true for the
                // one-step bind, false for manual entry.
                NiuDataUtils.bindPhoneNumClick(true);
                break;
            case R.id.tv_manual://手动输入
                startActivity(new Intent(BindPhoneActivity.this,BindPhoneManualActivity.class));
                NiuDataUtils.bindPhoneNumClick(false);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void netError() {
        MyToaste.getInstance(this).toastShort("移动网络信号差，请检查网络后重试");
    }

    private void bindPhone(){
        // One dialog is reused across taps and dismissed in both result callbacks, or when the
        // permission is refused.
        if(dialog == null){
            dialog = new LoadingDialog(this);
        }
        dialog.show();
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    private void requestPermission(String... permissions) {
        AndPermission
                .with(this)
                .permission(permissions)
                .onGranted(new Action() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onAction(List<String> permissions) {
                        // Configuration and start both sit inside the grant callback, so neither
                        // runs when the permission is refused.
                        a_2.a().a(ConfigUtils.getCJSConfig(getApplicationContext()));
                        a_2.a().a(false, new f() {
                            @Override
                            public void a(final int code,final String result) {
                                if(dialog != null){
                                    dialog.dismiss();
                                }
                                // In this first callback any code other than 1000 opens manual
                                // entry; with 1000 it does nothing further and leaves the outcome
                                // to the second callback.
                                if(code != 1000){
                                    startActivity(new Intent(BindPhoneActivity.this,BindPhoneManualActivity.class));
                                }
                                UtilsLog.d("点击一键登录code="+code+"result=="+result);
                            }
                        },new e(){

                            @Override
                            public void a(int code, String result) {
                                if(dialog != null){
                                    dialog.dismiss();
                                }
                                try {
                                    // With code 1000 the result is parsed as JSON and its "token"
                                    // field goes to the presenter, while a missing or empty token
                                    // opens manual entry. Code 1011 does nothing and any other
                                    // code also opens manual entry.
                                    if(code == 1000){
                                        String token = new JSONObject(result).optString("token");
                                        if(!TextUtils.isEmpty(token)){
                                            mPresenter.bindPhoneByToken(token);
                                        }else {
                                            startActivity(new Intent(BindPhoneActivity.this,BindPhoneManualActivity.class));
                                        }
                                    }else if(code != 1011){
                                        startActivity(new Intent(BindPhoneActivity.this,BindPhoneManualActivity.class));
                                    }
                                }catch (Exception e){
                                    MyToaste.getInstance(AppApplication.getInstance()).toastShort(e.getMessage());
                                    a_2.a().d();
                                    e.printStackTrace();
                                }
                                UtilsLog.d("点击一键登录code="+code+"result=="+result);
                            }
                        });
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Refusing the permission only dismisses the dialog, so the user stays
                        // here and can still choose manual entry.
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                })
                .start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For "no_back" the event is not passed to super and false is returned, so the default
        // back handling never starts and the screen stays open. The back key then only hides the
        // keyboard.
        if("no_back".equals(type)){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                hideKeyboard(BindPhoneActivity.this);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
