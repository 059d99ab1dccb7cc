/*
 * Sends a web page link to WeChat through one lazily created instance, which registers the app id
 * with the SDK once. shareUrlToWx builds the page message and the request on the caller's thread.
 * A background thread then loads a 120 by 120 thumbnail through Glide, attaches it and sends the
 * request.
 */
package com.evvoto.evvoto.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.evvoto.evvoto.http.ApiConfigs;
import com.slh.library.LibraryApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat, scene 0 a chat and 1 the moments, with the image as thumbnail.
 */
public class WechatShareUtil {
    private static WechatShareUtil instance;
    private final IWXAPI api;

    private WechatShareUtil() {
        api = WXAPIFactory.createWXAPI(LibraryApplication.getContext(), ApiConfigs.WX_APP_ID, true);
        api.registerApp(ApiConfigs.WX_APP_ID);
    }

    /**
     * synchronized so that two threads calling at the same moment cannot both create and register
     * an instance.
     */
    public static synchronized WechatShareUtil getInstance() {
        if (instance == null) {
            instance = new WechatShareUtil();
        }
        return instance;
    }

    public void shareUrlToWx(String url, String title, String description, final String imageUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The word webpage followed by the current milliseconds keeps the transaction ids of
        // separate shares apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1 goes to a chat, so both 0 and any unexpected value share to a
        // chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The thumbnail is fetched off the main thread; without it the page is shared bare.
        new Thread() {
            @Override
            public void run() {
                try {
                    // submit(120, 120) asks Glide for a bitmap at that size, and get blocks until
                    // it is ready.
                    Bitmap thumb = Glide.with(LibraryApplication.getContext()).asBitmap().load(imageUrl).submit(120, 120).get();
                    msg.setThumbImage(thumb);
                } catch (Exception ignored) {
                }
                api.sendReq(req);
            }
        }.start();
    }
}
