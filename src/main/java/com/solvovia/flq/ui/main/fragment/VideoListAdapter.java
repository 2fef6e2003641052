/*
 * Feeds a two-column RecyclerView whose list mixes video items with ads from two ad SDKs,
 * TTDrawFeedAd and NativeUnifiedADData. The list holds plain Objects, and getItemViewType picks a
 * layout resource from each object's runtime type. That same id serves as the view type, which
 * onCreateViewHolder maps back to one of three holders. Binding hands every holder the same
 * context, contract, GIF flag and slide direction through BaseListVideoView.setContent. The two ad
 * holders set grid margins by position parity, draw the creative, and report show and click events
 * with a one-based position through NiuDataUtils.
 */
package com.solvovia.flq.ui.main.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.contract.VideoDetailView;
import com.solvovia.flq.ui.main.bean.VideoListBean;
import com.solvovia.flq.ui.main.fragment.listVideoView.BaseListVideoView;
import com.solvovia.flq.ui.main.fragment.listVideoView.ItemVideoView;
import com.solvovia.flq.utils.ADUtils;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.ImageUtil;
import com.solvovia.flq.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<BaseListVideoView> {
    private static final String TAG = VideoListAdapter.class.getSimpleName();
    /**
     * Kept as the caller's list, not a copy, and positions index straight into it, so any change
     * to it needs the matching RecyclerView notify call.
     */
    private List<Object> mDataList;
    private Context context;
    private VideoDetailView mContract;
    /**
     * Starts true and nothing here changes it, so every bind passes true to setContent.
     */
    private boolean isGifRunning = true;
    /**
     * Read only when an ItemVideoView is created, so setCDN affects holders built afterwards and
     * not ones already created.
     */
    String mCdn = "";
    /**
     * Target pixel size for loading the TTDrawFeedAd cover, converted from 180dp by 250dp in the
     * constructor.
     */
    private int imgWidth, imgHeight;

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    /**
     * Forwarded on every bind, so setSlideUP takes effect on each row's next onBindViewHolder.
     */
    private boolean slideUP;


    public VideoListAdapter(List<Object> mDatas, Context context, VideoDetailView mContract) {
        this.mDataList = mDatas;
        this.context = context;
        this.mContract = mContract;
        imgWidth = DeviceUtils.dip2px(180);
        imgHeight = DeviceUtils.dip2px(250);

    }


    @Override
    public void onBindViewHolder(BaseListVideoView holder, int position) {
        // The holder gets the raw object and does its own instanceof check before casting.
        Object bean = mDataList.get(position);
        holder.setContent(context, bean, position, mContract, isGifRunning, slideUP);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself; passing parent still
     * lets the item XML's layout params be resolved.
     */
    private View getView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public void setCDN(String cdn) {
        mCdn = cdn;
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can switch on it and inflate
     * that same id. Any object that is neither a video bean nor a TTDrawFeedAd, such as a
     * NativeUnifiedADData, maps to the third layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object bean = mDataList.get(position);
        if (bean instanceof VideoListBean.DataBean.ListBean)
            return R.layout.adapter_vide_cover_item;
        if (bean instanceof TTDrawFeedAd)
            return R.layout.adapter_video_ad_cover_item;

        return R.layout.activity_native_unified_ad_dev_render_container;
    }


    @Override
    public BaseListVideoView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the three ids getItemViewType returns.
        BaseListVideoView holder = null;
        switch (viewType) {
            case R.layout.adapter_vide_cover_item:
                holder = new ItemVideoView(mCdn, getView(R.layout.adapter_vide_cover_item, parent));
                break;
            case R.layout.adapter_video_ad_cover_item:
                holder = new ADViewHolder(getView(R.layout.adapter_video_ad_cover_item, parent));
                break;
            case R.layout.activity_native_unified_ad_dev_render_container:
                holder = new YLHADViewHolder(getView(R.layout.activity_native_unified_ad_dev_render_container, parent));
                break;
        }
        return holder;
    }


    public void setSlideUP(boolean slideUP) {
        this.slideUP = slideUP;
    }

    /**
     * 穿山甲广告
     */
    public class ADViewHolder extends BaseListVideoView {
        RelativeLayout rl_root;
        ImageView img_cover, img_icon;
        TextView tv_des;

        public ADViewHolder(View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_des = itemView.findViewById(R.id.tv_des);
            img_icon = itemView.findViewById(R.id.img_icon);
        }

        @Override
        public void setContent(Context context, Object Obj, final int position, VideoDetailView con, boolean isRun, boolean isSlideUP) {
            // Copies the current params, which keeps width and height, then sets margins in
            // pixels. Even positions get 6 left and 3 right, odd positions 3 left and 6 right, so
            // two neighbours in a row meet with a 6-pixel gap that matches the outer edges. For
            // position 5, which is odd, the margins are (3, 6, 6, 0).
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_root.getLayoutParams());
            if (position % 2 == 0) {
                params.setMargins(6, 6, 3, 0);
            } else {
                params.setMargins(3, 6, 6, 0);
            }
            rl_root.setLayoutParams(params);
            if (Obj instanceof TTDrawFeedAd) {
                TTDrawFeedAd drawFeedAd = (TTDrawFeedAd) Obj;

                // Shown again because a recycled holder may have had these views hidden by the
                // else branch.
                img_cover.setVisibility(View.VISIBLE);
                img_icon.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                // Expects the ad to carry at least one image; the first one is loaded at imgWidth
                // by imgHeight.
                ImageUtil.display(drawFeedAd.getImageList().get(0).getImageUrl(), img_cover, 0, imgWidth, imgHeight);
                ImageUtil.display(drawFeedAd.getIcon().getImageUrl(), img_icon, 0);

                tv_des.setText(drawFeedAd.getTitle());
                // rl_root and img_cover are registered with the SDK so it can track display and
                // taps on them, and the callbacks below report those events.
                drawFeedAd.registerViewForInteraction(rl_root, img_cover, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        System.out.println("onAdClicked ");
                        // position is captured from this bind and reported one-based, so position
                        // 0 is sent as "1". Both click callbacks send the same click event.
                        if (ad != null) {
                            NiuDataUtils.video_list_ad_click(position + 1 + "", ADUtils.getAdType(drawFeedAd.getInteractionType()), ADUtils.getCodeId("5"), drawFeedAd.getTitle(), "看看列表", "穿山甲","20000");
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        System.out.println("onAdCreativeClick ");
                        if (ad != null) {
                            NiuDataUtils.video_list_ad_click(position + 1 + "", ADUtils.getAdType(drawFeedAd.getInteractionType()), ADUtils.getCodeId("5"), drawFeedAd.getTitle(), "看看列表", "穿山甲","20000");
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        System.out.println("onAdShow ");
                        if (ad != null) {
                            NiuDataUtils.video_list_ad_show(position + 1 + "", ADUtils.getAdType(drawFeedAd.getInteractionType()), ADUtils.getCodeId("5"), drawFeedAd.getTitle(), "看看列表", "穿山甲","20000");
                        }
                    }
                });
            } else {
                // Anything other than a TTDrawFeedAd leaves the card blank rather than showing
                // content from an earlier bind.
                img_cover.setVisibility(View.GONE);
                img_icon.setVisibility(View.GONE);
                tv_des.setVisibility(View.GONE);
            }
        }




    }

    /**
     * 优量汇广告
     */
    public class YLHADViewHolder extends BaseListVideoView {

        public TextView title;
        /**
         * Field initializers run after super(itemView) has stored the view, so itemView is usable
         * here, and these lookups happen once per holder.
         */
        public MediaView mediaView = itemView.findViewById(R.id.gdt_media_view);
        public RelativeLayout adInfoContainer = itemView.findViewById(R.id.ad_info_container);
        public ImageView logo = itemView.findViewById(R.id.img_logo);
        public ImageView poster = itemView.findViewById(R.id.img_poster);
        public TextView name = itemView.findViewById(R.id.text_title);
        public CheckBox btnMute;
        public NativeAdContainer container = itemView.findViewById(R.id.native_ad_container);
        /**
         * One AQuery rooted at the item view; each id(...) call retargets it to a child before an
         * image is loaded.
         */
        public AQuery logoAQ  = new AQuery(itemView);

        /**
         * Set on each bind before initItemView, so bindAdToView always receives the current
         * context.
         */
        Context mContext;


        public YLHADViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setContent(Context context, Object Obj, final int position, VideoDetailView con, boolean isRun, boolean isSlideUP) {
            // Uses the same parity margins as ADViewHolder, applied to the ad container as
            // FrameLayout params.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(container.getLayoutParams());
            if (position % 2 == 0) {
                params.setMargins(6, 6, 3, 0);
            } else {
                params.setMargins(3, 6, 6, 0);
            }
            container.setLayoutParams(params);

            if (Obj instanceof NativeUnifiedADData) {
                NativeUnifiedADData ad = (NativeUnifiedADData) Obj;
                mContext = context;
                initItemView(position,ad);
            }
        }

        private void initItemView(int position, NativeUnifiedADData ad) {
            // Uses the icon URL when present and otherwise falls back to the main image URL, so an
            // ad with an empty icon shows its main image as the logo.
            logoAQ.id(R.id.img_logo)
                    .image((TextUtils.isEmpty(ad.getIconUrl()) ? ad.getImgUrl() : ad.getIconUrl()), false, true);
            name.setText(ad.getTitle());

            // Only the poster and the info block are handed to the SDK as clickable views.
            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(poster);
            clickableViews.add(adInfoContainer);
            // Video ads hide the poster while keeping its space (INVISIBLE), so the media view
            // covers the same area; image ads do the reverse.
            if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                poster.setVisibility(View.INVISIBLE);
                mediaView.setVisibility(View.VISIBLE);

            } else {
                poster.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.INVISIBLE);
            }
            // Binds the ad to the container with the clickable views chosen above, using the
            // context stored by setContent.
            ad.bindAdToView(mContext, container, null, clickableViews);

            logoAQ.id(R.id.img_poster)
                    .image(ad.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                        // Visibility is set above before this load starts, so for video ads the
                        // loaded bitmap is dropped and never covers the media view.
                        @Override
                        protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                            // only show the poster while it is still visible
                            if (iv.getVisibility() == View.VISIBLE) {
                                iv.setImageBitmap(bm);
                            }
                        }
                    });
            // Listeners and media binding are redone on every bind, capturing this bind's position
            // for reporting.
            setAdListener(position, ad);

        }

        private void setAdListener(int position, NativeUnifiedADData ad) {

            // Exposure and click callbacks report the ad's pattern type and title with the fixed
            // status "20000". onADError reports a show event instead, with empty type and title
            // and the SDK error code in that same status slot.
            ad.setNativeAdEventListener(new NativeADEventListener() {

                @Override
                public void onADExposed() {
                    Log.d(TAG, "onADExposed: " + ad.getTitle());
                    if (ad != null) {
                        NiuDataUtils.video_list_ad_show(position + 1 + "", ADUtils.getYLHAdType(ad.getAdPatternType()), ADUtils.getCodeId("5"), ad.getTitle(), "看看列表", "优量汇","20000");
                    }
                }

                @Override
                public void onADStatusChanged() {
                }

                @Override
                public void onADError(AdError error) {
                    Log.d(TAG, "onADError error code :"
                            + error.getErrorCode() + "  error msg: "
                            + error.getErrorMsg());
                     NiuDataUtils.video_list_ad_show(position + 1 + "","",ADUtils.getCodeId("5"),"","看看列表","优量汇",error.getErrorCode()+"");
                }

                @Override
                public void onADClicked() {
                    Log.d(TAG, "onADClicked: " + ad.getTitle());
                    if (ad != null) {
                        NiuDataUtils.video_list_ad_click(position + 1 + "", ADUtils.getYLHAdType(ad.getAdPatternType()), ADUtils.getCodeId("5"), ad.getTitle(), "看看列表", "优量汇","20000");
                    }
                }
            });
            // The media view is bound only for video ads, matching the visibility chosen in
            // initItemView.
            if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                // Playback options: the SDK auto-play policy value 2, muted auto-play, cover image
                // and progress bar shown, detail page enabled, and no user controls on the inline
                // player.
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(2);
                builder.setAutoPlayMuted(true);
                builder.setNeedCoverImage(true);
                builder.setNeedProgressBar(true);
                builder.setEnableDetailPage(true);
                builder.setEnableUserControl(false);
                VideoOption option = builder.build();

                // Every media callback only logs, so playback events do not change the card.
                ad.bindMediaView(mediaView, option, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {
                                Log.d(TAG, "onVideoInit: ");
                            }

                            @Override
                            public void onVideoLoading() {
                                Log.d(TAG, "onVideoLoading: ");
                            }

                            @Override
                            public void onVideoReady() {
                                Log.d(TAG, "onVideoReady: duration:" + ad.getVideoDuration());
                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                Log.d(TAG, "onVideoLoaded: ");
                            }

                            @Override
                            public void onVideoStart() {
                                Log.d(TAG, "onVideoStart: duration:" + ad.getVideoDuration());
                            }

                            @Override
                            public void onVideoPause() {
                                Log.d(TAG, "onVideoPause: ");
                            }

                            @Override
                            public void onVideoResume() {
                                Log.d(TAG, "onVideoResume: ");
                            }

                            @Override
                            public void onVideoCompleted() {
                                Log.d(TAG, "onVideoCompleted: ");

                            }

                            @Override
                            public void onVideoError(AdError error) {
                                Log.d(TAG, "onVideoError: ");
                            }

                            @Override
                            public void onVideoStop() {
                                Log.d(TAG, "onVideoStop");
                            }

                            @Override
                            public void onVideoClicked() {
                                Log.d(TAG, "onVideoClicked");
                            }
                        }

                );
            }


        }

        /**
         * Turns the ad's app state into a button label. Non-app ads always read "浏览" (browse),
         * while app ads map each status code to download, launch, update, progress, install or
         * retry after failure. Any other code falls back to browse.
         */
        public void updateAdAction(Button button, NativeUnifiedADData ad) {
            if (!ad.isAppAd()) {
                button.setText("浏览");
                return;
            }
            switch (ad.getAppStatus()) {
                case 0:
                    button.setText("下载");
                    break;
                case 1:
                    button.setText("启动");
                    break;
                case 2:
                    button.setText("更新");
                    break;
                case 4:
                    // Shows download progress as a percentage, so getProgress() returning 37 gives
                    // "37%".
                    button.setText(ad.getProgress() + "%");
                    break;
                case 8:
                    button.setText("安装");
                    break;
                case 16:
                    button.setText("下载失败，重新下载");
                    break;
                default:
                    button.setText("浏览");
                    break;
            }
        }

    }
}
