/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a guide page is a
 * layout laid over the activity, shown once per label (unless always shown) and removed on a tap.
 * Only the members the app calls, under the names it calls.
 */
package com.app.hubert.guide.model;

import com.app.hubert.guide.a.d;

/** GuidePage: a() = newInstance, a(layout, ids) = setLayoutRes, a(boolean) = setEverywhereCancelable, a(d) = setOnLayoutInflatedListener. */
public class a_2 {
    public int layoutRes;
    public int[] dismissIds = new int[0];
    public boolean everywhereCancelable = true;
    public d inflatedListener;

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(int layoutRes, int... dismissIds) {
        this.layoutRes = layoutRes;
        this.dismissIds = dismissIds;
        return this;
    }

    public a_2 a(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public a_2 a(d listener) {
        inflatedListener = listener;
        return this;
    }
}
