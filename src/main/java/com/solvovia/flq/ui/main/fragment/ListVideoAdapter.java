/*
 * Feeds a vertical list that mixes video items with two kinds of ad items, picking a holder type
 * from each element's class. Video holders share one player view and the CDN string set through
 * setCDN. Every holder receives a shared preview flag and a listener. When a holder reports a
 * preview change, the flag is stored and every other item is rebound, so the items other than the
 * reporting one pick up the new flag.
 */
package com.solvovia.flq.ui.main.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.contract.ActivityView;
import com.solvovia.flq.ui.main.bean.VideoListBean;
import com.solvovia.flq.ui.main.fragment.videolistadapter.ADView;
import com.solvovia.flq.ui.main.fragment.videolistadapter.BaseVideoView;
import com.solvovia.flq.ui.main.fragment.videolistadapter.GDTADView;
import com.solvovia.flq.ui.main.fragment.videolistadapter.VideoView;

import java.util.List;

public class ListVideoAdapter extends RecyclerView.Adapter<BaseVideoView> {

    /**
     * Elements are video beans, TTDrawFeedAd instances, or any other object, which is treated as
     * the third ad type.
     */
    private List<Object> mVideoList;
    private Context context;
    private String cateId = "";
    /**
     * Read only when a video holder is created, so setCDN should be called before those holders
     * are built.
     */
    String mCdn = "";
    private ActivityView mContract;
    IjkVideoView mIjkVideoView;
    /**
     * One flag shared by all items, changed only through notifyPreview's listener.
     */
    private boolean mShowPreview;
    private int listType;

    public ListVideoAdapter(Context context, IjkVideoView mIjkVideoView, List<Object> videoList, ActivityView contract, int listType) {
        this.mVideoList = videoList;
        this.context = context;
        this.mContract = contract;
        this.mIjkVideoView = mIjkVideoView;
        this.listType = listType;
    }

    public void setCDN(String cdn) {
        mCdn = cdn;
    }

    @Override
    public BaseVideoView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The types match getItemViewType: 1 is a video, 2 is a TTDrawFeedAd item, 3 is any other
        // element. No other type is produced, so the null return is not reached.
        if (viewType == 1) {
            return new VideoView(getView( R.layout.adapter_discovery_item, parent),mIjkVideoView,mCdn);//视频
        } else if (viewType == 2) {
            return new ADView(getView( R.layout.adapter_video_ad_details, parent));//广告
        }else if(viewType == 3){
            return new GDTADView(getView( R.layout.activity_native_unified_ad_full_screen, parent));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVideoView holder, int position) {

        // Each holder gets the shared preview flag and the listener, so it can report a change
        // along with its own position.
        holder.setContent(context, mVideoList.get(position), mContract, mShowPreview, listType, notifyPreview, position);
    }

    @Override
    public int getItemViewType(int position) {
        Object data = mVideoList.get(position);
        if (data instanceof VideoListBean.DataBean.ListBean) {
            return 1;
        } else if (data instanceof TTDrawFeedAd) {
            return 2;
        }else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    private PreviewChangeListener notifyPreview = new PreviewChangeListener() {
        @Override
        public void onPreviewChanged(int position, boolean showPreview) {
            mShowPreview = showPreview;
            notifyPreview(position);
        }
    };

    /**
     * Refreshes every item except the one at position. With 5 items and position 2, the ranges are
     * (0, 2) and (3, 2), covering items 0, 1, 3 and 4. For the last position, the second range has
     * a count of 0. For position 0 in a one-item list, nothing is refreshed.
     */
    private void notifyPreview(int position) {
        if (position == 0) {
            if (mVideoList.size() > 1)
                notifyItemRangeChanged(1, mVideoList.size() - 1);
        } else {
            notifyItemRangeChanged(0, position);
            notifyItemRangeChanged(position + 1, mVideoList.size() - position - 1);
        }
    }

    private View getView(int viewId, ViewGroup parent) {
        // Inflating against the parent without attaching keeps the layout's own params and leaves
        // attaching to the RecyclerView.
        return LayoutInflater.from(context).inflate(viewId, parent, false);
    }

    public interface PreviewChangeListener {
        void onPreviewChanged(int position, boolean showPreview);
    }

}
