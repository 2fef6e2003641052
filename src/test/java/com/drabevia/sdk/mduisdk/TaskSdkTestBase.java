/*
 * Prepares every task-module test: a LocalServer per test with the API, H5 and monitor URLs
 * pointed at it, no TaskManager instance or current task, granted permissions and usage access,
 * and a zeroed click guard. The helpers build task links, find the latest sheet's install button,
 * and wait for work the module does off the main thread by pumping the main looper and sleeping
 * between checks.
 */
package com.drabevia.sdk.mduisdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;

import com.drabevia.sdk.mduisdk.web.CplWebModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.LocalServer;

/** Starts the stand-in server, points the module at it, and starts each test with a fresh TaskManager. */
public abstract class TaskSdkTestBase {
    /**
     * Package of every task link unless a test passes another; installing it is what makes a task
     * count as already installed.
     */
    static final String PKG = "com.demo.game";
    protected LocalServer server;
    protected Application app;

    @Before
    public void startModule() throws Exception {
        server = new LocalServer().start();
        AppConfig.apiHost = server.url();
        CplWebModel.h5Url = server.url() + "/cplh5/?";
        CplWebModel.monitorUrl = server.url() + "/api/cpl/monitor";
        // The singleton is static, so without this reset a test would inherit the previous test's
        // manager, with its task items and download ids.
        setStatic(TaskManager.class, "instance", null);
        forgetClicks();
        CurrentTask.setTask(null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Usage-stats access starts allowed; usageAccess lets a test change the mode later.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // On a device the public Downloads folder lies in external storage; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sets the GET_USAGE_STATS app-op for this process's uid and this app's package.
     */
    void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** The dialogs ignore a second show within half a second. */
    static void forgetClicks() throws Exception {
        // Setting the stored time to 0 lets the next show through.
        setStatic(com.drabevia.sdk.mduisdk.e.AppHelper.class, "lastClickTime", 0L);
    }

    /**
     * Writes a static field of any visibility by name. A wrong name throws NoSuchFieldException
     * and fails the setup.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A task link of the CPA page. */
    static String taskLink(String host, String id, String extra) {
        return taskLink(host, id, PKG, extra);
    }

    /**
     * The extra text is appended as is, so it must begin with '&' unless it is empty. For example,
     * taskLink("download", "11", "com.other.app", "&downloadType=1") ends in
     * ...&duration=30&downloadType=1.
     */
    static String taskLink(String host, String id, String pkg, String extra) {
        return "mdtec://" + host + "?id=" + id + "&name=DemoGame&package_name=" + pkg + "&from=cpa"
                + "&download_link=http://127.0.0.1:9/demo.apk&description=PlayIt&price_all_exdw=100coins&duration=30" + extra;
    }

    /**
     * getLatestDialog is null until some dialog has been shown, so calling this before a link is
     * followed throws NullPointerException.
     */
    static Button installButton() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet.findViewById(R.id.mdtec_btn_install);
    }

    /** Runs the main looper until the condition holds (the module answers on its own threads). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 0);
    }

    /** The same, moving the looper's clock on by the step each turn (for the dialogs' delayed work). */
    static boolean await(BooleanSupplier condition, long stepMs) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about five seconds, before returning false.
        // With stepMs 0 the looper runs only work already due.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
