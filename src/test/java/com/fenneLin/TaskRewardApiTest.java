/*
 * Tests TaskRewardApi against the local server: the config call and the settings it writes, read
 * awards and the reward fields passed back, and how server and connection errors reach the
 * callback. Every call stores its first callback in an AtomicReference that await waits on.
 */
package com.fenneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenneLin.a.AppConstants;
import com.fenneLin.b.AppSettings;
import com.fenneLin.b.AppStateUtils;
import com.fenneLin.utils.TaskRewardApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class TaskRewardApiTest extends NovelTestBase {

    /**
     * Wraps submitAward, varying book, chapter, project, clicks and doTask with the rest fixed,
     * and returns {code, msg, ext} from the first callback.
     */
    private Object[] award(String bookId, int chapterId, int projectId, String clicks, String doTask) throws Exception {
        AtomicReference<Object[]> got = new AtomicReference<>();
        TaskRewardApi.submitAward((id, code, msg, ext) -> got.compareAndSet(null, new Object[]{code, msg, ext}),
                bookId, chapterId, projectId, clicks, "30", "book", 0, 1, doTask, null);
        return await(got);
    }

    private void loadConfig() throws Exception {
        AtomicReference<Integer> done = new AtomicReference<>();
        TaskRewardApi.loadConfig((id, code, r, ext) -> done.compareAndSet(null, code));
        await(done);
    }

    @Test
    public void configSetsTheCoinProjectOrNoneForAnUnknownProduct() throws Exception {
        // The default product turns the coin project on: hascoin 3, project_valid true,
        // coin_task_filter false, and putinurl at the server's task center. Product '0000', which
        // the server does not know, gives hascoin -1, project_valid false and coin tasks off.
        loadConfig();
        assertEquals(3, AppSettings.getInt("hascoin", -1));
        assertTrue(AppSettings.getBoolean("project_valid", false));
        assertFalse(AppSettings.getBoolean("coin_task_filter", true));
        assertEquals(server.url() + "/novel/taskcenter", AppSettings.getString("putinurl", ""));

        AppConstants.productId = "0000";
        loadConfig();
        assertEquals(-1, AppSettings.getInt("hascoin", 0));
        assertFalse(AppSettings.getBoolean("project_valid", true));
        assertFalse(AppStateUtils.isCoinTaskEnabled());
    }

    @Test
    public void awardsHandOnTheRewardFieldsAndMoveTheBalance() throws Exception {
        AtomicReference<Integer> done = new AtomicReference<>();
        TaskRewardApi.fetchImeiUser((id, code, r, ext) -> done.compareAndSet(null, code));
        await(done);
        // reportBeginRead takes no callback, so the server log is polled for up to two seconds
        // until its request has arrived, before any award is asked for.
        TaskRewardApi.reportBeginRead("7", 2);
        for (int i = 0; i < 200 && !server.log.contains("POST /rpads/score/beginRead"); i++) Thread.sleep(10);

        Object[] read = award("7", 2, 3, null, null);
        Object[] ext = (Object[]) read[2];
        assertEquals(0, read[0]);
        assertEquals("+10金币", read[1]);
        // A plain read award has ext[1] and ext[3] at 1. With clicks "0" and doTask "1", ext[1]
        // comes back 0.
        assertEquals(1, ext[1]);
        assertEquals(1, ext[3]);

        Object[] noAdVisited = award("7", 2, 3, "0", "1");
        assertEquals(0, ((Object[]) noAdVisited[2])[1]);

        AtomicReference<Object> balance = new AtomicReference<>();
        TaskRewardApi.queryCoinBalance((id, code, amount, ext2) -> balance.compareAndSet(null, amount));
        // After both awards the server's balance is 10, the first award's +10.
        assertEquals(10, await(balance));
    }

    @Test
    public void awardErrorsReachTheCaller() throws Exception {
        AtomicReference<Integer> done = new AtomicReference<>();
        TaskRewardApi.fetchImeiUser((id, code, r, ext) -> done.compareAndSet(null, code));
        await(done);
        // Project 99 gets code -7 from the server, passed to the callback as is. A host with
        // nothing listening gives -1, so connection failures reach the caller too.
        assertEquals(-7, award("7", 2, 99, null, null)[0]);

        // Started and stopped at once to get a local URL with no server behind it.
        LocalServer gone = new LocalServer().start();
        gone.stop();
        TaskRewardApi.rewardsHost = gone.url();
        assertEquals(-1, award("7", 2, 3, null, null)[0]);
    }
}
