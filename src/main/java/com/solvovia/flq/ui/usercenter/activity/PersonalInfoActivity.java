/*
 * Shows the user's profile and lets them edit signature, gender, birthday, area, industry and
 * hobbies. initView first fills avatar, nickname and phone from stored preferences, then asks the
 * presenter for the full detail; getUserDetailSuccess overwrites those rows when the reply carries
 * data. Each edit updates its row at once and sends the presenter a fresh UserInfoParams holding
 * only the changed field, together with mPersonalInfoComplete, the shared record of which fields
 * are known to be filled. Industry and hobby choices need the presenter to fetch option lists
 * first, and those lists come back through getInterestDataSuccess. Signature and hobby edits are
 * made on other screens and return through onActivityResult.
 */
package com.solvovia.flq.ui.usercenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.hubert.guide.util.ScreenUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.solvovia.flq.R;
import com.solvovia.flq.app.injector.component.ActivityComponent;
import com.solvovia.flq.base.BaseActivity;
import com.solvovia.flq.base.BaseBottomDialog;
import com.solvovia.flq.ui.main.widget.DensityUtil;
import com.solvovia.flq.ui.usercenter.bean.AreaCityBean;
import com.solvovia.flq.ui.usercenter.bean.UserDetailBean;
import com.solvovia.flq.ui.usercenter.model.UserInfoParams;
import com.solvovia.flq.ui.usercenter.presenter.PersonalInfoPresenter;
import com.solvovia.flq.ui.usercenter.view.UserDetailView;
import com.solvovia.flq.utils.DateUtils;
import com.solvovia.flq.utils.ImageUtil;
import com.solvovia.flq.utils.event.RefreshUIEvent;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.widget.circleimage.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Registered with ARouter under this path, so other screens open it by string, the same way this
 * class opens its signature and interest screens.
 */
@Route(path = "/usercenter/PersonalInfoActivity")
public class PersonalInfoActivity extends BaseActivity<PersonalInfoPresenter> implements UserDetailView {

    /**
     * Read by initView for cached avatar, nickname and phone, so it must be injected before
     * initView runs.
     */
    @Inject
    ImplPreferencesHelper mPreferencesHelper;

