/*
 * Shows the home banners as rows of image and title, and routes taps to an
 * OnActivityClickListener. setDatas replaces the banners. setTuiAWalletBean stores a loaded TuiA
 * wallet ad that takes over the image and tap of every wallet row. Both setters rebind the whole
 * list. A tap on a normal row builds a fresh TuiABean from its banner, while a tap on a wallet row
 * passes the stored ad bean.
 */
package com.solvovia.flq.ui.main.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.bean.HomeBanner;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.ui.main.bean.TuiABean;
import com.solvovia.flq.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's activity list: one row a banner. A banner whose forwardUrl holds "TuiaSdkWallet"
 * stands for the TuiA wallet ad, and shows and opens that ad once it has loaded.
 */
public class HomeActivityAdapter extends RecyclerView.Adapter<HomeActivityAdapter.ViewHolder> {

    public interface OnActivityClickListener {
        /**
         * Gets a new TuiABean holding the tapped banner's image URL and forward URL.
         */
        void onItemClick(TuiABean tuiABean);

        /**
         * Gets the stored wallet ad. It fires only after that ad has been set.
         */
        void onAdClick(TuiABean tuiABean);

        void onClick(TuiABean tuiABean);

        void onShow();

        void onHide();

        /**
         * Fires on every bind of a wallet row while the ad is loaded, so scrolling that row back
         * into view reports it again.
         */
        void onAdExposed();
    }

    private final Activity activity;
    private final List<HomeBanner> banners = new ArrayList<>();
    private OnActivityClickListener listener;
    /**
     * Null until the ad is set. While it is null, wallet rows show the banner's own image and
     * ignore taps.
     */
    private TuiABean tuiAWalletBean;

    public HomeActivityAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnActivityClickListener listener) {
        this.listener = listener;
    }

    public void setTuiAWalletBean(TuiABean tuiAWalletBean) {
        this.tuiAWalletBean = tuiAWalletBean;
        // Rebinds everything, because any number of rows may be wallet rows.
        notifyDataSetChanged();
    }

    public void setDatas(HomeBannerBean bean) {
        banners.clear();
        // A null list leaves the adapter empty, but the bean itself must not be null.
        if (bean.data != null) {
            banners.addAll(bean.data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeBanner banner = banners.get(position);
        // A row is a wallet row when its forwardUrl contains "TuiaSdkWallet" anywhere. A null or
        // "" forwardUrl always gives a normal row.
        boolean wallet = !TextUtils.isEmpty(banner.forwardUrl) && banner.forwardUrl.contains("TuiaSdkWallet");
        if (wallet && tuiAWalletBean != null) {
            ImageUtil.display(tuiAWalletBean.getImageUrl(), holder.image);
            if (listener != null) {
                listener.onAdExposed();
            }
        } else {
            ImageUtil.display(banner.imageUrl, holder.image);
        }
        // The title always comes from the banner, even when the ad's image is shown.
        holder.title.setText(banner.title);
        // listener and tuiAWalletBean are read at tap time, so a listener or an ad set after
        // binding still takes effect. wallet, however, is fixed when the row is bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (!wallet) {
                TuiABean bean = new TuiABean();
                bean.setImageUrl(banner.imageUrl);
                bean.setActivityUrl(banner.forwardUrl);
                listener.onItemClick(bean);
            } else if (tuiAWalletBean != null) {
                listener.onAdClick(tuiAWalletBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            // The views are looked up once per holder and reused on every bind.
            image = view.findViewById(R.id.iv_home_activity);
            title = view.findViewById(R.id.tv_home_activity);
        }
    }
}
