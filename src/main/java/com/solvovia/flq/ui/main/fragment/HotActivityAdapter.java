/*
 * Shows a horizontal row of hot activity banners, each with an image and a title, four to a screen
 * width. Each row click routes by markers in the banner's forward URL. Wallet ad rows report an ad
 * exposure on bind and an ad click on tap. Reward task and rewards page rows first send logged-out
 * users to login. A video channel row starts a video screen. Any other URL is opened through the
 * router. The wallet ad object and its bean are supplied later through setOxCustomerTmWallet, and
 * that call rebinds every row.
 */
package com.solvovia.flq.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lechuan.midunovel.view.FoxCustomerTm;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.common.scheme.UrlRouter;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.bean.HomeBanner;
import com.solvovia.flq.ui.main.bean.TuiABean;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.BdVideoSdkManager;
import com.solvovia.flq.utils.CommonUtils;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.ImageUtil;
import com.solvovia.flq.utils.TuiASdkManager;
import com.solvovia.flq.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.List;

public class HotActivityAdapter extends RecyclerView.Adapter<HotActivityAdapter.HotActivityViewHolder> {

    /**
     * Never null: a null list passed to the constructor becomes an empty list, so getItemCount
     * returns 0.
     */
    private List<HomeBanner> homeBanners;
    /**
     * Used for inflating, starting screens and routing. The video branch casts it to Activity, so
     * it must be an Activity for that row.
     */
    private Context context;
    /**
     * Cell width in pixels, computed once. For a 1080 px screen where dip2px(34) gives 102, the
     * width is (1080 - 102) / 4 = 244, since integer division drops the fraction.
     */
    private int width;
    private FoxCustomerTm mOxCustomerTmWallet;
    private TuiABean tuiABeanWallet;

    HotActivityAdapter(Context context, List<HomeBanner> listbannerActivity) {
        this.homeBanners = listbannerActivity == null ? new ArrayList<>() : listbannerActivity;
        this.context = context;
        this.width = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(34.0F)) / 4;
    }

    @Override
    public @NonNull
    HotActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root gets no layout params from the item layout;
        // onBindViewHolder sets width and height on it instead.
        return new HotActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_activity, null));
    }

    //传入钱包广告数据
    void setOxCustomerTmWallet(FoxCustomerTm oxCustomerTmWallet, TuiABean tuiABeanWallet) {
        this.mOxCustomerTmWallet = oxCustomerTmWallet;
        this.tuiABeanWallet = tuiABeanWallet;
        // Every row is rebound, so wallet rows report their exposure again with the new ad object.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HotActivityViewHolder holder, int position) {
        // Fixes each cell at the computed quarter width, with height following its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.llt_root.setLayoutParams(layoutParams);
        HomeBanner homeBanner = homeBanners.get(position);
        ImageUtil.display(homeBanner.imageUrl, holder.imageView);
        holder.textView.setText(homeBanner.title);
        //显示钱包广告曝光事件用
        if (!TextUtils.isEmpty(homeBanner.forwardUrl)
                && homeBanner.forwardUrl.contains("TuiaSdkWallet")) {
            if (mOxCustomerTmWallet != null) {
                Log.e("KLM", "mOxCustomerTmWallet.adExposed()");
                mOxCustomerTmWallet.adExposed();
            }
        }

        holder.llt_root.setOnClickListener(v -> {
            // Rapid repeat taps are ignored before any routing happens.
            if (CommonUtils.isFastDoubleClick())
                return;
            if (TextUtils.isEmpty(homeBanner.forwardUrl))
                return;
            //福利钱包
            if (homeBanner.forwardUrl.contains("TuiaSdkWallet")) {
                // If the wallet bean, the ad object or its activity URL is missing, the tap opens
                // nothing but still falls through to the analytics event below.
                if (tuiABeanWallet != null) {
                    if (mOxCustomerTmWallet != null && !TextUtils.isEmpty(tuiABeanWallet.getActivityUrl())) {
                        mOxCustomerTmWallet.adClicked();
                        UrlRouter.open(context, tuiABeanWallet.getActivityUrl());
                    }
                }
                //任务中心
            } else if (homeBanner.forwardUrl.contains("TuiaSdkReward")) {
                if (TextUtils.isEmpty(AndroidUtil.getCustomerId())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Reached only with a non-empty customer id.
                    TuiASdkManager.getInstance().initTuiARewardWallet();
                }
                //百度视频频道
            } else if (homeBanner.forwardUrl.contains("BaiduVideo")) {
                // Throws ClassCastException if the adapter was built with a non-Activity context.
                BdVideoSdkManager.getInstance().startVideoActivity((Activity) context);
                //需登录，带上用户id和金币数
            } else if (homeBanner.forwardUrl.contains("rewards.example")) {
                if (TextUtils.isEmpty(AndroidUtil.getCustomerId())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The user id and the application's current gold value are appended as query
                    // parameters.
                    String utl = "http://rewards.example?userId=" + AndroidUtil.getCustomerId() + "&gold=" + AppApplication.userGold;
                    UrlRouter.open(context, utl);
                }
                //其他
            } else {
                UrlRouter.open(context, homeBanner.forwardUrl);
            }
            // The click event is sent after any branch, including the login redirects, but only
            // for banners with a title.
            if (!TextUtils.isEmpty(homeBanner.title)) {
                NiuDataUtils.hotActivityClick(homeBanner.title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeBanners.size();
    }


    /**
     * Holds the three views of one cell. The constructor looks them up itself, so the fields are
     * set even without a separate binding step.
     */
    static class HotActivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_activity)
        ImageView imageView;
        @BindView(R.id.tv_hot_name)
        TextView textView;
        @BindView(R.id.llt_root)
        LinearLayout llt_root;

        private HotActivityViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_activity);
            textView = view.findViewById(R.id.tv_hot_name);
            llt_root = view.findViewById(R.id.llt_root);
        }
    }
}
