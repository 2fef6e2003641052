/*
 * Collects a real name and an Alipay account (email or mobile number), checks them on save, and
 * passes them to BindAlipayPresenter. The screen closes when the view callback reports success.
 * The save image stays greyed and disabled while both fields are empty, and real validation
 * happens only when it is clicked.
 */
package com.solvovia.flq.ui.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.listener.BindPhoneManualView;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.ui.main.contract.BindAlipayView;
import com.solvovia.flq.ui.main.presenter.BindAlipayPresenter;
import com.solvovia.flq.utils.CommonUtils;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.MyToaste;
import com.solvovia.flq.widget.ClearAbleEditText;

/*
 * 绑定支付宝
 */
public class BindAlipayIDActivity extends BaseActivity<BindAlipayPresenter> implements BindAlipayView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The save control is an ImageView. handView swaps its drawable along with its enabled state.
     */
    @BindView(R.id.save_tv)
    ImageView mIage;
    @BindView(R.id.real_name_et)
    ClearAbleEditText mRealNameEt;
    @BindView(R.id.ali_account_et)
    ClearAbleEditText mAliAccountEt;

    @Override
    protected void initView() {
        mTvTitle.setText("绑定提现账号");
        handView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay_id;
    }

    @Override
    public void netError() {

    }

    @Override
    public void inject(ActivityComponent mActivityComponent) {
        mActivityComponent.inject(this);
    }

    @OnClick({R.id.img_back, R.id.save_tv})
    public void onViewClicked(View view) {
        // The double-click guard covers both buttons, so a fast second tap on back is ignored as
        // well.
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.save_tv://点击保存
                // Both inputs are trimmed, so a field holding only spaces counts as empty below.
                String name = mRealNameEt.getText().toString().trim();
                String zhifubaoInput = mAliAccountEt.getText().toString().trim();
                // An empty name and a name that fails validateChineseName show the same toast. The
                // checks run in order and stop at the first failure.
                if (TextUtils.isEmpty(name)) {
                    MyToaste.getInstance(AppApplication.getInstance()).toastShort("请输入合法的姓名");
                    return;
                }
                if (!CommonUtils.validateChineseName(name)) {
                    MyToaste.getInstance(AppApplication.getInstance()).toastShort("请输入合法的姓名");
                    return;
                }
                if (TextUtils.isEmpty(zhifubaoInput)) {
                    MyToaste.getInstance(AppApplication.getInstance()).toastShort("请输入合法的支付宝账号(手机号或邮箱)");
                    return;
                }
                // Any "@" routes the input to the email check. Otherwise it must be all digits,
                // exactly 11 long and start with "1": "12345678901" passes, while "22345678901"
                // and "1234567890" both fail.
                if (zhifubaoInput.contains("@")) {
                    if (!CommonUtils.checkEmail(zhifubaoInput)) {
                        MyToaste.getInstance(AppApplication.getInstance()).toastShort("请输入合法的支付宝账号(手机号或邮箱)");
                        return;
                    }
                } else {
                    //判断第一位是否是1 ，长度是否为11
                    if (CommonUtils.isNumeric(zhifubaoInput) && zhifubaoInput.length() == 11 && TextUtils.equals("1", zhifubaoInput.substring(0, 1))) {

                    } else {
                        MyToaste.getInstance(AppApplication.getInstance()).toastShort("请输入合法的支付宝账号(手机号或邮箱)");
                        return;
                    }
                }
                //绑定支付宝ID
                mPresenter.bindAlipay(zhifubaoInput, name);
                break;
        }
    }

    /**
     * The save button starts disabled. Each field's text listener enables it once either field has
     * text, and disables it only when both are empty again.
     */
    private void handView() {
        mIage.setEnabled(false);
        mIage.setImageResource(R.drawable.un_bd_phone_btn);
        mRealNameEt.setOnTextListener(new BindPhoneManualView() {
            @Override
            public void onTextAfter() {
                if (TextUtils.isEmpty(mRealNameEt.getText().toString()) && TextUtils.isEmpty(mAliAccountEt.getText().toString())) {
                    mIage.setImageResource(R.drawable.un_bd_phone_btn);
                    mIage.setEnabled(false);
                } else {
                    mIage.setImageResource(R.drawable.bd_phone_btn);
                    mIage.setEnabled(true);
                }
            }
        });
        mAliAccountEt.setOnTextListener(new BindPhoneManualView() {
            @Override
            public void onTextAfter() {
                if (TextUtils.isEmpty(mRealNameEt.getText().toString()) && TextUtils.isEmpty(mAliAccountEt.getText().toString())) {
                    mIage.setImageResource(R.drawable.un_bd_phone_btn);
                    mIage.setEnabled(false);
                } else {
                    mIage.setImageResource(R.drawable.bd_phone_btn);
                    mIage.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void getBindAlipaySuccess() {
        // A successful bind simply closes the screen.
        finish();
    }
}
