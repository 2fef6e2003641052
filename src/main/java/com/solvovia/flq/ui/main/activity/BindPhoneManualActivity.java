/*
 * Checks the typed phone locally, then asks the presenter whether the phone is still free. Answers
 * come back through the PhoneBindView callbacks: a free phone leads to sendCode, a sent code
 * starts the countdown, and a "200" bind closes the screen. Any refusal toasts the server's
 * message, and a failed request toasts a generic network error.
 */
package com.solvovia.flq.ui.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.solvovia.flq.R;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.ui.main.bean.BindPhoneBean;
import com.solvovia.flq.ui.main.bean.IsPhoneBindBean;
import com.solvovia.flq.ui.main.contract.PhoneBindView;
import com.solvovia.flq.ui.main.presenter.BindPhoneManualPresenter;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.MyToaste;
import com.solvovia.flq.widget.ClearAbleEditText;
import com.solvovia.flq.widget.CountDownTextView;

/**
 * Binding a phone by hand: the phone, a code sent to it once the phone is found free, then bind.
 */
public class BindPhoneManualActivity extends BaseActivity<BindPhoneManualPresenter> implements PhoneBindView {
    /**
     * Seconds the send-code view counts down once the server confirms that a code went out.
     */
    private static final int CODE_SECONDS = 60;

    @BindView(R.id.bind_phone_et)
    ClearAbleEditText mBindPhoneEt;
    @BindView(R.id.input_code_et)
    ClearAbleEditText mInputCodeEt;
    @BindView(R.id.next_tv)
    ImageView mNextTv;
    @BindView(R.id.tv_verify)
    CountDownTextView mDownTextView;
    @BindView(R.id.img_back)
    ImageView mImageBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_manual;
    }

    @Override
    protected void initView() {
    }

    /**
     * Quick repeated taps are dropped before anything is read, so one burst of taps sends at most
     * one request. The phone field is read for every click, including back.
     */
    public void onViewClicked(View view) {
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        }
        String phone = String.valueOf(mBindPhoneEt.getText()).trim();
        switch (view.getId()) {
            case R.id.tv_verify:
                // isPhone shows its own hint when the check fails, so no else branch is needed.
                if (isPhone(phone)) {
                    mPresenter.isPhoneBinded(phone);
                }
                break;
            case R.id.next_tv:
                // Checks the phone again, because the field can change after the code was sent.
                String code = String.valueOf(mInputCodeEt.getText()).trim();
                if (!isPhone(phone)) {
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    MyToaste.getInstance(this).toastShort(getString(R.string.input_code_hint));
                } else {
                    mPresenter.bindPhone(phone, code);
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private boolean isPhone(String phone) {
        // "12345678901" passes: it is 11 characters, starts with "1" and is all digits.
        // "2345678901" fails on length, and "+1234567890" fails the digit check.
        if (phone.length() == 11 && phone.startsWith("1") && TextUtils.isDigitsOnly(phone)) {
            return true;
        }
        MyToaste.getInstance(this).toastShort(getString(R.string.input_phone_hint));
        return false;
    }

    @Override
    public void getIsPhoneBindedSuccess(IsPhoneBindBean isPhoneBindBean) {
        // "200" means no account holds the phone yet; otherwise the message says why not.
        if ("200".equals(isPhoneBindBean.getCode())) {
            // Reads the field again instead of reusing the checked value, so the code goes to
            // whatever the field holds when this answer arrives.
            mPresenter.sendCode(String.valueOf(mBindPhoneEt.getText()).trim());
        } else {
            MyToaste.getInstance(this).toastShort(isPhoneBindBean.getMessage());
        }
    }

    @Override
    public void getCodeSuccess() {
        // The countdown starts only after the presenter reports that the code was sent, not when
        // the button is tapped.
        mDownTextView.startCountDown(CODE_SECONDS);
    }

    @Override
    public void getBindPhoneSuccess(BindPhoneBean bindPhoneBean) {
        // "200" ends the flow by closing the screen. Any other code keeps the screen open and
        // shows the server's message.
        if ("200".equals(bindPhoneBean.getCode())) {
            finish();
        } else {
            MyToaste.getInstance(this).toastShort(bindPhoneBean.getMessage());
        }
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void netError() {
        // Shared by every request this screen makes through the presenter.
        MyToaste.getInstance(this).toastShort(getString(R.string.net_error));
    }
}
