/*
 * Binds a native unified ad into a list slot. It fills the icon, title and description, switches
 * between a video layout and an image layout by the ad's pattern type, registers the container and
 * download button with the SDK, and keeps the button label in step with the ad's app status.
 * initADItemView sets visibility before loading the poster, because the image callback paints only
 * a visible poster, and then attaches the event and media listeners and sets the first label.
 * Exposure, clicks and errors are reported to NiuDataUtils with the slot position.
 */
package com.solvovia.flq.ui.main.fragment.videolistadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.contract.ActivityView;
import com.solvovia.flq.ui.main.fragment.ListVideoAdapter;
import com.solvovia.flq.utils.ADUtils;
import com.solvovia.flq.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.List;

public class GDTADView extends BaseVideoView {


    private static final String TAG = GDTADView.class.getSimpleName();

    public ImageView coverImage;
    public TextView desc;
    public TextView title;
    public Button download;
    public android.widget.VideoView videoView;
    public CheckBox btnMute;
    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logo;
    public TextView name;
    public ImageView poster;
    public NativeAdContainer container;

    /**
     * AQuery scoped to the item view; its id(...) calls select the logo and the poster inside it.
     */
    public AQuery logoAQ;

    public GDTADView(View itemView) {
        super(itemView);
        logoAQ = new AQuery(itemView);

        mediaView = itemView.findViewById(R.id.gdt_media_view);
        adInfoContainer = itemView.findViewById(R.id.ad_info_container);
        logo = itemView.findViewById(R.id.img_logo);
        poster = itemView.findViewById(R.id.img_poster);
        name = itemView.findViewById(R.id.text_title);
        desc = itemView.findViewById(R.id.text_desc);
        download = itemView.findViewById(R.id.btn_download);
        container = itemView.findViewById(R.id.native_ad_container);
    }

    @Override
    public void setContent(Context context, Object ad, ActivityView contract, boolean showPreview, int listType, ListVideoAdapter.PreviewChangeListener notifyPreview, int position) {
        // Any other item leaves the slot as it was.
        if(ad instanceof NativeUnifiedADData){
            NativeUnifiedADData data = (NativeUnifiedADData) ad;
            initADItemView(data,context,position);
        }
    }

    /**
     * Options for binding a video ad: always autoplay, a detail page enabled and user playback
     * controls turned off. A new VideoOption is built on each call.
     */
    public static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setAutoPlayMuted(true);//自动播放时为静音
        builder.setNeedCoverImage(true);//播放前展示封面图
        builder.setNeedProgressBar(true);//显示视频进度条
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);

        return builder.build();
    }

    private void initADItemView(NativeUnifiedADData ad, Context mContext, int position) {
        // Uses the icon URL, or the main image when the icon is empty, and loads it with the file
        // cache but not the memory cache.
        logoAQ.id(R.id.img_logo).image(TextUtils.isEmpty(ad.getIconUrl()) ? ad.getImgUrl() : ad.getIconUrl(), false, true);
        name.setText(ad.getTitle());
        desc.setText(ad.getDesc());
        // Only the download button is handed to bindAdToView as a clickable view.
        List<View> list = new ArrayList<>();
        list.add(download);
        // Video ads show the MediaView and hide the info bar until onVideoStart, while image ads
        // show the poster with a visible grey info bar.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            poster.setVisibility(View.INVISIBLE);
            mediaView.setVisibility(View.VISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            adInfoContainer.setVisibility(View.GONE);
        } else {
            poster.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.INVISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
            adInfoContainer.setVisibility(View.VISIBLE);
        }
        ad.bindAdToView(mContext, container, null, list);
        // Width 0 and fallback 0 are passed. The callback sets the bitmap only on a visible
        // poster, so in the video layout, where the poster is INVISIBLE, the loaded image is not
        // shown.
        logoAQ.id(R.id.img_poster).image(ad.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {

            @Override
            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                if (iv.getVisibility() == View.VISIBLE) {
                    iv.setImageBitmap(bm);
                }
            }

        });//设置图片
        setAdListener(position,ad);
        updateAdAction(download,ad);
    }

    /**
     * Listeners capture this bind's position and ad, so their reports carry the slot the ad was
     * bound at.
     */
    private void setAdListener(int position, NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: " + ad.getTitle());

                if(ad != null){
                    // Exposure report: the position as text, a type from ADUtils.getYLHAdType of
                    // the pattern type, the code id, the title, two fixed labels and a trailing
                    // "20000".
                    NiuDataUtils.video_detail_ad_show_click(position+"", ADUtils.getYLHAdType(ad.getAdPatternType()), ADUtils.getCodeId("6"),ad.getTitle(), "看看详情页", "优量汇", "20000");
                }
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked: " + ad.getTitle());
                if(ad != null){
                    NiuDataUtils.video_detail_ad_click(position+"", ADUtils.getYLHAdType(ad.getAdPatternType()), ADUtils.getCodeId("6"),ad.getTitle(), "看看详情页", "优量汇");
                }
            }

            @Override
            public void onADError(AdError adError) {
                Log.d(TAG, "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                // An error reuses the exposure report with an empty type and title, and puts the
                // SDK error code in the slot that exposure fills with "20000".
                NiuDataUtils.video_detail_ad_show_click(position+"", "", ADUtils.getCodeId("6"),"", "看看详情页", "优量汇", adError.getErrorCode()+"");
            }

            @Override
            public void onADStatusChanged() {
                // Keeps the download button label in step with the ad's current status.
                updateAdAction(download, ad);
            }
        });
        // Only video ads get a media view binding, and image ads rely on the poster.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            VideoOption option = getVideoOption();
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
                    // The info bar hidden in initADItemView reappears once playback starts.
                    adInfoContainer.setVisibility(View.VISIBLE);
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
                public void onVideoError(AdError adError) {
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
            });
        }
    }

    /**
     * Non-app ads always read as browse. For app ads the status picks the label: 0 download, 1
     * launch, 2 update, 8 install, 16 retry after a failed download, and 4 the progress, so
     * progress 37 shows "37%". Any other status falls back to browse.
     */
    public void updateAdAction(TextView tv, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            tv.setText("浏览");
            return;
        }
        switch (ad.getAppStatus()) {
            case 0:
                tv.setText("下载");
                break;
            case 1:
                tv.setText("启动");
                break;
            case 2:
                tv.setText("更新");
                break;
            case 4:
                tv.setText(ad.getProgress() + "%");
                break;
            case 8:
                tv.setText("安装");
                break;
            case 16:
                tv.setText("下载失败，重新下载");
                break;
            default:
                tv.setText("浏览");
                break;
        }
    }
}