    /**
     * Profile completion prompt; this class only ever hides it, once mPersonalInfoComplete reports
     * every tracked field filled.
     */
    @BindView(R.id.tv_perfect_tips)
    TextView mTvPerfectTips;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_autograph)
    TextView mTvAutograph;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.tv_interest)
    TextView mTvInterest;

    /**
     * 修改取消文本色彩值
     */
    private static final int COLOR_CANCEL = 0xFF575757;
    /**
     * 修改确定文本色彩值
     */
    private static final int COLOR_SURE = 0xFFEB4626;

    /**
     * 内容
     */
    private static final int COLOR_CONTENT = 0xFF222222;
    /**
     * 内容
     */
    private static final int COLOR_CONTENT_OUT = 0xFFA4A4A4;

    /**
     * 标题文本色
     */
    private static final int COLOR_TITLE = 0xFF222222;

    /**
     * Tell apart, in onActivityResult, the reply from the signature screen and the reply from the
     * interest screen.
     */
    private static final int REQUEST_AUTOGRAPH = 100;
    private static final int REQUEST_INTEREST = 101;

    /**
     * Record of filled fields kept for the whole screen: getUserDetailSuccess writes into it and
     * every updateUserInfo call receives it beside the single changed field.
     */
    private UserInfoParams mPersonalInfoComplete = new UserInfoParams();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void initView() {
        // Cached values give an immediate display while loadUserDetail's reply is pending.
        ImageUtil.display(mPreferencesHelper.getAvaterUrl(), mIvAvatar);
        mTvNickName.setText(mPreferencesHelper.getNickName());
        mTvPhoneNumber.setText(mPreferencesHelper.getPhoneNum());
        mPresenter.loadUserDetail();
    }

    @Override
    public void netError() {

    }

    /**
     * One handler for all rows. Gender, birthday and area dialogs are built here; industry and
     * interest first go through the presenter, whose list arrives later in getInterestDataSuccess.
     */
    @OnClick({R.id.img_back, R.id.lay_autograph, R.id.lay_gender, R.id.lay_birthday, R.id.lay_area, R.id.lay_industry, R.id.lay_interest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lay_autograph:
                // The reply is read back in onActivityResult under REQUEST_AUTOGRAPH.
                startActivityForResult("/usercenter/PersonalAutographActivity", REQUEST_AUTOGRAPH, false);
                break;
            case R.id.lay_gender:
                showGenderDialog();
                break;
            case R.id.lay_birthday:
                showBirthdayDialog();
                break;
            case R.id.lay_area:
                showCityDialog();
                break;
            case R.id.lay_industry:
                mPresenter.loadBusiness();
                break;
            case R.id.lay_interest:
                mPresenter.loadHobbies();
                break;
            default:
                break;
        }
    }

    /**
     * When every field is filled, posts RefreshUIEvent with code 14 and a null payload on the
     * default EventBus, then hides the prompt; otherwise nothing changes.
     */
    @Override
    public void checkIsAllComplete() {
        if (mPersonalInfoComplete.isAllComplete()) {
            EventBus.getDefault().post(new RefreshUIEvent(14, null));
            mTvPerfectTips.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every row from the server detail and records each non-empty field in
     * mPersonalInfoComplete. A null response or null data returns early and leaves the cached
     * values from initView on screen.
     */
    @Override
    public void getUserDetailSuccess(UserDetailBean userDetailBean) {
        if (userDetailBean == null || userDetailBean.getData() == null) {
            return;
        }
        UserDetailBean.Data data = userDetailBean.getData();
        ImageUtil.display(data.getUserAvatar(), mIvAvatar);
        mTvNickName.setText(data.getNickname());
        // An empty signature shows the placeholder string and leaves the signature unset in the
        // record.
        if (TextUtils.isEmpty(data.getSignature())) {
            mTvAutograph.setText(getString(R.string.str_no_signature));
        } else {
            mPersonalInfoComplete.signature = data.getSignature();
            mTvAutograph.setText(data.getSignature());
        }
        // An empty phone clears the number shown from preferences.
        if (TextUtils.isEmpty(data.getPhone())) {
            mTvPhoneNumber.setText("");
        } else {
            mPersonalInfoComplete.nickname = data.getPhone();
            mTvPhoneNumber.setText(data.getPhone());
        }
        // The same prompt text, built once, is set on each empty choice row, so several empty rows
        // all show the highlighted prompt.
        SpannableStringBuilder tipSpannableBuilder = getTipSpannableBuilder();
        if (TextUtils.isEmpty(data.getSexStr())) {
            mTvGender.setText(tipSpannableBuilder);
        } else {
            // Any non-empty sex string stores 1 in the record, while the row shows the string
            // itself.
            mPersonalInfoComplete.sex = 1;
            mTvGender.setText(data.getSexStr());
        }
        if (TextUtils.isEmpty(data.getBirthday())) {
            mTvBirthday.setText(tipSpannableBuilder);
        } else {
            mPersonalInfoComplete.birthday = data.getBirthday();
            mTvBirthday.setText(data.getBirthday());
        }
        if (TextUtils.isEmpty(data.getDistrict())) {
            mTvArea.setText(tipSpannableBuilder);
        } else {
            mPersonalInfoComplete.district = data.getDistrict();
            mTvArea.setText(data.getDistrict());
        }
        if (TextUtils.isEmpty(data.getBusiness())) {
            mTvIndustry.setText(tipSpannableBuilder);
        } else {
            mPersonalInfoComplete.business = data.getBusiness();
            mTvIndustry.setText(data.getBusiness());
        }
        if (TextUtils.isEmpty(data.getHobbies())) {
            mTvInterest.setText(tipSpannableBuilder);
        } else {
            mPersonalInfoComplete.hobbies = data.getHobbies();
            mTvInterest.setText(data.getHobbies());
        }
        // Hides the prompt directly, without posting the refresh event that checkIsAllComplete
        // sends.
        if (mPersonalInfoComplete.isAllComplete()) {
            mTvPerfectTips.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the prompt for unset rows, coloring from 可 to the end with #FD9F00. In the
     * 13-character text 可 sits at index 4, so the span covers indices 4 to 13; EXCLUSIVE_EXCLUSIVE
     * keeps text inserted at either edge uncolored.
     */
    private SpannableStringBuilder getTipSpannableBuilder() {
        SpannableStringBuilder result = new SpannableStringBuilder("选择后，可获得更多精准红包");
        result.setSpan(new ForegroundColorSpan(Color.parseColor("#FD9F00")),
                "选择后，可获得更多精准红包".indexOf("可"), "选择后，可获得更多精准红包".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Receives a list the presenter fetched; type names which request it answers. For hobbies the
     * list goes to the interest screen under key data, for business it fills the industry wheel,
     * and any other type is ignored.
     */
    @Override
    public void getInterestDataSuccess(ArrayList<String> data, String type) {
        if (TextUtils.equals(type, "hobbies")) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("data", data);
            // That screen's reply arrives in onActivityResult under REQUEST_INTEREST.
            startActivityForResult("/usercenter/PersonalInterestActivity", bundle, REQUEST_INTEREST, false);
        } else if (TextUtils.equals(type, "business")) {
            showIndustryDialog(data);
        }
    }

    /**
     * 选择性别
     */
    public void showGenderDialog() {
        // 底部弹出
        BaseBottomDialog dialog = new BaseBottomDialog(this);
        // Inflated with no parent because setContentView later makes it the dialog's whole
        // content.
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_select_gender, null);
        // 滚轮
        WheelView wheelView = textEntryView.findViewById(R.id.view_wheel);
        // 循环滚动
        wheelView.setCyclic(false);
        // 添加数据
        List<String> list = new ArrayList<String>();
        // The confirm handler maps 男 to sex 1 and any other entry to 2.
        list.add("男");
        list.add("女");
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<>(list);
        wheelView.setAdapter(wheelAdapter);
        wheelView.setTextColorCenter(COLOR_TITLE);
        wheelView.setTextColorOut(COLOR_CONTENT_OUT);
        wheelView.setTextSize(24);
        wheelView.setLineSpacingMultiplier(2f);
        wheelView.setDividerColor(0xFFEEEEEE);
        wheelView.setItemsVisibleCount(3);
        // 取消
        textEntryView.findViewById(R.id.tv_btn_cancel).setOnClickListener(view -> dialog.dismiss());
        // 确定
        textEntryView.findViewById(R.id.tv_btn_sure).setOnClickListener(v -> {
            // getCurrentItem is the wheel index; the row is only updated when it falls inside the
            // list.
            int position = wheelView.getCurrentItem();
            if (position < list.size()) {
                mTvGender.setText(list.get(position));
            }
            // Example: picking 女 at index 1 fails the 男 test and gives selectPosition 2.
            int selectPosition = TextUtils.equals(list.get(position), "男") ? 1 : 2;
            // A fresh params object carries only the changed field, so this update sends sex
            // alone.
            UserInfoParams personalInfoParams = new UserInfoParams();
            personalInfoParams.sex = selectPosition;
            mPresenter.updateUserInfo(personalInfoParams, mPersonalInfoComplete);
            dialog.dismiss();
        });
        dialog.setContentView(textEntryView);
        dialog.show();
    }

    /**
     * 选择行业
     */
    public void showIndustryDialog(List<String> data) {
        // 底部弹出
        BaseBottomDialog dialog = new BaseBottomDialog(this);
        // Reuses the gender dialog layout with a new title and the fetched list as items.
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_select_gender, null);
        ((TextView) textEntryView.findViewById(R.id.tv_select_title)).setText("请选择行业");
        // 滚轮
        WheelView wheelView = textEntryView.findViewById(R.id.view_wheel);
        // 循环滚动
        wheelView.setCyclic(false);
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<>(data);
        wheelView.setAdapter(wheelAdapter);
        wheelView.setTextColorCenter(COLOR_TITLE);
        wheelView.setTextColorOut(COLOR_CONTENT_OUT);
        wheelView.setTextSize(24);
        wheelView.setDividerColor(0xFFEEEEEE);
        wheelView.setLineSpacingMultiplier(2f);
        wheelView.setItemsVisibleCount(5);
        // 取消
        textEntryView.findViewById(R.id.tv_btn_cancel).setOnClickListener(view -> dialog.dismiss());
        // 确定
        textEntryView.findViewById(R.id.tv_btn_sure).setOnClickListener(v -> {
            int position = wheelView.getCurrentItem();
            // With an empty list no index passes this test, so nothing is shown or sent and the
            // dialog just closes.
            if (position < data.size()) {
                mTvIndustry.setText(data.get(position));
                UserInfoParams personalInfoParams = new UserInfoParams();
                personalInfoParams.business = data.get(position);
                mPresenter.updateUserInfo(personalInfoParams, mPersonalInfoComplete);
            }
            dialog.dismiss();
        });
        dialog.setContentView(textEntryView);
        dialog.show();
    }

    /**
     * 选择生日
     */
    private void showBirthdayDialog() {
        // Date-only picker: setType turns on year, month and day and hides hour, minute and
        // second.
        TimePickerView timePickerView = new TimePickerBuilder(PersonalInfoActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same formatted string is shown in the row and sent to the presenter.
                String birthday = DateUtils.getTime(date);
                mTvBirthday.setText(birthday);
                UserInfoParams personalInfoParams = new UserInfoParams();
                personalInfoParams.birthday = birthday;
                mPresenter.updateUserInfo(personalInfoParams, mPersonalInfoComplete);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .setTitleText("请选择出生年月")
                .setTitleColor(COLOR_TITLE)
                .setTitleSize(16)
                .setCancelText("取消")
                .setCancelColor(COLOR_CANCEL)
                .setSubCalSize(14)
                .setSubmitText("确定")
                .setSubmitColor(COLOR_SURE)
                .setContentTextSize(20)
                .setTextColorCenter(COLOR_TITLE)
                .setTextColorOut(COLOR_CONTENT_OUT)
                .setDividerColor(0xFFEEEEEE)
                .setLineSpacingMultiplier(2f)
                .build();
        // 20dp in pixels gives full padding at top and bottom and a third of it at the sides; at
        // density 3 that is 60px vertical and 20px horizontal.
        int wheevBottomPadding = ScreenUtils.dp2px(this, 20);
        // These ids are looked up in the picker library's own layout, so they must exist there for
        // the padding and background calls to work.
        View wheelView = timePickerView.findViewById(R.id.timepicker);
        View wheevTopbar = timePickerView.findViewById(R.id.rv_topbar);
        wheelView.setPadding(wheevBottomPadding / 3, wheevBottomPadding, wheevBottomPadding / 3, wheevBottomPadding);
        wheevTopbar.setBackgroundResource(R.drawable.shape_white_top_8);

        // In dialog mode the container is stretched to full width, pinned to the bottom with no
        // side margins, and the window slides in over a 0.3 dim; a null dialog or window skips
        // this styling.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        timePickerView.show();
    }

    /**
     * 选择所在地区
     */
    private void showCityDialog() {
        // The three lists are read from the presenter right after loadAreas(this), so the picker
        // gets whatever it has filled by then.
        mPresenter.loadAreas(this);
        List<AreaCityBean> areaCities = mPresenter.areaCities;
        ArrayList<ArrayList<String>> cityNames = mPresenter.cityNames;
        ArrayList<ArrayList<ArrayList<String>>> cityAreas = mPresenter.cityAreas;
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Joins the chosen province, city and area names with no separator; picks (0, 1, 2)
            // give areaCities[0] text, then cityNames[0][1], then cityAreas[0][1][2]. A level
            // whose list is empty adds an empty string.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String district = (areaCities.size() > 0 ? areaCities.get(options1).getPickerViewText() : "")
                        + (cityNames.size() > 0 && cityNames.get(options1).size() > 0 ? cityNames.get(options1).get(options2) : "")
                        + (cityNames.size() > 0 && cityAreas.get(options1).size() > 0 && cityAreas.get(options1).get(options2).size() > 0 ? cityAreas.get(options1).get(options2).get(options3) : "");
                mTvArea.setText(district);
                UserInfoParams personalInfoParams = new UserInfoParams();
                personalInfoParams.district = district;
                mPresenter.updateUserInfo(personalInfoParams, mPersonalInfoComplete);
            }
        }).setItemVisibleCount(7)
                .setLineSpacingMultiplier(2f)
                .isDialog(true)
                .isAlphaGradient(true)
                .setTitleText("请选择地区")
                .setTitleColor(COLOR_TITLE)
                .setTitleSize(16)
                .setCancelText("取消")
                .setCancelColor(COLOR_CANCEL)
                .setSubCalSize(14)
                .setSubmitText("确定")
                .setSubmitColor(COLOR_SURE)
                .setContentTextSize(20)
                .setTextColorCenter(COLOR_TITLE)
                .setTextColorOut(COLOR_CONTENT_OUT)
                .setDividerColor(0xFFEEEEEE)
                .setLineSpacingMultiplier(2f)
                .build();
        // Same padding scheme as the birthday picker: full 20dp vertically, a third of it
        // horizontally.
        int wheevBottomPadding = DensityUtil.dp2px(this, 20);
        View wheelView = pvOptions.findViewById(R.id.optionspicker);
        View wheevTopbar = pvOptions.findViewById(R.id.rv_topbar);
        wheelView.setPadding(wheevBottomPadding / 3, wheevBottomPadding, wheevBottomPadding / 3, wheevBottomPadding);
        wheevTopbar.setBackgroundResource(R.drawable.shape_white_top_8);
        // Three linked levels: cityNames[i] lists the cities of province i and cityAreas[i][j] the
        // areas of city j, so the lists must line up by index.
        pvOptions.setPicker(areaCities, cityNames, cityAreas);//三级选择器

        // Same bottom-sheet styling as the birthday picker.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvOptions.show();
    }

    /**
     * Handles the replies of the signature and interest screens, both carried under the extra key
     * data. A result other than RESULT_OK, or missing extras, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            if (requestCode == REQUEST_AUTOGRAPH) {
                String signature = bundle.getString("data");
                if (TextUtils.isEmpty(signature)) {
                    mTvAutograph.setText(getString(R.string.str_no_signature));
                } else {
                    mTvAutograph.setText(signature);
                }
                // An empty or missing signature is still sent, so clearing it on the other screen
                // is saved too.
                UserInfoParams personalInfoParams = new UserInfoParams();
                personalInfoParams.signature = signature;
                mPresenter.updateUserInfo(personalInfoParams, mPersonalInfoComplete);
            } else if (requestCode == REQUEST_INTEREST) {
                // An empty result shows the choice prompt again, but the empty value is still sent
                // as the new hobbies.
                String hobbies = bundle.getString("data");
                if (TextUtils.isEmpty(hobbies)) {
                    SpannableStringBuilder tipSpannableBuilder = getTipSpannableBuilder();
                    mTvInterest.setText(tipSpannableBuilder);
                } else {
                    mTvInterest.setText(hobbies);
                }
                UserInfoParams personalInfoParams = new UserInfoParams();
                personalInfoParams.hobbies = hobbies;
                mPresenter.updateUserInfo(personalInfoParams, mPersonalInfoComplete);
            }
        }
    }
}
