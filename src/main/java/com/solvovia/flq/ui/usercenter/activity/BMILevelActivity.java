/*
 * Shows one BMI value on a circular progress widget. initView reads the BMI from the launching
 * intent. dealBMI maps it onto a 0–100 scale made of four 25-point bands and, as a side effect,
 * stores the band label in unit. The widget then receives that label, the scale maximum, the
 * scaled position and the raw BMI.
 */
package com.solvovia.flq.ui.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvovia.flq.R;
import com.solvovia.flq.base.SimpleActivity;
import com.solvovia.flq.widget.CustomProgress;
import com.solvovia.flq.widget.statusbarcompat.StatusBarCompat;

/**
 * Description:BMI等级详情<br>
 */
@Route(path = "/usercenter/BMILevelActivity")
public class BMILevelActivity extends SimpleActivity {

    /**
     * Intent extra key for the float BMI, which BodyDataActivity fills. start() adds no extras, so
     * a screen opened that way reads 0, which dealBMI maps to 0 with the lowest label.
     */
    public static String KEY_BMI = "key_bmi";

    @BindView(R.id.circleProgress)
    CustomProgress circleProgress;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private float max = 100f;
    private float valueBMI = 0;

    /**
     * Band label written by dealBMI, so it holds a value only after dealBMI has run.
     */
    private String unit = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, BMILevelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        StatusBarCompat.translucentStatusBarForImage(this, true, true);

        valueBMI = getIntent().getFloatExtra(KEY_BMI, 0);

        tvTitle.setText(getResources().getString(R.string.BMI));

        //将标题字体设置为粗体
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        float result = dealBMI(valueBMI);
        if (result > 100) result = 100f;

        // Must come after dealBMI, since unit is only set there.
        circleProgress.setUnit(unit);
        Log.d("bmilog", "result: " + result);
        Log.d("bmilog", "unit: " + unit);
        circleProgress.setMaxValue(max);
        circleProgress.setValue(result);
        circleProgress.setShowValue(valueBMI);


    }

    /**
     * Interpolates linearly inside each band: 14–18.4 maps to 0–25, up to 23.9 to 25–50, up to
     * 27.9 to 50–75, and below 30 to 75–100. For example, 21.15 gives (21.15 − 18.4) × 25 / 5.5 +
     * 25 = 37.5. Values at or below 14 give 0, and 30 or more give 100.
     */
    private float dealBMI(float bmi) {
        if (bmi >= 14 && bmi <= 18.4) {
            unit = "偏瘦";
            return (bmi - 14) * 25 * 100 / (18.4f - 14) / 100;
        } else if (bmi > 18.4 && bmi <= 23.9) {
            unit = "理想";
            float m2 = ((bmi - 18.4f) * 25 * 100 / (23.9f - 18.4f) / 100);
            return m2 + 25;
        } else if (bmi > 23.9 && bmi <= 27.9) {
            unit = "偏胖";
            float m3 = ((bmi - 23.9f) * 25 * 100 / (27.9f - 23.9f) / 100);
            return m3 + 50;
        } else if (bmi > 27.9 && bmi < 30) {
            unit = "肥胖";
            float m4 = ((bmi - 27.9f) * 25 * 100 / (30f - 27.9f) / 100);
            return m4 + 75;
        } else if (bmi <= 14) {
            unit = "偏瘦";
            return 0;
        } else {
            unit = "肥胖";
            return 100;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bmi_level;
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        finish();
    }
}
