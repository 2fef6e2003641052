/*
 * Stand-in helper shared by the stand-ins of the ad networks that can't be had (Pangle
 * com.bytedance.sdk.openadsdk, GDT com.qq.e, Mintegral com.mintegral.msdk). Nothing is contacted:
 * a load answers later on the main looper, an ad is a plain placeholder view, and a tap on it
 * reports a click, a tap on its close button a close (or a skip while a video still plays).
 */
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdStandIn {
    public static final int ERROR_CODE = 40001;
    public static final String ERROR_MESSAGE = "stand-in: no ad for this id";
    /** How long a load takes unless LOAD_DELAYS says otherwise, how long a video plays, a splash shows. */
    public static final long LOAD_MS = 100, VIDEO_MS = 5000, SPLASH_MS = 5000;

    /** Ad ids whose loads answer with an error (a test fills it). */
    public static final Set<String> FAILING_IDS = Collections.synchronizedSet(new HashSet<String>());
    /** Per ad id, how long its load takes in ms (a test fills it). */
    public static final Map<String, Long> LOAD_DELAYS = new ConcurrentHashMap<>();

    public interface VideoEvents {
        void show();

        void click();

        void complete();

        void skip();

        void close();
    }

    private AdStandIn() {
    }

    public static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Answers a load of adId after its load time: onFail for a failing id, else onLoad. */
    public static void load(String adId, Runnable onLoad, Runnable onFail) {
        Long delay = adId == null ? null : LOAD_DELAYS.get(adId);
        post(adId != null && FAILING_IDS.contains(adId) ? onFail : onLoad, delay == null ? LOAD_MS : delay);
    }

    /** Runs r once, on the main looper, when view is or becomes attached to a window. */
    public static void whenShown(final View view, final Runnable r) {
        if (view.isAttachedToWindow()) {
            post(r, 0);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                post(r, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A placeholder ad: a grey body (tap: onClick) and a close button (tap: removes it, then onClose). */
    public static FrameLayout placeholder(Context context, String label, Runnable onShow, Runnable onClick, final Runnable onClose) {
        final FrameLayout root = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText(label);
        body.setContentDescription("ad");
        body.setGravity(Gravity.CENTER);
        body.setBackgroundColor(Color.rgb(224, 224, 224));
        body.setTextColor(Color.rgb(33, 33, 33));
        body.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        body.setOnClickListener(v -> onClick.run());
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setContentDescription("close");
        close.setPadding(16, 8, 16, 8);
        close.setBackgroundColor(Color.rgb(66, 66, 66));
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            onClose.run();
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        whenShown(root, onShow);
        return root;
    }

    /** Puts an ad view over the activity's content, as a pop-up or full-screen ad. */
    public static void showOver(Activity activity, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Plays a video ad over the activity: it completes after VIDEO_MS; closing it sooner skips it. */
    public static void playVideo(Activity activity, String label, final VideoEvents events) {
        final boolean[] ended = new boolean[1];
        final View view = placeholder(activity, label, events::show, events::click, () -> {
            if (!ended[0]) {
                ended[0] = true;
                events.skip();
            }
            events.close();
        });
        showOver(activity, view);
        post(() -> {
            if (!ended[0]) {
                ended[0] = true;
                events.complete();
            }
        }, VIDEO_MS);
    }

    /** Ends a splash placeholder that is still showing after SPLASH_MS: removes it, then onEnd. */
    public static void endSplashLater(final View view, final Runnable onEnd) {
        post(() -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                onEnd.run();
            }
        }, SPLASH_MS);
    }
}
