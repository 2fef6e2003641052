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
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.activity.BindAlipayIDActivity;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.SettingActivity;
import com.solvovia.flq.utils.AndroidUtil;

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
        assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.exit_app_tv).getVisibility());

        AppDriver.laterStart(true, "13600000000");
        SettingActivity settings = open(SettingActivity.class);
        View exit = settings.findViewById(R.id.exit_app_tv);
        assertEquals(View.VISIBLE, exit.getVisibility());
        Thread.sleep(600); // the screen drops taps within half a second of the last one
        exit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(settings::isFinishing);
        assertFalse(AndroidUtil.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppDriver.server.log.contains("GET /user/welfare-user/logout"));
    }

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
        assertFalse(saveButton.isEnabled());

        save(bind, "Tom", "13800000000");
        assertTrue(saveButton.isEnabled());
        assertEquals("请输入合法的姓名", ShadowToast.getTextOfLatestToast());
        save(bind, "张三", "1380000000");
        assertEquals("请输入合法的支付宝账号(手机号或邮箱)", ShadowToast.getTextOfLatestToast());
        save(bind, "张三", "zhang@example");
        assertEquals("请输入合法的支付宝账号(手机号或邮箱)", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.server.log.contains("POST /account/save-alipay-amount"));

        save(bind, "张三", "zhang@example.com");
        waitUntil(bind::isFinishing);
        assertTrue(AppDriver.server.log.contains("POST /account/save-alipay-amount"));
    }
}
