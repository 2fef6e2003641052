/*
 * Places ad views into host containers and fills self-rendered layouts with text and Glide-loaded
 * images.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvivia.sdk.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 自渲染广告的视图工具
 */
public class AdViewHelper {

    /**
     * 把自渲染布局包进 NativeAdContainer 放入清空后的容器，并填入素材
     */
    public static NativeAdContainer bindNativeAd(ViewGroup container, View rootView, String iconUrl, String title, String desc, String imageUrl) {
        // rootView joins the wrapper before the container is cleared. The wrapper then fills the
        // container's width and takes its height from its content.
        NativeAdContainer adContainer = new NativeAdContainer(container.getContext());
        adContainer.addView(rootView);
        container.removeAllViews();
        container.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Views are looked up inside rootView. An id that is missing, or that belongs to a view of
        // another type, is skipped by the instanceof checks.
        setText(rootView.findViewById(R.id.midasAdTitle), title);
        setText(rootView.findViewById(R.id.midasAdDesc), desc);
        loadImage(rootView.findViewById(R.id.midasAdIcon), iconUrl);
        loadImage(rootView.findViewById(R.id.ivAdImage), imageUrl);
        return adContainer;
    }

    public static void preloadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Puts the image in Glide's cache so a later load of the same URL can show without
            // waiting. The application context keeps the request off any Activity's lifecycle.
            Glide.with(DeviceUtils.getContext()).load(url).preload();
        }
    }

    /**
     * 模板广告放入容器前，先从旧的父容器移除（由调用方按宽高加入容器）
     */
    public static void fitViewToGroup(ViewGroup group, View view, float widthDp, float heightDp) {
        // Android refuses to add a view that still has a parent, so detaching it here lets the
        // caller add it to a new group.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void loadImage(View view, String url) {
        // A null or empty URL leaves the ImageView untouched, so any earlier image stays.
        if (view instanceof ImageView && !TextUtils.isEmpty(url)) {
            Glide.with(DeviceUtils.getContext()).load(url).into((ImageView) view);
        }
    }
}
