/*
 * Lets the user type a signature of at most 20 characters and returns it to the calling screen. A
 * text watcher trims longer input, updates the counter and changes the save button's look. Tapping
 * save passes the text back as a result under KEY_EXTRA and closes the screen.
 */
package com.solvovia.flq.ui.usercenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvovia.flq.R;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.ui.usercenter.presenter.PersonalAutographPresenter;
import com.solvovia.flq.ui.usercenter.view.AutographView;
import com.solvovia.flq.utils.MyToaste;

@Route(path = "/usercenter/PersonalAutographActivity")
public class PersonalAutographActivity extends BaseActivity<PersonalAutographPresenter> implements AutographView {
    @BindView(R.id.edt_autograph)
    EditText mEdtAutograph;
    @BindView(R.id.tv_input_number)
    TextView mTvNumber;
    @BindView(R.id.tv_save_button)
    TextView mTvSave;

    private static final int MAX_LENGTH = 20;
    /**
     * Result extra key that holds the saved text.
     */
    public static final String KEY_EXTRA = "data";
    /**
     * Tracks the current button style so showViewSaveButton restyles only on a change, not on
     * every keystroke. The click handler does not read it.
     */
    private boolean isEnableSave = false;

    @Override
    protected void initView() {
        mEdtAutograph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s != null ? s.length() : 0;
                // Example: pasting 25 characters keeps the first 20, shows a toast and displays
                // 20/20. The setText call runs this watcher again, but the second pass sees
                // exactly 20, so it stops.
                if (len > MAX_LENGTH) {
                    MyToaste.getInstance(PersonalAutographActivity.this).toastShort("签名不能超过" + MAX_LENGTH + "个字符");
                    mEdtAutograph.setText(s.toString().substring(0, MAX_LENGTH));
                    // Puts the cursor at the end of the shortened text.
                    mEdtAutograph.setSelection(MAX_LENGTH);
                    len = MAX_LENGTH;
                }
                mTvNumber.setText(len + "/" + MAX_LENGTH);

                showViewSaveButton(len > 0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_autograph;
    }

    @Override
    public void netError() {

    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }


    @OnClick({R.id.img_back, R.id.iv_delete_edit, R.id.tv_save_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_delete_edit:
                // Goes through the watcher, which resets the counter to 0/20 and greys the button.
                mEdtAutograph.setText("");
                break;
            case R.id.tv_save_button:
                mPresenter.initialize();
                Intent intent = new Intent();
                intent.putExtra(KEY_EXTRA,mEdtAutograph.getText().toString());
                // Returns the text with RESULT_OK even when it is empty; the caller reads it under
                // KEY_EXTRA.
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
        }
    }


    private void showViewSaveButton(boolean isShow) {
        if(isEnableSave==isShow){
            return;
        }
        isEnableSave=isShow;
        if (isEnableSave) {
            mTvSave.setBackgroundResource(R.drawable.shape_button_enable_23);
            mTvSave.setTextColor(Color.WHITE);
        } else {
            mTvSave.setTextColor(0xffc0c0c0);
            mTvSave.setBackgroundResource(R.drawable.shape_button_grey_23);
        }
    }
}
