/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a guide page is a
 * layout laid over the activity, shown once per label (unless always shown) and removed on a tap.
 * Only the members the app calls, under the names it calls.
 */
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.a_2;

import java.util.ArrayList;
import java.util.List;

/** NewbieGuide's Builder: a(label), a(alwaysShow), a(listener), a(page), b() = show. */
public class Builder {
    final Activity activity;
    String label;
    boolean alwaysShow;
    com.app.hubert.guide.a.b_2 listener;
    final List<a_2> pages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder a(String label) {
        this.label = label;
        return this;
    }

    public Builder a(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder a(com.app.hubert.guide.a.b_2 listener) {
        this.listener = listener;
        return this;
    }

    public Builder a(a_2 page) {
        pages.add(page);
        return this;
    }

    /**
     * An empty or null label is not rejected here, unlike NewbieGuide, whose show throws an
     * IllegalArgumentException when the label is missing.
     */
    public b_2 b() {
        b_2 controller = new b_2(this);
        controller.a();
        return controller;
    }
}
