/*
 * Binds one video card in a list. It sets the cell margins from the position, loads the avatar and
 * cover from full URLs or CDN-relative paths, shortens the title onto two lines, shows the watch
 * count, and opens the video through VideoDetailView on tap. The CDN base is fixed at
 * construction, and setContent runs on every bind, overwriting what a recycled holder showed
 * before.
 */
package com.solvovia.flq.ui.main.fragment.listVideoView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.bean.VideoListBean;
import com.solvovia.flq.ui.main.contract.VideoDetailView;
import com.solvovia.flq.utils.CommonUtils;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.ImageUtil;

public class ItemVideoView extends BaseListVideoView {

    RelativeLayout rl_root;
    ImageView img_cover;
    ImageView img_cover_default;
    TextView tv_des;
    TextView tv_view_number;
    ImageView header_iv;

    /**
     * Base prepended, with a slash, to avatar and cover paths that do not start with "http".
     */
    String mCdn = "";
    Context context;

    public ItemVideoView(String cdn,View itemView) {
        super(itemView);
        mCdn = cdn;
        rl_root = itemView.findViewById(R.id.rl_root);
        img_cover = itemView.findViewById(R.id.img_cover);
        img_cover_default = itemView.findViewById(R.id.img_cover_default);
        tv_des = itemView.findViewById(R.id.tv_des);
        tv_view_number = itemView.findViewById(R.id.tv_view_number);
        header_iv = itemView.findViewById(R.id.header_iv);
    }

    @Override
    public void setContent(Context context, Object obj, int position, VideoDetailView contract, boolean isGifRunning, boolean isSlideUP) {
        this.context = context;
        // Data of any other type leaves the cell as it was.
        if(obj instanceof VideoListBean.DataBean.ListBean){
            VideoListBean.DataBean.ListBean bean = (VideoListBean.DataBean.ListBean) obj;

            // Margins alternate with position parity: even gets 6 left and 3 right, odd gets 3
            // left and 6 right, so two cells side by side have a 3+3 = 6 pixel gap between them,
            // equal to their outer edges.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_root.getLayoutParams());
            if(position % 2 == 0){
                params.setMargins(6,6,3, 0);
            }else {
                params.setMargins(3,6,6, 0);
            }
            rl_root.setLayoutParams(params);

            String avatar = bean.getAvatar();
            // A path starting with "http" (which includes "https") is used as is; otherwise it
            // becomes mCdn + "/" + path, e.g. "a/b.jpg" turns into "<cdn>/a/b.jpg". With no avatar
            // the image view is cleared, so a recycled cell drops the previous item's avatar.
            if(!TextUtils.isEmpty(avatar)){
                if(avatar.indexOf("http")==0){
                    ImageUtil.display(avatar,header_iv);
                }else {
                    ImageUtil.display(mCdn+"/"+avatar,header_iv);
                }
            }else {
                Glide.with(context).clear(header_iv);
            }

            // The cover always goes into img_cover_default, and img_cover stays hidden.
            img_cover.setVisibility(View.GONE);

            String cover = bean.getCoverImage();
            if(!TextUtils.isEmpty(cover)){
                if(cover.indexOf("http")==0){
                    ImageUtil.with(context,img_cover_default,cover);
                }else {
                    ImageUtil.with(context,img_cover_default,mCdn+"/"+bean.getCoverImage());
                }

            }

            // Joining with "" turns a null title into the text "null". A title over 8 characters
            // breaks after the 8th. Past 15 characters, the second line keeps characters 8 to 14
            // plus "...", so a 20-character title shows 8 characters, a break, then 7 and "...".
            String title = ""+bean.getTitle();
            SpanUtils spanUtils = new SpanUtils();
            if(title.length()>8){
                spanUtils.appendLine(title.substring(0,8));
                if(title.length()>15){
                    spanUtils.append(title.substring(8,15)+"...");
                }else {
                    spanUtils.append(title.substring(8));
                }
                title = spanUtils.create().toString();
            }
            tv_des.setText(title);

            tv_view_number.setText(""+ CommonUtils.formatViewNumber(bean.getLtWatchedTimes()));

            // The lambda captures this bind's bean, and each bind replaces the listener, so a tap
            // opens the item currently shown unless isFastDoubleClick reports a rapid repeat.
            rl_root.setOnClickListener(v -> {
                if(!DeviceUtils.isFastDoubleClick()){
                    if(bean!=null){
                        contract.openVideo(bean.getVideoId());
                    }
                }

            });
        }
    }
}
