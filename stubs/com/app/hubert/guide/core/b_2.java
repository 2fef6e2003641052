/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a guide page is a
 * layout laid over the activity, shown once per label (unless always shown) and removed on a tap.
 * Only the members the app calls, under the names it calls.
 */
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.a_2;

/** Controller: a() = show, b() = remove. Shows the pages one after another. */
public class b_2 {
    private final Builder builder;
    private FrameLayout overlay;
    private int page;

    b_2(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences("NewbieGuide", 0);
    }

    public void a() {
        if (builder.activity == null || builder.pages.isEmpty()
                || (!builder.alwaysShow && prefs().getBoolean(builder.label, false))) {
            return;
        }
        prefs().edit().putBoolean(builder.label, true).apply();
        overlay = new FrameLayout(builder.activity);
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage();
        if (builder.listener != null) {
            builder.listener.a(this);
        }
    }

    private void showPage() {
        overlay.removeAllViews();
        a_2 guidePage = builder.pages.get(page);
        // The page's layout fills the overlay with no highlighted area cut out for any view,
        // unlike NewbieGuide, which draws highlights around the views a page is given.
        View view = LayoutInflater.from(builder.activity).inflate(guidePage.layoutRes, overlay, false);
        overlay.addView(view);
        View.OnClickListener next = v -> {
            if (++page < builder.pages.size()) {
                showPage();
            } else {
                b();
            }
        };
        overlay.setOnClickListener(guidePage.everywhereCancelable ? next : null);
        for (int id : guidePage.dismissIds) {
            View dismiss = view.findViewById(id);
            if (dismiss != null) {
                dismiss.setOnClickListener(next);
            }
        }
        if (guidePage.inflatedListener != null) {
            guidePage.inflatedListener.a(view, this);
        }
    }

    public void b() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            if (builder.listener != null) {
                builder.listener.b(this);
            }
        }
    }
}
