/*
 * Exercises the ad waterfall through MidasAdSdk.showAd and preloadAd. Each test first shapes every
 * ad id's load with AdStandIn.LOAD_DELAYS and FAILING_IDS. It then makes the request and uses
 * runUntil to advance until a Recorder has seen a show or an error. The Recorder's load, show and
 * error events, with their times, tell which id was tried, which one won and when. Where a test
 * makes a second request, the ad cache map is cleared first, so that request runs through the
 * waterfall again rather than reusing the ad the first one loaded.
 */
package com.lorvivia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.ad.utils.AdCacheController;
import com.lorvivia.sdk.config.AdParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adstandin.AdStandIn;

/** The waterfall's rules: weight order, daily cap, timeout, cache reuse. */
@RunWith(RobolectricTestRunner.class)
public class StrategyWaterfallTest extends AdLayerTestBase {

    @Test
    public void aLowerWeightWaitsForTheTopOneUnlessTheTopFails() throws Exception {
        // csj_splash_a is held back 500 ms, so ylh_splash_a loads first; nothing being shown at
        // that point proves weight decides, not speed.
        AdStandIn.LOAD_DELAYS.put("csj_splash_a", 500L);
        Recorder cb = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SPLASH, SPLASH), cb);
        runUntil(() -> cb.events.contains("load:ylh_splash_a"));
        assertNull("the 80 waits for the 100", cb.shown());
        runUntil(() -> cb.shown() != null);
        assertEquals("csj_splash_a", cb.shown());

        // Without this, the second request could be answered from the cached csj_splash_a and
        // never meet its failure.
        AdCacheController.getInstance().mAdCacheMap.clear();
        AdStandIn.FAILING_IDS.add("csj_splash_a");
        Recorder next = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SPLASH, SPLASH), next);
        runUntil(() -> next.shown() != null);
        assertEquals("ylh_splash_a", next.shown());
    }

    @Test
    public void aProviderAtItsDailyCapIsLeftOut() throws Exception {
        Recorder first = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, FEED), first);
        runUntil(() -> first.shown() != null);
        assertEquals("csj_feed_a", first.shown());

        // One show is enough to reach csj_feed_a's cap here: the second request goes to ylh_feed_a
        // and records no load for csj_feed_a at all.
        AdCacheController.getInstance().mAdCacheMap.clear();
        Recorder second = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, FEED), second);
        runUntil(() -> second.shown() != null);
        assertEquals("ylh_feed_a", second.shown());
        assertFalse(second.events.contains("load:csj_feed_a"));
    }

    @Test
    public void onTimeoutTheBestCachedAdShowsElseTheNextLayer() throws Exception {
        // A 10 s delay outlasts the layer's timeout, so ylh_splash_a, loaded early, waits in the
        // cache until the timeout picks it; a gap of at least 2900 ms between its load and show
        // places that show at a timeout of about three seconds.
        AdStandIn.LOAD_DELAYS.put("csj_splash_a", 10000L);
        Recorder cb = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SPLASH, SPLASH), cb);
        runUntil(() -> cb.shown() != null);
        assertEquals("ylh_splash_a", cb.shown());
        assertTrue(cb.timeOf("show:ylh_splash_a") - cb.timeOf("load:ylh_splash_a") >= 2900);

        // Both first-layer feed ids now hang, so nothing is cached when the timeout fires and the
        // waterfall goes on to the next layer, whose csj_feed_b shows with no error reported.
        AdStandIn.LOAD_DELAYS.put("csj_feed_a", 10000L);
        AdStandIn.LOAD_DELAYS.put("ylh_feed_a", 10000L);
        Recorder next = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, FEED), next);
        runUntil(() -> next.shown() != null);
        assertEquals("csj_feed_b", next.shown());
        assertEquals(0, next.count("error"));
    }

    @Test
    public void lateFailuresOfALayerTheTimeoutLeftDoNotEndTheNextLayer() throws Exception {
        // The first layer's ids fail only after 4 s, when the timeout has already handed over;
        // csj_feed_b loads at 2 s and must show, and those late failures must not become the
        // request's error.
        AdStandIn.FAILING_IDS.addAll(Arrays.asList("csj_feed_a", "ylh_feed_a"));
        AdStandIn.LOAD_DELAYS.put("csj_feed_a", 4000L);
        AdStandIn.LOAD_DELAYS.put("ylh_feed_a", 4000L);
        AdStandIn.LOAD_DELAYS.put("csj_feed_b", 2000L);
        Recorder cb = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, FEED), cb);
        runUntil(() -> cb.shown() != null || cb.count("error") > 0);
        assertEquals("csj_feed_b", cb.shown());
        assertEquals(0, cb.count("error"));
    }

    /** No container: every show fails, and the one error comes once the last layer has answered. */
    @Test
    public void lateShowFailuresOfALayerTheTimeoutLeftWaitForTheNextLayer() throws Exception {
        // Built without the ad() helper, so no container is set and every show fails; the 3.5 s
        // loads land after the timeout, while the next layer is still loading.
        AdStandIn.LOAD_DELAYS.put("csj_feed_a", 3500L);
        AdStandIn.LOAD_DELAYS.put("ylh_feed_a", 3500L);
        AdStandIn.LOAD_DELAYS.put("csj_feed_b", 2000L);
        Recorder cb = new Recorder();
        MidasAdSdk.showAd(new AdParameter.Builder(activity, AdType.SELF_RENDER, FEED).build(), cb);
        runUntil(() -> cb.count("error") > 0);
        assertTrue(cb.events.contains("load:csj_feed_b"));
        // Five more seconds let every late answer arrive, so a second error would be seen here.
        runFor(5000);
        assertEquals(1, cb.count("error"));
    }

    @Test
    public void anAdIdListedTwiceInALayerThatFailsLeavesTheRestToShow() throws Exception {
        // Failing csj_feed_d must still leave ylh_feed_d, later in the same layer, free to show.
        AdStandIn.FAILING_IDS.add("csj_feed_d");
        Recorder cb = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, "adpos_5518203346"), cb);
        runUntil(() -> cb.shown() != null || cb.count("error") > 0);
        assertEquals("ylh_feed_d", cb.shown());
    }

    @Test
    public void aPreloadedAdIsShownFromTheCacheWithoutAskingTheServer() throws Exception {
        MidasAdSdk.preloadAd(ad(AdType.SELF_RENDER, FEED));
        runUntil(() -> AdCacheController.getInstance().obtainAdInfoFromCache(FEED) != null);
        // The extra 500 ms lets any trailing strategy request finish before the count is taken.
        runFor(500);
        int requests = strategyRequests();

        Recorder cb = new Recorder();
        MidasAdSdk.showAd(ad(AdType.SELF_RENDER, FEED), cb);
        runUntil(() -> cb.shown() != null);
        assertEquals("csj_feed_a", cb.shown());
        // An unchanged count shows the ad came from the cache with no new strategy request.
        assertEquals(requests, strategyRequests());
    }
}
