package com.fenneLin.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares web pages to WeChat (chat or moments) through the WeChat open SDK. The tree names no WeChat app id. */
public class ShareUtils {

    private static final int THUMB_SIZE = 120;
    private static String invokeParam;

    /** Extra info ("invoke=...") handed back to the app when the shared page is opened from WeChat. */
    public static void setInvokeParam(String param) {
        invokeParam = param;
    }

    private static IWXAPI api(Context context) {
        return WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
    }

    public static boolean isWeixinSupported(Context context) {
        return api(context).isWXAppInstalled();
    }

    public static void shareWebPage(Context context, String link, String title, String content, Bitmap thumb, boolean timeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = content;
        msg.messageExt = invokeParam;
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api(context).sendReq(req);
    }
}
