/*
 * Shows and edits the user's body data. initView asks the presenter to load the data, and updateUI
 * fills the text rows and recomputes the BMI from height and weight. Tapping a row opens a wheel
 * picker; initDataList first fills the shared dataList and the default fields for it. The chosen
 * label is turned into a one-key request map by getParams and sent through the presenter. The BMI
 * row opens BMILevelActivity with the current rounded BMI. The codes "1" to "5" link the click
 * handler, initDataList and getParams, so the three must stay in step.
 */
package com.solvovia.flq.ui.usercenter.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.solvovia.flq.R;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.ui.main.presenter.BodyDataPresenter;
import com.solvovia.flq.ui.usercenter.bean.UpdateBodyDataBean;
import com.solvovia.flq.utils.NumberUtils;
import com.solvovia.flq.widget.statusbarcompat.StatusBarCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Description:修改个人信息<br>
 */

@Route(path = "/usercenter/BodyDataActivity")
public class BodyDataActivity extends BaseActivity<BodyDataPresenter> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_body_length)
    TextView tvBodyLength;
    @BindView(R.id.tv_body_weight)
    TextView tvBodyWeight;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_BMI_level)
    TextView tvBMILevel;


    /**
     * Items for the open picker. The same list is cleared and refilled each time a dialog opens,
     * and the select listener indexes into it.
     */
    private List<String> dataList = new ArrayList<>();
    private String defaultLabel = "";
    /**
     * Start position within dataList, not the value itself; initDataList shows what each index
     * selects.
     */
    private int defaultIndex = 0;

    /**
     * Null until the first successful updateUI call; onViewClicked uses it to block editing before
     * data exists.
     */
    private UpdateBodyDataBean.DataBean mDataBean;

    /**
     * Replaced by the loaded height in updateUI. updateBMI calculates only when both height and
     * weight are above zero.
     */
    private float mLength = 160f; //身高--单位cm
    private float mBMI = 0.0f;
    private float mWeigth = 0f; //体重-单位kg

    @Override
    protected void initView() {
        StatusBarCompat.translucentStatusBarForImage(this, true, true);
        tvTitle.setText(getResources().getString(R.string.body_data));
        mPresenter.loadBodyData();
    }

    public void updateUI(UpdateBodyDataBean.DataBean dataBean) {
        // tvMale is null once the bindings are cleared, so results that arrive after unbinding are
        // dropped here.
        if (dataBean == null || isFinishing() || tvMale == null) return;
        this.mDataBean = dataBean;

        // Code 2 shows 女 and 1 shows 男; any other code leaves the row blank.
        tvMale.setText(dataBean.getGender() == 2 ? "女" : (dataBean.getGender() == 1 ? "男" : ""));
        tvAge.setText(dataBean.getAge() > 0 ? dataBean.getAge() + "" : "");
        mLength = dataBean.getHeight();
        // The cast affects only the text, while mLength keeps the full value for the BMI.
        tvBodyLength.setText(mLength > 0 ? (int) mLength + "厘米" : "");
        mWeigth = dataBean.getWeight();
        tvBodyWeight.setText(mWeigth > 0 ? (int) mWeigth + "公斤" : "");
        tvStepTarget.setText(dataBean.getTargetStep() > 0 ? dataBean.getTargetStep() + "" : "");


        updateBMI();
    }

    /**
     * 更新BMI
     */
    private void updateBMI() {
        if (mLength <= 0 || mWeigth <= 0 || tvBMILevel == null) return;

        // Divides weight in kg by height in metres squared; height is stored in cm, hence the two
        // factors of 100. Example: 65 kg at 170 cm gives 650000 / 170 / 170 ≈ 22.49.
        float bmi = mWeigth * 100 * 100 / mLength / mLength;

        // Rounds through a one-decimal string, so 22.49 becomes 22.5. This rounded value is both
        // shown and sent to the detail screen.
        mBMI = NumberUtils.getFloat(String.format("%.1f", bmi));

        tvBMILevel.setText(dealBMIAdvance(mBMI) + " " + mBMI);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_data;
    }

    @Override
    public void netError() {
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick({R.id.img_back, R.id.ll_male, R.id.ll_age, R.id.ll_body_length,
            R.id.ll_body_weight, R.id.ll_step_target, R.id.ll_BMI_level})
    public void onViewClicked(View view) {
        // Until data has loaded, every click but back is ignored.
        if (mDataBean == null && view.getId() != R.id.img_back) return;

        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_male:
                // The code chooses both the picker content in initDataList and the request key in
                // getParams.
                showSelectedDialog("1");
                break;
            case R.id.ll_age:
                showSelectedDialog("2");
                break;
            case R.id.ll_body_length:
                showSelectedDialog("3");
                break;
            case R.id.ll_body_weight:
                showSelectedDialog("4");
                break;
            case R.id.ll_step_target:
                showSelectedDialog("5");
                break;
            case R.id.ll_BMI_level:
                // A value of 0 means height or weight is missing, so there is no BMI to show.
                if (mBMI <= 0) return;

                //跳转到BMI明细界面
                Bundle bundle = new Bundle();
                bundle.putFloat(BMILevelActivity.KEY_BMI, mBMI);
                // The path matches the @Route on BMILevelActivity, which reads the value under
                // KEY_BMI.
                startActivity("/usercenter/BMILevelActivity", bundle);

                break;
        }
    }

    /**
     * 显示切换选择数值的dialog
     */
    private synchronized void showSelectedDialog(final String typeData) {
        // Must run before the builder below, which reads defaultIndex and defaultLabel as
        // initDataList sets them.
        initDataList(typeData);
        OptionsPickerView pvCustomTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Nothing is sent if the index falls outside the current items.
                if (dataList == null || dataList.size() <= options1) return;
                String label = dataList.get(options1);
                //修改对应的数据
                mPresenter.updateBodyData(getParams(typeData, label));
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(Color.parseColor("#26DFB0"))
                .setCancelColor(Color.parseColor("#999999"))
                .setTitleBgColor(Color.parseColor("#FAFAFA"))
                .setDividerColor(0xffffffff)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.5f)
                .setBgColor(0xffffffff)
                .setContentTextSize(20).setTypeface(Typeface.DEFAULT_BOLD)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(defaultIndex)
                .setLabels(defaultLabel, "", "")
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvCustomTime.setPicker(dataList);
        pvCustomTime.show();
    }

    /**
     * 初始化数据
     */
    private synchronized void initDataList(String typeData) {
        // Each default index points into the list built for its case. Age 5–80 with index 20 gives
        // 25; height 100–250 with 60 gives 160; weight 10–200 with 40 gives 50. Steps 2000–30000
        // by 1000 with 28 gives 30000, the last of 29 items. Gender preselects the first entry of
        // array_male.
        switch (typeData) {
            case "1":
                //性别 -- 1.男 2.女
                if (dataList == null) return;
                dataList.clear();
                defaultLabel = "";
                defaultIndex = 0;
                String[] stringGroup = getResources().getStringArray(R.array.array_male);
                dataList.addAll(Arrays.asList(stringGroup));

                break;
            case "2":
                //年龄
                defaultLabel = "";
                defaultIndex = 20;
                loadDataByFor(dataList, 5, 80, 1);
                break;
            case "3":
                //身高
                defaultLabel = "厘米";
                defaultIndex = 60;
                loadDataByFor(dataList, 100, 250, 1);
                break;
            case "4":
                //体重
                defaultLabel = "公斤";
                defaultIndex = 40;
                loadDataByFor(dataList, 10, 200, 1);
                break;
            case "5":
                //目标步数
                defaultLabel = "";
                defaultIndex = 28;
                loadDataByFor(dataList, 2000, 30000, 1000);
                break;
        }
    }


    /**
     * Refills the list from start to end inclusive in steps of change. change must be above zero,
     * or i never reaches end. The item count is (end − start) / change + 1; for example, ages 5–80
     * give 76 items.
     */
    private synchronized void loadDataByFor(List<String> list, int start, int end, int change) {
        if (list == null) return;
        list.clear();

        for (int i = start; i <= end; i += change) {
            list.add(i + "");
        }
    }

    /**
     * Builds the single-entry body for updateBodyData. Gender is sent as 1 for 男 and 2 for any
     * other label, and the other fields send the picked label string as is. An unknown code yields
     * an empty map.
     */
    private HashMap<String, Object> getParams(String typeData, String label) {
        HashMap<String, Object> params = new HashMap<>();
        switch (typeData) {
            case "1":
                //gender
                //性别 -- 1.男 2.女
                params.put("gender", "男".equals(label) ? 1 : 2);
                break;
            case "2":
                //年龄
                params.put("age", label);
                break;
            case "3":
                //身高
                params.put("height", label);
                break;
            case "4":
                //体重
                params.put("weight", label);
                break;
            case "5":
                //目标步数
                params.put("targetStep", label);
                break;
        }

        return params;
    }

    /**
     * Upper bounds are inclusive, so 23.9 is 理想 and 24.0 is 偏胖. The cut points match
     * BMILevelActivity.dealBMI, but there is no lower limit at 14.
     */
    private String dealBMIAdvance(float bmi) {
        // 按BMI区间返回体型描述
        if (bmi <= 18.4) {
            return "偏瘦";
        } else if (bmi <= 23.9) {
            return "理想";
        } else if (bmi <= 27.9) {
            return "偏胖";
        } else {
            return "肥胖";
        }
    }
}
