/* Stand-in for the GDT ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/** A template ad view holding a placeholder that reports exposure, click and close. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdStandIn.placeholder(context, "GDT stand-in template " + posId,
                () -> listener.onADExposure(this), () -> listener.onADClicked(this), () -> listener.onADClosed(this)));
    }

    /**
     * Always reports success after AdStandIn.LOAD_MS here; the real render can fail through
     * onRenderFail.
     */
    public void render() {
        AdStandIn.post(() -> listener.onRenderSuccess(this), AdStandIn.LOAD_MS);
    }
}
