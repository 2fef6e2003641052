package com.fenneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fenneLin.activityComm.SurveyWebView;
import com.fenneLin.adMgr.MTaskItem;
import com.fenneLin.b.AppSettings;
import com.fenneLin.utils.TaskRewardApi;
import com.solvovia.flq.utils.SDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NovelJobsTest extends NovelTestBase {

    @Test
    public void toYMNovelOpensTheWebScreenOnTheUrl() {
        Activity host = Robolectric.setupActivity(Activity.class);
        String url = "https://novel.example/store?sdkYMNovel=1";
        SDKUtils.toYMNovel(host, url);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SurveyWebView.class.getName(), started.getComponent().getClassName());

        SurveyWebView screen = Robolectric.buildActivity(SurveyWebView.class, started).create().start().get();
        WebView page = screen.findViewById(R.id.ym_content_wv);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void taskCenterClaimMovesTheBalanceAndUsesUpTheTask() throws Exception {
        AtomicReference<Integer> done = new AtomicReference<>();
        TaskRewardApi.fetchImeiUser((id, code, r, ext) -> done.compareAndSet(null, code));
        assertEquals(0, (int) await(done));
        done.set(null);
        TaskRewardApi.loadTaskList((id, code, r, ext) -> done.compareAndSet(null, code));
        await(done);
        MTaskItem task = AppSettings.getTaskItem(1);
        assertNotNull(task);
        assertEquals(3, task.getRemainCount());

        AtomicReference<Object[]> claim = new AtomicReference<>();
        TaskRewardApi.claimTaskCenterAward((id, code, msg, ext) -> claim.compareAndSet(null, new Object[]{code, msg}), task.getTaskId(), 1);
        assertEquals(0, await(claim)[0]);
        assertEquals("+50金币", claim.get()[1]);

        AtomicReference<Object> balance = new AtomicReference<>();
        TaskRewardApi.queryCoinBalance((id, code, amount, ext) -> balance.compareAndSet(null, amount));
        assertEquals(50, await(balance));
        done.set(null);
        TaskRewardApi.loadTaskList((id, code, r, ext) -> done.compareAndSet(null, code));
        await(done);
        assertEquals(2, AppSettings.getTaskItem(1).getRemainCount());
    }
}
