/*
 * Builds a tappable chip for each interest string in the launch intent, places the chips in a flow
 * layout, and keeps the tapped ones in an ordered list. Each tap toggles a chip's background and
 * its entry in that list. Save joins the list into one comma-separated string and returns it with
 * RESULT_OK, while back closes with no result. The binding class fills mXCFlowLayout and mTvSave
 * and routes both buttons to onViewClicked.
 */
package com.solvovia.flq.ui.usercenter.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvovia.flq.R;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.ui.main.widget.DensityUtil;
import com.solvovia.flq.ui.usercenter.presenter.PersonalInterestPresenter;
import com.solvovia.flq.ui.usercenter.view.UserCenterView;
import com.solvovia.flq.ui.usercenter.widget.XCflowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick interests from the list passed in the intent and returns the selection.
 */
@Route(path = "/usercenter/PersonalInterestActivity")
public class PersonalInterestActivity extends BaseActivity<PersonalInterestPresenter> implements UserCenterView {
    /**
     * The same key is used both ways: the launch intent carries an ArrayList<String> under it, but
     * the result intent carries the joined String.
     */
    public static final String KEY_EXTRA = "data";
    @BindView(R.id.view_flow_layout)
    XCflowLayout mXCFlowLayout;
    @BindView(R.id.tv_save_button)
    TextView mTvSave;

    /**
     * Holds the selected texts in tap order. Deselecting removes the matching entry, so the saved
     * order follows the remaining taps.
     */
    private List<String> mSelectDataList = new ArrayList<>();

    @Override
    public void netError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_interest;
    }

    @Override
    protected void initView() {
        // The launch intent must carry this list, because the loop below iterates it with no null
        // check. An empty list just adds no chips.
        List<String> dataList = getIntent().getStringArrayListExtra(KEY_EXTRA);
        // One params object is passed to every addView call below: 32 dp tall, with a 6 dp margin
        // on each side.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimension = DensityUtil.dpToPx(this, 6.0F);
        layoutParams.leftMargin = dimension;
        layoutParams.rightMargin = dimension;
        layoutParams.topMargin = dimension;
        layoutParams.bottomMargin = dimension;
        layoutParams.height = DensityUtil.dpToPx(this, 32.0F);
        for (String interestStr : dataList) {
            TextView textView = new TextView(this);
            textView.setText(interestStr);
            textView.setGravity(Gravity.CENTER);
            // The horizontal padding is twice the margin, which is 12 dp. The vertical padding is
            // zero because the params fix the height.
            textView.setPadding(dimension * 2, 0, dimension * 2, 0);
            textView.setTextColor(0xFF262626);
            textView.setBackgroundResource(R.drawable.shape_bg_rect_16);
            // The tag keeps the interest text, so the click handler can get it back from the
            // clicked view.
            textView.setTag(interestStr);
            textView.setOnClickListener(v -> {
                String selectStr = v.getTag().toString();
                // The toggle works by text: tapping "Music" once adds it and sets the enabled
                // background, and tapping it again removes it and restores the plain background.
                if (mSelectDataList.contains(selectStr)) {
                    v.setBackgroundResource(R.drawable.shape_bg_rect_16);
                    mSelectDataList.remove(selectStr);
                } else {
                    v.setBackgroundResource(R.drawable.shape_bg_rect_enable_16);
                    mSelectDataList.add(selectStr);
                }
            });
            mXCFlowLayout.addView(textView, layoutParams);
        }
    }



    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick({R.id.img_back, R.id.tv_save_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Closes without setResult, so the caller gets RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.tv_save_button:
                Intent intent = new Intent();
                // For example, choosing Music and then Travel returns "Music,Travel". Saving with
                // nothing selected still returns RESULT_OK, with an empty string.
                intent.putExtra(KEY_EXTRA,getAllSelectDataToString());
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Joins selections in tap order with commas, e.g. ["Music", "Travel"] gives
     * "Music,Travel". No selection gives an empty string.
     */
    private String getAllSelectDataToString() {
        StringBuilder sb = new StringBuilder();
        for (String data : mSelectDataList) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(data);
        }
        return sb.toString();
    }

    private void showViewSaveButton(boolean enable) {
        mTvSave.setBackgroundResource(R.drawable.shape_button_enable_23);
        mTvSave.setTextColor(0xFFFFFFFF);
    }
}
