/*
 * Fills the fragment's container and loading-image fields by view id and clears them on unbind. It
 * must run on the inflated view before initView uses mLinearLayout and mLoadImg.
 */
package com.solvovia.flq.common.scheme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.flq.R;

public class BaseBrowserFragment_ViewBinding implements Unbinder {
    private BaseBrowserFragment target;

    @UiThread
    public BaseBrowserFragment_ViewBinding(BaseBrowserFragment target, View source) {
        this.target = target;

        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mLinearLayout'", LinearLayout.class);
        target.mLoadImg = Utils.findRequiredViewAsType(source, R.id.load_img, "field 'mLoadImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseBrowserFragment target = this.target;
        // target is set to null the first time, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayout = null;
        target.mLoadImg = null;
    }
}
