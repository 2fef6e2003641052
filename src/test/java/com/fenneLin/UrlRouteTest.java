/*
 * Tests how WebViewFragment routes links inside SurveyWebView. A dbnewopen marker opens a new
 * screen for a result, a dbbackrefreshex marker closes this one with a result, and other links go
 * back to the WebView. Each marker is swapped for none=1, either when the new screen loads its URL
 * or in the URL returned to the caller.
 */
package com.fenneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenneLin.activityComm.SurveyWebView;
import com.fenneLin.activityComm.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UrlRouteTest extends NovelTestBase {

    private SurveyWebView open(String url) {
        Intent intent = new Intent(app, SurveyWebView.class).putExtra("url", url);
        return Robolectric.buildActivity(SurveyWebView.class, intent).create().start().get();
    }

    @Test
    public void aNewPageLinkLoadsWithoutItsMarker() {
        SurveyWebView screen = open("https://novel.example/book/1?dbnewopen=1");
        WebView page = screen.findViewById(R.id.ym_content_wv);
        // The marker becomes none=1: book/1?dbnewopen=1 loads as book/1?none=1.
        assertEquals("https://novel.example/book/1?none=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linksOpenNewScreensOrCloseThisOne() {
        SurveyWebView screen = open("https://novel.example/store");
        WebViewFragment fragment = (WebViewFragment) screen.getSupportFragmentManager().getFragments().get(0);
        WebView page = screen.findViewById(R.id.ym_content_wv);

        // false leaves the link to the WebView, for a plain page and a non-http scheme alike.
        assertFalse(fragment.handleUrlRoute(page, "https://novel.example/other"));
        assertFalse(fragment.handleUrlRoute(page, "alipays://platformapi/startapp"));

        assertTrue(fragment.handleUrlRoute(page, "https://novel.example/book/2?dbnewopen=1"));
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // Only the low 16 bits are compared because a request started from a fragment carries the
        // fragment's index in the upper bits.
        assertEquals(101, next.requestCode & 0xffff);
        // The intent keeps the marker; the new screen strips it when it loads, as the test above
        // shows.
        assertEquals("https://novel.example/book/2?dbnewopen=1", next.intent.getStringExtra("url"));

        assertTrue(fragment.handleUrlRoute(page, "https://novel.example/x?dbbackrefreshex=1"));
        // Result code 100 with the cleaned URL, then the screen finishes.
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("https://novel.example/x?none=1", shadowOf(screen).getResultIntent().getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }
}
