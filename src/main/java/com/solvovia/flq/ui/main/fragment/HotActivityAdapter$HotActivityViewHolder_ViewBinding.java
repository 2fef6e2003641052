/*
 * Binds the views of one hot activity list row into the holder's image, title and root layout
 * fields, and clears them on unbind. The constructor fills all three fields from the row view;
 * unbind can run only once per binding.
 */
package com.solvovia.flq.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class HotActivityAdapter$HotActivityViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields are filled; set to null by unbind, which marks the binding as cleared.
     */
    private HotActivityAdapter.HotActivityViewHolder target;

    @UiThread
    public HotActivityAdapter$HotActivityViewHolder_ViewBinding(HotActivityAdapter.HotActivityViewHolder target, View source) {
        this.target = target;
        // Each lookup must find a view of the expected type under the given id in the row, or
        // binding fails with the quoted field name in the error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_hot_name, "field 'textView'", TextView.class);
        target.llt_root = Utils.findRequiredViewAsType(source, R.id.llt_root, "field 'llt_root'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HotActivityAdapter.HotActivityViewHolder target = this.target;
        // A second unbind on the same binding fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the binding is already marked cleared by the
        // time they are nulled.
        this.target = null;

        target.imageView = null;
        target.textView = null;
        target.llt_root = null;
    }
}
