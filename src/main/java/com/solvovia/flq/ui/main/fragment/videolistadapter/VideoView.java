/*
 * Binds one full-page video item. It stores the bind arguments, fills the title, nickname, avatar
 * and cover from a VideoListBean item, and makes a tap on the details area pause or resume the
 * IjkVideoView given at construction. setContent runs the layout, data and listener steps in that
 * order on every bind, overwriting a recycled holder's state.
 */
package com.solvovia.flq.ui.main.fragment.videolistadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.bean.VideoListBean;
import com.solvovia.flq.ui.main.contract.ActivityView;
import com.solvovia.flq.ui.main.fragment.ListVideoAdapter;
import com.solvovia.flq.utils.ImageUtil;

public class VideoView extends BaseVideoView {

    /**
     * Copies of the latest setContent arguments, overwritten on each bind.
     */
    private boolean showPreview;
    private int listType;
    private ListVideoAdapter.PreviewChangeListener notifyPreview;
    private int position;

    protected Context context;
    private ActivityView contract;
    private VideoListBean.DataBean.ListBean info;

    /**
     * Player handed in at construction. The details tap toggles this instance rather than a view
     * found in the item layout.
     */
    IjkVideoView mIjkVideoView;

    protected ImageView img_cover;

    protected FrameLayout container;

    protected TextView tv_video_name;
    protected TextView tv_video_tag;

    protected LinearLayout ll_set_ta_2;
    protected LinearLayout ll_set_default_2;

    protected RelativeLayout rl_details;
    protected RelativeLayout rl_root;
    protected RelativeLayout rl_preview;

    protected ImageView header_iv;
    protected ImageView img_call_up;
    /**
     * Base prepended, with a slash, to avatar and cover paths that do not start with "http".
     */
    String mCdn = "";

    public VideoView(View itemView, IjkVideoView ijkVideoView, String cdn) {
        super(itemView);
        this.mIjkVideoView = ijkVideoView;
        this.mCdn = cdn;
        img_cover = itemView.findViewById(R.id.img_cover);
        img_call_up = itemView.findViewById(R.id.img_call_up);
        container = itemView.findViewById(R.id.container);
        tv_video_name = itemView.findViewById(R.id.tv_video_name);
        tv_video_tag = itemView.findViewById(R.id.tv_video_tag);
        ll_set_ta_2 = itemView.findViewById(R.id.ll_set_ta_2);
        ll_set_default_2 = itemView.findViewById(R.id.ll_set_default_2);
        rl_details = itemView.findViewById(R.id.rl_details);
        rl_preview = itemView.findViewById(R.id.rl_preview);
        rl_root = itemView.findViewById(R.id.rl_root);
        header_iv= itemView.findViewById(R.id.header_iv);
    }

    private void setViewListener(){
        // Setting the listener on each bind replaces the previous one. A tap pauses a playing
        // player and otherwise calls resume.
        rl_details.setOnClickListener(v -> {
            if(mIjkVideoView.isPlaying()){
                mIjkVideoView.pause();
            } else {
                mIjkVideoView.resume();
            }
        });
    }

    @Override
    public void setContent(Context context, Object data, ActivityView contract, boolean showPreview, int listType, ListVideoAdapter.PreviewChangeListener notifyPreview, int position) {
        this.context = context;
        this.contract = contract;
        this.showPreview = showPreview;
        this.listType = listType;
        this.notifyPreview = notifyPreview;
        this.position = position;
        // data must be a ListBean; any other type throws ClassCastException here, before any view
        // changes.
        info = (VideoListBean.DataBean.ListBean)data;
        setViewLayout();
        setViewData();
        setViewListener();
    }

    private void setViewData(){
        // Joining with "" shows a null title as "null".
        tv_video_name.setText(""+info.getTitle());
        tv_video_tag.setText(info.getNickname());

        String avatar = info.getAvatar();
        if(!TextUtils.isEmpty(avatar)){
            if(avatar.indexOf("http")==0){
                ImageUtil.display(avatar,header_iv);
            }else {
                ImageUtil.display(mCdn+"/"+avatar,header_iv);
            }
        }else {
            // A recycled page drops the previous video's avatar.
            Glide.with(context).clear(header_iv);
        }


        // The "http" test looks at the raw cover. resizeImageUrl with 720 is applied either way,
        // and a relative result is prefixed with the CDN base.
        if(!TextUtils.isEmpty(info.getCoverImage())){
            if(info.getCoverImage().indexOf("http")==0){
                ImageUtil.display(ImageUtil.resizeImageUrl(info.getCoverImage(),720),img_cover,0);
            }else {
                ImageUtil.display(mCdn+"/"+ImageUtil.resizeImageUrl(info.getCoverImage(),720),img_cover,0);
            }

        }
    }

    private void setViewLayout(){

    }



}
