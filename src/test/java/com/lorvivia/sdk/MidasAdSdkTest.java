/*
 * Tests MidasAdSdk.showAd against the local strategy: which ad is shown first, that the
 * self-render layout goes into the caller's container, and falling from a failed layer to the
 * next. AdStandIn.FAILING_IDS sets which ad ids fail, and Recorder shows which ad reached the
 * caller and how many errors it heard.
 */
package com.lorvivia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.config.AdParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adstandin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class MidasAdSdkTest extends AdLayerTestBase {

    @Test
    public void showsTheFirstLayersTopWeightAdInTheCallersContainer() throws Exception {
        Recorder cb = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, FEED), cb);
        runUntil(() -> cb.shown() != null);

        // With no failing ids the expected ad is csj_feed_a, with its title text in the container.
        assertEquals("csj_feed_a", cb.shown());
        TextView title = container.findViewById(R.id.midasAdTitle);
        assertNotNull("the self-render layout is in the caller's container", title);
        assertEquals("Pangle stand-in ad", title.getText().toString());
    }

    @Test
    public void aSelfRenderLayoutWithoutTheImageAndMediaViewsStillShowsTheAd() throws Exception {
        // csj_feed_a fails, so ylh_feed_a is shown, here in simple_list_item_2, which has neither
        // the image view nor the media view.
        AdStandIn.FAILING_IDS.add("csj_feed_a");
        Recorder cb = new Recorder();
        MidasAdSdk.showAd(new AdParameter.Builder(activity, AdType.SELF_RENDER, FEED).setViewContainer(container)
                .setLayoutId(android.R.layout.simple_list_item_2).build(), cb);
        runUntil(() -> cb.shown() != null || cb.count("error") > 0);
        // Three more seconds of looper time so any load after the show is recorded before the
        // events are checked.
        runFor(3000);
        assertEquals("ylh_feed_a", cb.shown());
        // A show failure starts the next layer at once; the refill after a show loads the first again.
        int next = cb.events.indexOf("show:ylh_feed_a") + 1;
        assertFalse("no show failure sent it to the next layer", next < cb.events.size() && cb.events.get(next).equals("load:csj_feed_b"));
    }

    @Test
    public void aFailedLayerFallsToTheNextAndWhenAllFailTheCallerHearsOneError() throws Exception {
        // With two ids failing, the caller gets csj_feed_b and no error. With all three failing,
        // it gets exactly one error after five more seconds, and nothing is shown.
        AdStandIn.FAILING_IDS.addAll(Arrays.asList("csj_feed_a", "ylh_feed_a"));
        Recorder cb = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, FEED), cb);
        runUntil(() -> cb.shown() != null || cb.count("error") > 0);
        assertEquals("csj_feed_b", cb.shown());
        assertEquals(0, cb.count("error"));

        AdStandIn.FAILING_IDS.add("csj_feed_b");
        Recorder all = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, FEED), all);
        runUntil(() -> all.count("error") > 0);
        runFor(5000);
        assertEquals(1, all.count("error"));
        assertNull(all.shown());
    }
}
