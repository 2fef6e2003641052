/*
 * Builds analytics events and hands them to NiuDataAPI. Most public methods start with getJson(),
 * which replaces the shared static JSONObject and fills in device_id and pub_ip. They then add
 * event-specific keys through put() and finish with trackClick, trackCustom or the page-view
 * helpers, which set event_type and send the channel code, display name and object. Because every
 * method writes into that one field, the reset must come first, or keys from the previous event
 * would be sent again. trackViewPageST and trackViewPageED skip the reset and expect the caller to
 * have built the object, and all property values are stored as strings, with ints converted
 * through + "".
 */
package com.solvovia.flq.utils.event;

import android.text.TextUtils;

import com.quatatec.statistic.NiuDataAPI;
import com.solvovia.flq.config.BottomIconConfig;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.ui.main.bean.BottomIconBean;
import com.solvovia.flq.ui.main.bean.StatisticalBean;
import com.solvovia.flq.utils.ADUtils;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.DeviceUtils;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuDataUtils {
    /**
     * Holds the properties of the event being built. getJson() replaces it and the track helpers
     * read it, so building and sending one event must finish before another method starts on it.
     */
    private static JSONObject json;

    private static JSONObject getJson() {
        // The new object is assigned before publicEvent() runs, because publicEvent() writes into
        // the field through put(). Callers ignore the return value and keep using the field. Since
        // the common keys go in first, a later put of device_id or pub_ip would replace them.
        json = new JSONObject();
        publicEvent();
        return json;
    }


    private static void publicEvent() {
        // Called only from getJson(), after the field holds a fresh object, so these two keys
        // appear in every event built that way.
        put("device_id", AndroidUtil.getDeviceID());
        put("pub_ip", DeviceUtils.GetNetIp());
    }

    private static void trackClick(String channelCode, String eventName) {
        // event_type is put just before sending, so it replaces any event_type the caller set, and
        // the whole current object goes to trackClick as the properties.
        put("event_type", "click");
        NiuDataAPI.trackClick(channelCode, eventName, json);
    }

    private static void trackCustom(String channelCode, String eventName) {
        // Same flow as trackClick, but the event is reported through trackEvent with event_type
        // custom, the form this class uses for exposures and state changes.
        put("event_type", "custom");
        NiuDataAPI.trackEvent(channelCode, eventName, json);
    }

    /**
     * Builds its own object through getJson(), like the other event methods, with event_type set
     * to view_page.
     */
    public static void trackViewPage(String pageCode, String pageName) {
        getJson();
        put("event_type", "view_page");
        // Start and end are reported back to back from this one call. The properties are attached
        // only to onPageEnd, since onPageStart takes just the code and name.
        NiuDataAPI.onPageStart(pageCode, pageName);
        NiuDataAPI.onPageEnd(pageCode, pageName, json);
    }


    public static void trackViewPageST(String pageCode, String pageName) {
        // There is no reset here: event_type is added to whatever object pageViewStart or the
        // other start helpers built, and onPageStart receives only the code and name.
        put("event_type", "view_page");
        NiuDataAPI.onPageStart(pageCode, pageName);
    }

    public static void trackViewPageED(String pageCode, String pageName) {
        // Relies on the caller having reset and filled the object, as pageViewEnd,
        // pageViewEndHasPos, pageViewEndH5 and pageViewEndGame do, and the object goes out with
        // the end call.
        put("event_type", "view_page");
        NiuDataAPI.onPageEnd(pageCode, pageName, json);
    }

    /**
     * The values 0 to 6 are the same pageid cases tested by the StatisticalBean overloads of
     * trickADShow, trickADClick and trickADShowWithAdRequest.
     */
    public static final int page0 = 0;
    public static final int page1 = 1;
    public static final int page2 = 2;
    public static final int page3 = 3;
    public static final int page4 = 4;
    public static final int page5 = 5;

    public static final int page6 = 6;

    /**
     * JSONException is caught and only printed, so a failed put leaves the key out while the event
     * is still sent. With Android's JSONObject a null value removes the key instead of storing
     * null, so null arguments simply drop that field. Returns the field, though every caller
     * ignores it.
     */
    private static JSONObject put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 金币展示页面
     *
     * @param adChannel 入口名称
     * @param coinCount 金币数量
     */
    public static void trickCoinShow(String adChannel, String coinCount) {
        getJson();
        put("current_page_id", "home_page");
        put("ad_position_id", adChannel);
        put("coin_num", coinCount);
        trackCustom("coin_show", "金币展示页面");
    }

    /**
     * 悬浮窗点击
     */
    public static void homePageNewbieTaskClick() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("suspension_window_click", "首页悬浮窗点击");
    }

    /**
     * 老版本首页任务中心点击
     */
    public static void homePageTaskCenterClick() {
        getJson();
        put("current_page_id", "home_page");
        trackCustom("home_page_task_center_click", "老版首页任务中心点击");
    }


    /**
     * 广告位曝光
     */
    public static void trickAdIconShow(String contentTitle, String h5url) {
        getJson();
        put("current_page_id", "home_page");
        // position_id is always the literal "1" for this home-page slot, and trickAdIcon further
        // down sends the same keys.
        put("position_id", "1");
        put("content_title", contentTitle);
        put("h5_url", h5url);
        // trickAdIcon uses the same channel code ad_icon, but this one is a custom event and that
        // one a click, so event_type is what separates the exposure from the click.
        trackCustom("ad_icon", "双11弹窗曝光");
    }

    public static void trackCustomLogin(String channelCode, String eventName) {
        // Only the common keys and event_type custom are sent, with no current_page_id.
        getJson();
        trackCustom(channelCode, eventName);
    }


    /**
     * 金币领取弹窗曝光
     */
    public static void trickCoinPopShow(String sysName, String userType) {
        getJson();
        put("current_page_id", "金币领取弹窗页面");
        put("ad_source", sysName);
        put("user_type", userType);
        trackCustom("coin_pop_show", "金币领取弹窗曝光时");
    }


    /**
     * 我的页面运营位点击
     *
     * @param type
     */
    public static void hotActivityClick(String type) {
        getJson();
        put("current_page_id", "mine_page");
        // String concatenation turns a null type into the prefix followed by "null" rather than
        // dropping the key.
        put("button_type", "个人中心" + type);
        trackClick("mine_page_icon_click", "我的页面运营位点击");
    }


    /**
     * 首页广告位点击
     */
    public static void trickAdIcon(String contentTitle, String h5Url) {
        getJson();
        put("current_page_id", "home_page");
        put("position_id", "1");
        put("content_title", contentTitle);
        put("h5_url", h5Url);
        trackClick("ad_icon", "首页悬浮广告位");
    }

    /**
     * 提现按钮点击
     */
    public static void trickHomeWithDrawClick() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("cash_button_click", "提现按钮点击");
    }

    /**
     * 去赚钱点击
     */
    public static void trickToZhuanZhuanClick() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("go_earn_money_click", "去赚钱点击");
    }


    /**
     * 红包点击
     */
    public static void trickWalletClick() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("earn_pop_click", "新人福利红包弹窗点击");
    }

    /**
     * 个人中心-在线客服点击
     */
    public static void trickSeiviceClick() {
        getJson();
        put("current_page_id", "mine_page");
        trackClick("online_service_click", "在线客服按钮点击");
    }

    /**
     * 点击方法
     *
     * @param currentPageId 当前页面id
     * @param eventCode     事件代码
     * @param eventName     事件名称
     */
    public static void trickClickWithPageId(String currentPageId, String eventCode, String eventName) {
        getJson();
        // Generic click with a caller-chosen page id, and trickClickExitDialog builds the same
        // event.
        put("current_page_id", currentPageId);
        trackClick(eventCode, eventName);
    }

    /**
     * 互动广告点击
     */
    public static void trickHomeAdClick(String h5Url) {
        getJson();
        put("current_page_id", "mine_page");
        put("h5_url", h5Url);
        trackClick("hudong_icon_click", "互动广告点击时");
    }

    /**
     * 微信登录
     */
    public static void trickWXLogin() {
        getJson();
        put("current_page_id", "login_page");
        // login_type is a fixed text here, unlike login(), which takes it from the caller.
        put("login_type", "thirdparty_wechat_login：第三方微信联合登录");
        trackCustom("login", "登录成功");
    }

    /**
     * 阶段性活动领取点击
     */
    public static void trickStepStage(int triple, String activityTitle) {
        getJson();
        put("current_page_id", "home_page");
        // The int becomes its decimal string, so 30 gives "30", and stage carries the activity
        // title.
        put("coin_num", triple + "");
        put("stage", activityTitle);
        trackClick("get_coin_button_click", "“领取金币”按钮点击");
    }

    /**
     * 新版阶段性活动领取点击
     */
    public static void trickNewStepStage(int coinCount, String activity) {
        getJson();
        put("current_page_id", "home_page");
        put("coin_num", coinCount + "");
        put("stage", activity);
        trackClick("get_step_coin_button_click", "领取步数阶段性金币点击");
    }
    /**
     * 幸运金币点击
     */
    public static void trickCoinBull(int triple, String showPosition) {
        getJson();
        put("current_page_id", "home_page");
        put("coin_num", triple + "");
        put("position_id", showPosition);
        trackClick("coin_click", "“幸运金币”点击");
    }

    /**
     * 新版幸运金币点击
     */
    public static void trickNewCoinBull(int coinCount, String showPosition) {
        getJson();
        put("current_page_id", "home_page");
        put("coin_num", coinCount + "");
        put("position_id", showPosition);
        trackClick("lucky_coin_button_click", "幸运金币点击");
    }


    /**
     * 幸运金币翻倍领取点击
     */
    public static void trickDoubleCoin() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("coin_pop_double_coin_click", "“幸运金币”弹窗翻倍按钮点击");
    }

    /**
     * 首页红包点击
     *
     * @param buttonType 类型
     * @param coinCount  红包数量
     */
    public static void trickHomeWalletClick(String buttonType, String coinCount) {
        getJson();
        put("current_page_id", "home_page");
        put("button_type", buttonType);
        put("coin_num", coinCount);
        trackClick("red_envelopes_click", "红包点击");
    }

    /**
     * 广告曝光
     *
     * @param pageId            当前页面id
     * @param ad_position_id    广告编码
     * @param ad_type           广告形式编码
     * @param ad_id             广告ID
     * @param ad_title          广告标题
     * @param ad_source         广告来源
     * @param ad_agency         广告平台
     * @param ad_request_status 广告请求状态
     */
    public static void trickADShow(int pageId, String ad_position_id, String ad_type, String ad_id, String
            ad_title, String ad_source, int ad_agency, String ad_request_status) {
        getJson();
        // Only pageId 0, 1 and 2 set current_page_id, and any other value leaves the key out.
        // Unlike the StatisticalBean overload, 0 maps to home_page here.
        if (0 == pageId) {
            put("current_page_id", "home_page");
        } else if (1 == pageId) {
            put("current_page_id", "开屏页");
        } else if (2 == pageId) {
            put("current_page_id", "earn_page");
        }
        put("ad_position_id", ad_position_id);
        put("ad_type", ad_type);
        put("ad_id", ad_id);
        put("ad_title", ad_title);
        put("ad_source", ad_source);
        // Agency codes 2 and 1 each map to a text label, and any other code sends no ad_agency
        // key.
        if (ad_agency == 2) {
            put("ad_agency", "优量汇");
        } else if (ad_agency == 1) {
            put("ad_agency", "穿山甲");
        }
        // The request status goes out under the key ad_request.
        put("ad_request", ad_request_status);
        trackCustom("ad_show", "广告展示曝光");
    }


    /**
     * 广告请求
     */
    public static void trickAdRequest(StatisticalBean bean, String currentPageId) {
        getJson();
        // When the bean's ad_id is null or empty, its ad_position_id is used instead. For example,
        // ad_id "" with ad_position_id "12" sends "12". The ad_id key is then filled from
        // getCodeId().
        put("ad_position_id", TextUtils.isEmpty(bean.getAd_id()) ? bean.getAd_position_id() : bean.getAd_id());
        put("ad_id", bean.getCodeId());
        // Any source other than 2 gets the second label, so unlike the other ad methods ad_agency
        // is always present here.
        if (bean.getSource() == 2) {
            put("ad_agency", "优量汇");
        } else {
            put("ad_agency", "穿山甲");
        }
        // The page id passed in is stored under ad_source, and no current_page_id is set.
        put("ad_source", currentPageId);
        trackCustom("ad_request", "广告请求");

    }

    public static void trickADShow(StatisticalBean bean) {
        // A null bean sends nothing and returns before getJson(), so the shared object keeps its
        // previous contents.
        if (bean == null) {
            return;
        }
        getJson();
        // pageid 0 reports home_popup01_page, and 3 and 4 both report App_back. Values outside 0
        // to 6 leave current_page_id out.
        if (bean.getPageid() == 0) {
            put("current_page_id", "home_popup01_page");
        } else if (1 == bean.getPageid()) {
            put("current_page_id", "开屏页");
        } else if (2 == bean.getPageid()) {
            put("current_page_id", "earn_page");
        } else if (3 == bean.getPageid()) {
            put("current_page_id", "App_back");
        }else if (4 == bean.getPageid()) {
            put("current_page_id", "App_back");
        }
        else if (5 == bean.getPageid()) {
            put("current_page_id", "mine_page");
        }
         else if (6 == bean.getPageid()) {
            put("current_page_id", "see_video_list_page");
        }
        put("ad_position_id", bean.getAd_position_id());
        put("ad_type", bean.getAd_type());
        put("ad_id", bean.getAd_id());
        put("ad_title", bean.getAd_title());
        put("ad_source", bean.getAd_source());
        if (bean.getSource() == 2) {
            put("ad_agency", "优量汇");
        } else if (bean.getSource() == 1) {
            put("ad_agency", "穿山甲");
        }
        put("ad_request", bean.getAd_request());
        trackCustom("ad_show", "广告展示曝光");
    }
    public static void trickADShowH5(StatisticalBean bean) {
        // A null bean sends nothing. The page id is copied from the bean, so no pageid mapping
        // happens in this variant.
        if (bean == null) {
            return;
        }
        getJson();
        put("current_page_id", bean.getCurrent_page_id());
        put("ad_position_id", bean.getAd_position_id());
        put("ad_type", bean.getAd_type());
        put("ad_id", bean.getAd_id());
        put("ad_title", bean.getAd_title());
        put("ad_source", bean.getAd_source());
        if (bean.getSource() == 2) {
            put("ad_agency", "优量汇");
        } else if (bean.getSource() == 1) {
            put("ad_agency", "穿山甲");
        }
        put("ad_request", bean.getAd_request());
        trackCustom("ad_show", "广告展示曝光");
    }

    public static void trickADClickH5(StatisticalBean bean) {
        if (bean == null) {
            return;
        }
        getJson();
        put("current_page_id", bean.getCurrent_page_id());
        put("ad_position_id", bean.getAd_position_id());
        put("ad_type", bean.getAd_type());
        put("ad_id", bean.getAd_id());
        put("ad_title", bean.getAd_title());
        put("ad_source", bean.getAd_source());
        if (bean.getSource() == 2) {
            put("ad_agency", "优量汇");
        } else if (bean.getSource() == 1) {
            put("ad_agency", "穿山甲");
        }
        put("ad_request", bean.getAd_request());
        // The display name depends on whether the bean's own ad_source contains the limited-time
        // reward text. ad_source must be non-null, since contains() is called on it after the
        // object has been filled.
        trackClick("ad_click", bean.getAd_source().contains("限时奖励") ? "限时奖励弹窗点击" : "广告点击");
    }


    public static void trickADShowWithAdRequestH5(StatisticalBean bean) {
        if (bean == null) {
            return;
        }
        getJson();
        String adShowPage = "广告展示曝光";
        // The rewrite must come before current_page_id is read further down, and it stays on the
        // caller's bean. This exact source name also contains the limited-time reward text, so it
        // gets the limited-time display name too.
        if (TextUtils.equals(bean.getAd_source(), "赚赚页签到奖励-限时奖励")) {
            bean.setCurrent_page_id("earn_page");
        }
        // ad_source must be non-null, since contains() is called on it directly.
        if (bean.getAd_source().contains("限时奖励")) {
            adShowPage = "限时奖励弹窗曝光";
        }

        put("current_page_id", bean.getCurrent_page_id());
        put("ad_position_id", bean.getAd_position_id());
        put("ad_type", bean.getAd_type());
        put("ad_id", bean.getAd_id());
        put("ad_title", bean.getAd_title());
        put("ad_source", bean.getAd_source());
        put("ad_request", bean.getAd_request());
        if (bean.getSource() == 2) {
            put("ad_agency", "优量汇");
        } else if (bean.getSource() == 1) {
            put("ad_agency", "穿山甲");
        }

        trackCustom("ad_show", adShowPage);
    }

    public static void trickADShowWithAdRequest(StatisticalBean bean) {
        if (bean == null) {
            return;
        }
        getJson();
        String eventId = "ad_show";
        String adShowPage = "广告展示曝光";

        // pageid 1, pageid 2 and values outside 0 to 6 keep the default ad_show code and name,
        // while 0, 3, 4, 5 and 6 switch to popup-style codes and names.
        if (0 == bean.getPageid()) {
            put("current_page_id", "home_popup01_page");
            eventId = "popup01_ad";
            adShowPage = "点击首页金币后弹窗";
        } else if (1 == bean.getPageid()) {
            put("current_page_id", "开屏页");
        } else if (2 == bean.getPageid()) {
            put("current_page_id", "earn_page");
        } else if (3 == bean.getPageid()) {
            put("current_page_id", "App_back");
            eventId = "popup";
            adShowPage = "用户退出App挽留弹窗";
        }  else if (4 == bean.getPageid()) {
            put("current_page_id", "App_back");
            eventId = "popup01";
            adShowPage = "退出挽留弹窗点击获取广告后弹窗";
        } else if (5 == bean.getPageid()) {
            // For pageid 5 and 6 the bean's ad_source and ad_position_id are overwritten before
            // they are read further down. The fixed values are what gets sent, and the caller's
            // bean keeps them afterwards.
            put("current_page_id", "mine_page");
            eventId = "surprised_popup";
            adShowPage = "我的页面惊喜金币弹窗";
            bean.setAd_source("我的页面惊喜金币弹窗");
            bean.setAd_position_id("41");
        } else if (6 == bean.getPageid()) {
            put("current_page_id", "see_video_list_page");
            eventId = "surprised_popup";
            adShowPage = "看看页面-惊喜金币弹窗";
            bean.setAd_source("看看页面-惊喜金币弹窗");
            bean.setAd_position_id("39");
        }

        // This checks the global ADUtils.adSource, not the bean, and runs after the pageid branch,
        // so it wins. For example, pageid 3 would send channel popup, but with the limited-time
        // reward text in ADUtils.adSource it sends ad_show with the limited-time exposure name,
        // while current_page_id stays App_back.
        if (ADUtils.adSource.contains("限时奖励")) {
            eventId = "ad_show";
            adShowPage = "限时奖励弹窗曝光";
        }
        put("ad_position_id", bean.getAd_position_id());

        put("ad_type", bean.getAd_type());

        put("ad_id", bean.getAd_id());
        put("ad_title", bean.getAd_title());
        put("ad_source", bean.getAd_source());
        put("ad_request", bean.getAd_request());
        if (bean.getSource() == 2) {
            put("ad_agency", "优量汇");
        } else if (bean.getSource() == 1) {
            put("ad_agency", "穿山甲");
        }

        trackCustom(eventId, adShowPage);
    }

    /**
     * 如何赚钱点击
     */
    public static void trickEarnMethod() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("how_to_earn_money_click", "“如何赚钱”按钮点击");
    }

    /**
     * 种红包
     */
    public static void trickGrowRedPacketClick() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("grow_red_packet_click", "种红包点击");
    }

    /**
     * 悬浮窗
     */
    public static void trickFloatingWindowClick() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("floating_window", "悬浮窗点击");
    }

    /**
     * 新版如何赚钱
     */
    public static void trickNewEarnMethod() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("how_to_earn_money_click", "如何赚钱点击");

    }

    public static void trickADClick(int pageId, String ad_position_id, String ad_type, String ad_id, String
            ad_title, String ad_source, int ad_agency, String ad_request_status) {
        getJson();
        // Mirrors the int overload of trickADShow, including which pageIds and agency codes set
        // keys, but reports an ad_click click event.
        if (0 == pageId) {
            put("current_page_id", "home_page");
        } else if (1 == pageId) {
            put("current_page_id", "开屏页");
        } else if (2 == pageId) {
            put("current_page_id", "earn_page");
        }

        put("ad_position_id", ad_position_id);
        put("ad_type", ad_type);
        put("ad_id", ad_id);
        put("ad_title", ad_title);
        put("ad_source", ad_source);
        if (ad_agency == 2) {
            put("ad_agency", "优量汇");
        } else if (ad_agency == 1) {
            put("ad_agency", "穿山甲");
        }
        put("ad_request", ad_request_status);
        trackClick("ad_click", "广告点击");
    }

    public static void trickADClick(StatisticalBean bean) {
        if (bean == null) {
            return;
        }
        getJson();
        // Uses the same pageid mapping as the StatisticalBean overload of trickADShow.
        if (bean.getPageid() == 0) {
            put("current_page_id", "home_popup01_page");
        } else if (1 == bean.getPageid()) {
            put("current_page_id", "开屏页");
        } else if (2 == bean.getPageid()) {
            put("current_page_id", "earn_page");
        } else if (3 == bean.getPageid()) {
            put("current_page_id", "App_back");
        }else if (4 == bean.getPageid()) {
            put("current_page_id", "App_back");
        }
        else if (5 == bean.getPageid()) {
            put("current_page_id", "mine_page");
        }
      else  if (6 == bean.getPageid()) {
            put("current_page_id", "see_video_list_page");
        }
        put("ad_position_id", bean.getAd_position_id());
        put("ad_type", bean.getAd_type());
        put("ad_id", bean.getAd_id());
        put("ad_title", bean.getAd_title());
        put("ad_source", bean.getAd_source());
        if (bean.getSource() == 2) {
            put("ad_agency", "优量汇");
        } else if (bean.getSource() == 1) {
            put("ad_agency", "穿山甲");
        }
        put("ad_request", bean.getAd_request());
        // The display name depends on the global ADUtils.adSource, not on the bean's ad_source as
        // in trickADClickH5.
        trackClick("ad_click", ADUtils.adSource.contains("限时奖励") ? "限时奖励弹窗点击" : "广告点击");
    }


    /**
     * 点击bottom
     *
     * @param position 位置
     */
    public static void trickClickBottomTab(int position) {
        getJson();
        String CurrentPageId = "";
        String channel_code = "";
        String eventName = "";
        // position is zero-based here, 0 to 3. Any other value sends an empty channel code, an
        // empty name and an empty current_page_id.
        if (position == 0) {
            CurrentPageId = "home_page";
            channel_code = "home_click";
            eventName = "底部导航栏首页入口点击";
        } else if (position == 1) {
            CurrentPageId = "invite_page";
            channel_code = "invite_click";
            eventName = "底部导航栏邀请入口点击";
        } else if (position == 2) {
            CurrentPageId = "activity_page";
            channel_code = "activity_click";
            eventName = "底部导航栏活动入口点击";
        } else if (position == 3) {
            channel_code = "mine_click";
            CurrentPageId = "mine_page";
            eventName = "底部导航栏我的入口点击";
        }

        put("current_page_id", CurrentPageId);
        trackClick(channel_code, eventName);
    }

    public static void trickTab(int position) {
        // Any exception while reading the config or building the event is swallowed and no event
        // is sent. Examples are position 0, which makes the index -1, or a position past the end
        // of the list.
        try {
            getJson();
            // unmatched tabs are reported with the home tab event and no current_page_id
            String channel_code = "home_click";
            String eventName = "底部导航栏首页入口点击";
            List<BottomIconBean.DataBean> config = BottomIconConfig.getBottomIconBean().getData();
            if (config != null && config.size() > 0) {
                // position is one-based here because of position - 1, while trickClickBottomTab is
                // zero-based.
                BottomIconBean.DataBean dataBean = config.get(position - 1);
                // preIconName selects the tab kind: "1" is home, "3" is invite or activity, and
                // "4" is mine. Any other text keeps the defaults set above.
                if ("1".equals(dataBean.getPreIconName())) {
                    channel_code = "home_click";
                    eventName = "底部导航栏首页入口点击";
                    put("current_page_id", "home_page");
                } else if ("2".equals(dataBean.getPreIconName())) {
                    // keeps the default home tab event
                } else if ("3".equals(dataBean.getPreIconName())) {
                    // A "3" tab counts as invite when its link URL contains "/share", and
                    // otherwise as activity. A null link URL throws and is swallowed, so nothing
                    // is sent.
                    if (dataBean.getLinkUrl().contains("/share")) {
                        channel_code = "invite_click";
                        eventName = "底部导航栏邀请入口点击";
                        put("current_page_id", "invite_page");
                    } else {
                        channel_code = "activity_click";
                        eventName = "底部导航栏活动入口点击";
                        put("current_page_id", "activity_page");
                    }
                } else if ("4".equals(dataBean.getPreIconName())) {
                    channel_code = "mine_click";
                    eventName = "底部导航栏我的入口点击";
                    put("current_page_id", "mine_page");
                }
                trackClick(channel_code, eventName);
            } else {
                // Without a config, the one-based position alone picks the tab, in the order home,
                // invite, activity, mine.
                if (position == 1) {
                    channel_code = "home_click";
                    eventName = "底部导航栏首页入口点击";
                    put("current_page_id", "home_page");
                } else if (position == 2) {
                    channel_code = "invite_click";
                    eventName = "底部导航栏邀请入口点击";
                    put("current_page_id", "invite_page");
                } else if (position == 3) {
                    channel_code = "activity_click";
                    eventName = "底部导航栏活动入口点击";
                    put("current_page_id", "activity_page");
                } else if (position == 4) {
                    channel_code = "mine_click";
                    eventName = "底部导航栏我的入口点击";
                    put("current_page_id", "mine_page");
                }
                trackClick(channel_code, eventName);
            }
        } catch (Exception ignored) {

        }
    }


    public static void trickShowReadBag() {
        // Exposure counterpart of trickClickReadBag. It shares the earn_pop_show channel with
        // earnPopShow but adds a page id.
        getJson();
        put("current_page_id", "home_page");
        trackCustom("earn_pop_show", "新人福利红包弹窗展示");

    }

    public static void trickClickReadBag() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("earn_pop_click", "新人福利红包弹窗点击");

    }

    public static void trickClickExitDialog(String page_id, String code, String name) {
        getJson();
        put("current_page_id", page_id);
        trackClick(code, name);
    }

    public static void trickClickGuideCoin(String position_id, String coinum, String code, String name) {
        getJson();
        // current_page_id is fixed to pop_guide_page, while the channel code and name come from
        // the caller.
        put("current_page_id", "pop_guide_page");
        put("position_id", position_id);
        put("coin_num", coinum);

        trackClick(code, name);
    }

    public static void trickCustomGuide(String current_page_id, String code, String name) {
        getJson();
        put("current_page_id", current_page_id);
        trackCustom(code, name);
    }

    public static void video_play(String contentid, String title) {
        getJson();
        put("current_page_id", "see_video_list_page");
        put("content_id", contentid);
        put("content_title", title);
        // The category and tag keys are sent as empty strings, so they are present in every video
        // click instead of being left out.
        put("content_cate_id", "");
        put("content_cate_name", "");
        put("content_tag_id", "");
        put("content_tag_name", "");
        trackClick("video_enter_click", "视频点击");
    }

    public static void video_list_ad_click(String ad_position_id, String ad_type, String ad_id, String ad_title, String ad_source, String ad_agency, String ad_request) {
        getJson();
        put("current_page_id", "see_video_list_page");
        put("ad_position_id", ad_position_id);
        put("ad_type", ad_type);
        put("ad_id", ad_id);
        put("ad_title", ad_title);
        put("ad_source", ad_source);
        put("ad_agency", ad_agency);
        put("ad_request", ad_request);
        trackClick("ad_click", "广告点击");
    }


    public static void video_list_ad_show(String ad_position_id, String ad_type, String ad_id, String ad_title, String ad_source, String ad_agency, String ad_request) {
        getJson();
        put("current_page_id", "see_video_list_page");
        put("ad_position_id", ad_position_id);
        put("ad_type", ad_type);
        put("ad_id", ad_id);
        put("ad_title", ad_title);
        put("ad_source", ad_source);
        put("ad_agency", ad_agency);
        put("ad_request", ad_request);
        trackCustom("ad_show", "广告展示曝光");
    }

    public static void video_detail_ad_click(String ad_position_id, String ad_type, String ad_id, String ad_title, String ad_source, String ad_agency) {
        getJson();
        put("current_page_id", "see_video_detail_page");
        put("ad_position_id", ad_position_id);
        put("ad_type", ad_type);
        put("ad_id", ad_id);
        put("ad_title", ad_title);
        put("ad_source", ad_source);
        put("ad_agency", ad_agency);
        // ad_request is a fixed value here, as in usercenter_ad_click, while the list and exposure
        // variants take it from the caller.
        put("ad_request", "20000");
        trackClick("ad_click", "广告点击");
    }



    public static void video_detail_ad_show_click(String ad_position_id, String ad_type, String ad_id, String ad_title, String ad_source, String ad_agency , String ad_request) {
        // Sends a custom ad_show exposure on see_video_detail_page with the caller's ad_request.
        // ad_agency is passed through as text with no code mapping.
        getJson();
        put("current_page_id", "see_video_detail_page");
        put("ad_position_id", ad_position_id);
        put("ad_type", ad_type);
        put("ad_id", ad_id);
        put("ad_title", ad_title);
        put("ad_source", ad_source);
        put("ad_agency", ad_agency);
        put("ad_request", ad_request);
        trackCustom("ad_show", "广告展示曝光");
    }

    public static void pageViewStart(String CurrentPageId, String code, String page) {
        // Resets and fills the object, then trackViewPageST passes only the code and name to
        // onPageStart, and the filled object stays in the field.
        getJson();
        put("current_page_id", CurrentPageId);
        trackViewPageST(code, page);
    }

    public static void pageViewStartHasPos(String CurrentPageId, String code, String page, String position_id) {
        getJson();
        put("current_page_id", CurrentPageId);
        put("position_id", position_id);
        trackViewPageST(code, page);
    }


    public static void pageViewStartH5(String CurrentPageId, String page) {
        getJson();
        put("current_page_id", CurrentPageId);
        // The page code is derived from the page id, so the start and end calls for the same id
        // report the same code.
        trackViewPageST(getViewPageH5Code(CurrentPageId), page);
    }

    public static void pageViewEndH5(String CurrentPageId, String page) {
        getJson();
        put("current_page_id", CurrentPageId);
        trackViewPageED(getViewPageH5Code(CurrentPageId), page);
    }


    public static void pageViewStartGame() {
        getJson();
        // Start and end of this page use the same fixed page id, code and name, so the pair
        // matches without caller input.
        put("current_page_id", "baoqu_game_page");
        trackViewPageST("baoqu_game_view_page", "豹趣小游戏页面浏览");
    }

    public static void pageViewEndGame() {
        getJson();
        put("current_page_id", "baoqu_game_page");
        trackViewPageED("baoqu_game_view_page", "豹趣小游戏页面浏览");
    }

    private static String getViewPageH5Code(String code) {
        // Appends a fixed suffix, so "task_page" becomes "task_page_view_page" and a null code
        // gives "null_view_page".
        return code + "_view_page";
    }

    /**
     * 当前钻石点击
     */
    public static void earn_guide_click() {
        getJson();
        put("current_page_id", "mine_page");
        trackClick("current_coin_click", "当前钻石点击");
    }

    /**
     * 金额点击
     */
    public static void money_click() {
        getJson();
        put("current_page_id", "mine_page");
        trackClick("money_click", "金额点击");
    }


    /**
     * 赚钱攻略
     */
    public static void how_to_earn_money_click() {
        getJson();
        put("current_page_id", "mine_page");
        trackClick("how_to_earn_money_click", "赚钱攻略点击");
    }

    /**
     * 步数记录
     */
    public static void step_record_click() {

        getJson();
        put("current_page_id", "mine_page");
        trackClick("step_record_click", "步数记录点击");
    }

    /**
     * 设置点击
     */
    public static void set_click() {

        getJson();
        put("current_page_id", "mine_page");
        trackClick("set_click", "设置点击");
    }

    /**
     * 签到翻倍领金币点击
     */
    public static void sign_in_get_double_coin_click(String day_count, String coin_num) {
        getJson();
        put("current_page_id", "earn_page");
        put("day_count", day_count);
        put("coin_num", coin_num);
        trackClick("sign_in_get_double_coin_click", "签到翻倍领金币点击");
    }


    public static void usercenter_ad_show(String ad_position_id, String ad_type, String ad_id, String ad_title, String ad_source, int ad_agency, int ad_request) {
        getJson();
        put("current_page_id", "mine_page");
        put("ad_position_id", ad_position_id);
        put("ad_type", ad_type);
        put("ad_id", ad_id);
        put("ad_title", ad_title);
        if (ad_agency == 2) {
            put("ad_agency", "优量汇");
        } else if (ad_agency == 1) {
            put("ad_agency", "穿山甲");
        }
        put("ad_source", ad_source);
        // The int request value becomes its decimal string, and ad_agency uses the same 2 and 1
        // code mapping as the ad methods above.
        put("ad_request", ad_request + "");
        trackCustom("ad_show", "广告展示曝光");
    }

    public static void usercenter_ad_click(String ad_position_id, String ad_type, String ad_id, String ad_title, String ad_source, int ad_agency) {
        getJson();
        put("current_page_id", "mine_page");
        put("ad_position_id", ad_position_id);
        put("ad_type", ad_type);
        put("ad_id", ad_id);
        put("ad_title", ad_title);
        if (ad_agency == 2) {
            put("ad_agency", "优量汇");
        } else if (ad_agency == 1) {
            put("ad_agency", "穿山甲");
        }
        put("ad_source", ad_source);
        put("ad_request", "20000");
        trackClick("ad_click", "广告点击");
    }

    public static void pageViewEnd(String CurrentPageId, String code, String page) {
        getJson();
        put("current_page_id", CurrentPageId);
        trackViewPageED(code, page);
    }

    public static void pageViewEndHasPos(String CurrentPageId, String code, String page, String position_id) {
        getJson();
        put("current_page_id", CurrentPageId);
        put("position_id", position_id);
        trackViewPageED(code, page);
    }

    /**
     * 登录成功
     */
    public static void login(String channelCode, String eventName) {
        getJson();
        // The two parameters land under login_type and user_type rather than being used as channel
        // code and name, and the channel sent is always login.
        put("login_type", channelCode);
        put("user_type", eventName);
        trackCustom("login", "登录成功");
    }

    /**
     * 邀请好友点击
     */
    public static void invite_friend() {
        getJson();
        put("current_page_id", "mine_page");
        trackClick("invite_friend", "邀请好友");
    }

    public static void banner_click(int position_id, String content_title, String h5url) {
        getJson();
        put("current_page_id", "home_page");
        put("position_id", position_id + "");
        put("content_title", content_title);
        put("h5_url", h5url);
        trackClick("banner_click", "首页banner点击");
    }

    public static void new_banner_click(int position_id, String content_title, String h5url) {
        getJson();
        put("current_page_id", "home_page");
        put("position_id", position_id + "");
        put("content_title", content_title);
        put("h5_url", h5url);
        trackClick("banner_click", "首页底部Banner点击");
    }

    public static void step_exchange_click(String coin_num) {
        getJson();
        put("current_page_id", "home_page");
        put("coin_num", coin_num);
        trackClick("step_exchange_coin_button_click", "步数兑换点击");
    }

    public static void withdraw_click() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("withdraw_click", "提现助力点击");
    }

    public static void withdraw_pop_click(String position_id, String content_title) {
        getJson();
        put("position_id", position_id);
        put("content_title", content_title);
        trackClick("withdraw_pop_click", "提现助力弹窗点击");
    }

    public static void repairCoin(int triple) {
        getJson();
        put("current_page_id", "home_page");
        put("coin_num", triple + "");
        trackClick("replacement_coin_click", "补领金币点击");
    }

    public static void openNotify() {
        getJson();
        put("current_page_id", "home_page");
        trackClick("authorization_immediately_click", "开启通知栏按钮点击");
    }

    public static void switch_click(String buttonType) {
        getJson();
        put("current_page_id", "home_page");
        put("button_type", buttonType);
        trackClick("double_click", "自动翻倍点击");
    }

    public static void user_mobile_information(String eventname) {
        getJson();
        // Two separate preference helpers are created, one for the customer id and one for the
        // phone number.
        put("user_id", new ImplPreferencesHelper().getCustomerId());
        put("phone_num", new ImplPreferencesHelper().getPhoneNum());
        // event_type is set directly because this event bypasses trackCustom and trackClick.
        put("event_type", "management");
        // login_type takes one of three values: the third-party label when isWxLogin() is true,
        // the guest label for any other login, and an empty string when not logged in.
        if (AndroidUtil.isLogin()) {
            if (AndroidUtil.isWxLogin()) {
                put("login_type", "微信登陆");
            } else {
                put("login_type", "游客登陆");
            }
        } else {
            put("login_type", "");
        }
        // Unlike the other helpers, this uses the four-argument trackEvent, with management as
        // both the event_type and the first argument.
        NiuDataAPI.trackEvent("management", "user_mobile_information", "风控", json);
    }

    /**
     * 邀请分享点击
     */
    public static void shareClick(String channel_type) {
        getJson();
        put("current_page_id", "standards_competition_index_page");
        put("content_title", channel_type);
        trackClick("share_click", "分享点击");
    }

    public static void loginRisk(String loginType, String loginResult) {
        getJson();
        // gold_sum is left empty here, while appListRisk and coldStartRisk fill it from
        // AppApplication.userGold.
        put("gold_sum", "");
        put("login_type", loginType);
        put("login_result", loginResult);
        trackRisk("login", "用户登陆");
    }

    public static void appListRisk(int setp_sum, String applist) {
        getJson();
        put("applist", applist);
        put("step_sum", setp_sum + "");
        // The gold value is read from a static field on AppApplication at call time and converted
        // to a string.
        put("gold_sum", AppApplication.userGold + "");
        trackRisk("load_applist", "用户APPlist");
    }

    public static void coldStartRisk(int setp_sum, String photo_num, String calls_num, String missed_calls_num,
                                     String address_books_num, String messages_num, String unread_messages_num) {

        getJson();
        put("step_sum", setp_sum + "");
        put("gold_sum", AppApplication.userGold + "");
        // Every count except step_sum arrives as a string and is stored unchanged.
        put("photo_num", photo_num);
        put("calls_num", calls_num);
        put("missed_calls_num", missed_calls_num);
        put("address_books_num", address_books_num);
        put("messages_num", messages_num);
        put("unread_messages_num", unread_messages_num);
        trackRisk("cold_start", "冷启动APP时");
    }


    /**
     * 运营位按钮点击
     */
    public static void operateIconClick(String position_id, String content_title, String current_page_id) {
        getJson();
        put("current_page_id", current_page_id);
        put("position_id", position_id);
        put("content_title", content_title);
        trackClick("operate_button_click", "运营位按钮点击");
    }

    public static void bindPhoneNumSuccess(boolean isOneKey) {
        getJson();
        // The same two labels go under user_type here and under button_type in bindPhoneNumClick,
        // with a custom event here and a click there.
        if (isOneKey) {
            put("user_type", "一键绑定");
        } else {
            put("user_type", "验证码绑定");
        }

        trackCustom("binding_type", "绑定方式");
    }

    public static void bindPhoneNumClick(boolean isOneKey) {
        getJson();

        if (isOneKey) {
            put("button_type", "一键绑定");
        } else {
            put("button_type", "验证码绑定");
        }

        trackClick("binding_phone_number_page_click", "绑定手机号页面点击");
    }


    /**
     * 城主入口点击
     */
    public static void cityLordClick() {
        getJson();
        // No current_page_id is set, so only the common keys and event_type are sent.
        trackClick("city_lord_click", "城主入口点击");
    }

    /**
     * 新人福利红包弹窗被点击
     */
    public static void earnPopClick() {
        getJson();
        trackClick("earn_pop_click", "新人福利红包弹窗点击");
    }


    /**
     * 新人福利红包弹窗弹出
     */
    public static void earnPopShow() {
        getJson();
        trackCustom("earn_pop_show", "新人福利红包弹窗展示");
    }

    /**
     * 分享按钮点击
     */
    public static void shareClick(int shareType) {
        getJson();
        // Only share types 1 to 3 set button_type, and other values send the click without it. The
        // String overload of shareClick uses the same channel code with a different name and page
        // id.
        if (shareType == 1) {
            put("button_type", "朋友圈");
        } else if (shareType == 2) {
            put("button_type", "微信好友");
        } else if (shareType == 3) {
            put("button_type", "面对面扫码");
        }
        trackClick("share_click", "分享按钮点击");
    }

    // risk events are not sent anywhere
    private static void trackRisk(String channelCode, String eventName) {
    }
}
