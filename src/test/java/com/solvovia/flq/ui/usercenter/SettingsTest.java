/*
 * Tests logout from settings and the Alipay binding screen, against AppDriver's local server. The
 * logout test checks that only one login type shows the exit row. It then confirms the dialog and
 * checks the stored login, the next screen and the server log. The binding tests fill the form
 * through a helper that waits out the screen's tap guard. They read the server's stored account
 * per customer id, to show what was rejected and what was kept for each user.
 */
package com.solvovia.flq.ui.usercenter;

import static com.solvovia.flq.ui.usercenter.ProfileTest.start;
import static com.solvovia.flq.ui.usercenter.ProfileTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.common.scheme.BaseBrowserFragment;
import com.solvovia.flq.common.scheme.BrowserActivity;
import com.solvovia.flq.ui.main.activity.BindAlipayIDActivity;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.activity.SettingActivity;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (logout) and binding the Alipay account, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private static <T extends android.app.Activity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        // Only a WeChat login can log out.
        AppDriver.laterStart(false, "");
        // With laterStart's first argument false the exit row is hidden, so nothing else in this
        // block can be tapped.
        assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.exit_app_tv).getVisibility());

        AppDriver.laterStart(true, "13600000000");
        SettingActivity settings = open(SettingActivity.class);
        View exit = settings.findViewById(R.id.exit_app_tv);
        assertEquals(View.VISIBLE, exit.getVisibility());
        Thread.sleep(600); // the screen drops taps within half a second of the last one
        exit.performClick();
        // The positive button confirms; the dialog alone changes nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only after the logout has gone through, so the checks below wait for
        // it.
        waitUntil(settings::isFinishing);
        assertFalse(AndroidUtil.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Log entries have the form "METHOD path".
        assertTrue(AppDriver.server.log.contains("GET /user/welfare-user/logout"));
    }

    /**
     * Fills both fields, then sleeps 600 ms to pass the half-second tap guard. It then runs the
     * looper so any work posted by the text changes is done before save is tapped.
     */
    private static void save(BindAlipayIDActivity bind, String name, String account) throws InterruptedException {
        ((TextView) bind.findViewById(R.id.real_name_et)).setText(name);
        ((TextView) bind.findViewById(R.id.ali_account_et)).setText(account);
        Thread.sleep(600); // the screen drops taps within half a second of the last one
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.save_tv).performClick();
    }

    @Test
    public void alipayAccountIsCheckedBeforeItIsSaved() throws Exception {
        AppDriver.laterStart(true, "13500000000");
        BindAlipayIDActivity bind = open(BindAlipayIDActivity.class);
        View saveButton = bind.findViewById(R.id.save_tv);
        // Save stays disabled while both fields are empty.
        assertFalse(saveButton.isEnabled());

        // Text in both fields enables save, but a Latin name is still refused with a toast.
        save(bind, "Tom", "13800000000");
        assertTrue(saveButton.isEnabled());
        assertEquals("请输入合法的姓名", ShadowToast.getTextOfLatestToast());
        // An account of 10 digits is refused, and so is an email without a dot in its domain.
        save(bind, "张三", "1380000000");
        assertEquals("请输入合法的支付宝账号(手机号或邮箱)", ShadowToast.getTextOfLatestToast());
        save(bind, "张三", "zhang@example");
        assertEquals("请输入合法的支付宝账号(手机号或邮箱)", ShadowToast.getTextOfLatestToast());
        // None of the three refused saves reached the server: this user's stored account is still
        // empty.
        assertEquals("", AppDriver.server.alipayAccount(new ImplPreferencesHelper().getCustomerId()));

        save(bind, "张三", "zhang@example.com");
        waitUntil(bind::isFinishing);
        assertTrue(AppDriver.server.log.contains("POST /account/save-alipay-amount"));
    }

    /** 提现's page carries the app's link to the Alipay binding; the server keeps each user's binding. */
    @Test
    public void withdrawPageLeadsToTheAlipayBinding() throws Exception {
        AppDriver.laterStart(true, "13500000001");
        // Kept before laterStart switches users, so the first binding can be looked up by its own
        // id at the end.
        String first = new ImplPreferencesHelper().getCustomerId();
        MainActivity main = open(MainActivity.class);
        Thread.sleep(600); // the tab drops taps within half a second of the last one
        // The withdrawal tab starts BrowserActivity with the page address in extra_url.
        main.findViewById(R.id.withdrawal_ll).performClick();
        Intent withdraw = shadowOf(main).getNextStartedActivity();
        BrowserActivity browser = start(BrowserActivity.class, withdraw);
        try (InputStream in = new URL(withdraw.getStringExtra("extra_url")).openStream()) {
            // Fetches the same page straight from the server and takes the first href in it.
            Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(link.find());
            WebView web = ((BaseBrowserFragment) browser.getSupportFragmentManager()
                    .findFragmentById(R.id.browser_container)).getWebView();
            // True means the app's WebViewClient handled the link itself instead of loading it in
            // the page; the activity it started is the binding screen used next.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        }
        BindAlipayIDActivity bind = start(BindAlipayIDActivity.class, shadowOf(browser).getNextStartedActivity());
        save(bind, "张三", "13700000000");
        waitUntil(bind::isFinishing);

        // A second user binds another account, and the checks below show the server keeps one
        // binding per customer id.
        AppDriver.laterStart(true, "13500000002");
        String second = new ImplPreferencesHelper().getCustomerId();
        BindAlipayIDActivity other = open(BindAlipayIDActivity.class);
        save(other, "李四", "li@example.com");
        waitUntil(other::isFinishing);
        assertEquals("13700000000", AppDriver.server.alipayAccount(first));
        assertEquals("li@example.com", AppDriver.server.alipayAccount(second));
    }
}
