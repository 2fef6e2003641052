package com.cmcm.cmgame;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import stubserver.LocalServer;

/** Starts the local server and the game centre on it, as the host app does, and waits for the games. */
final class CmGameTestSupport {

    static LocalServer startSdk() throws Exception {
        LocalServer server = new LocalServer().start();
        com.cmcm.cmgame.gamedata.a_2 config = new com.cmcm.cmgame.gamedata.a_2();
        config.a("fuliquan");
        config.b(server.url());
        config.a(new com.cmcm.cmgame.gamedata.a_2.d());
        a_2.a(RuntimeEnvironment.getApplication(), config, (context, url, view, placeholder) -> { }, false);
        long end = System.currentTimeMillis() + 5000;
        while (CmGameManager.getGameInfoList() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("games from the server", CmGameManager.getGameInfoList());
        return server;
    }

    /** Idles the main looper until the condition holds, for answers from the server. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
