/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a guide page is a
 * layout laid over the activity, shown once per label (unless always shown) and removed on a tap.
 * Only the members the app calls, under the names it calls.
 */
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/** NewbieGuide: a = with. */
public class b_2 {

    public static Builder a(Activity activity) {
        return new Builder(activity);
    }

    public static Builder a(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
