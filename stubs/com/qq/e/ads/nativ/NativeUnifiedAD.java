/* Stand-in for the GDT ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.qq.e.ads.nativ;

import android.app.Activity;

import adstandin.AdStandIn;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Activity activity, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Both setters ignore their values in this stub, since its ads have no video.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(final int count) {
        AdStandIn.load(posId, () -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId));
            }
            listener.onADLoaded(ads);
        }, () -> listener.onNoAD(new AdError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MESSAGE)));
    }
}
