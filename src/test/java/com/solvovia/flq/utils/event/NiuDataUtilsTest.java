/*
 * Checks the events NiuDataUtils builds by reading them back at AppDriver's data server, where
 * awaitEvent waits for an event by name and returns its fields as JSON. The tests cover one field
 * mapping, one check that fields don't carry over between calls, and one event type.
 */
package com.solvovia.flq.utils.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.solvovia.flq.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's events as NiuDataUtils builds them, at the data server. */
@RunWith(RobolectricTestRunner.class)
public class NiuDataUtilsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void anOperateIconClickCarriesItsTitleAndPage() throws Exception {
        NiuDataUtils.operateIconClick("3", "每日签到", "mine_page");
        // The first argument, "3", is not checked here; only the title and page fields are.
        JsonObject click = AppDriver.awaitEvent("operate_button_click");
        assertEquals("每日签到", click.get("content_title").getAsString());
        assertEquals("mine_page", click.get("current_page_id").getAsString());
    }

    @Test
    public void aPageViewCarriesNoFieldsOfTheEventBefore() throws Exception {
        NiuDataUtils.withdraw_pop_click("7", "提现");
        NiuDataUtils.trackViewPage("wallet_view_page", "钱包页面浏览");
        AppDriver.awaitEvent("withdraw_pop_click");
        // Both events are sent before either is awaited, so the page view is built after the
        // click; it must not have the click's position_id.
        assertFalse(AppDriver.awaitEvent("wallet_view_page").has("position_id"));
    }

    @Test
    public void theUserMobileInformationEventIsAManagementEvent() throws Exception {
        NiuDataUtils.user_mobile_information("风控");
        // This event is sent as "management" and not as the type the other events use.
        assertEquals("management", AppDriver.awaitEvent("user_mobile_information").get("event_type").getAsString());
    }
}
