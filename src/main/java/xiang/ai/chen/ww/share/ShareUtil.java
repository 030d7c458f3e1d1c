/*
 * Builds share payloads for three targets through one lazily created instance. QQ gets an ordinary
 * ACTION_SEND text intent. WeChat and Weibo get web-page objects through their SDKs, and in each
 * case the thumbnail comes from launcherIcon. None of the methods returns a result to the caller,
 * and none of them reads imageUrl.
 */
package xiang.ai.chen.ww.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ToastUtils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import xiang.ai.chen.R;
import xiang.ai.chen.wxapi.WeChatPay;

/**
 * Shares a web link to QQ, WeChat or Weibo. The image URL is never fetched: the launcher icon is
 * the thumbnail wherever one is needed.
 */
public class ShareUtil {
    /**
     * QQ's package name, used to aim the send intent straight at QQ.
     */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static ShareUtil instance = null;

    /**
     * Lazily creates the shared instance; the class holds no per-share state, so every caller gets
     * the same object.
     */
    public static ShareUtil getInstance() {
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) {
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }

    /**
     * A plain-text share (title, summary, link) sent to QQ, or to a chooser when QQ is not
     * installed.
     */
    public void QQ(Activity activity, String imageUrl, String title, String summary, String targetUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Everything goes into one text body; for example, title A, summary B and link u become
        // the three lines A, B and u.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + summary + "\n" + targetUrl);
        intent.setPackage(QQ_PACKAGE);
        // When QQ is missing, nothing resolves the aimed intent; clearing the package first lets
        // the chooser list every app that accepts text/plain.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, "分享到");
        }
        activity.startActivity(intent);
    }

    /**
     * iswx 1 shares to a chat (session), 0 to Moments (timeline).
     */
    public void Wechat(Activity activity, String imageUrl, String title, String description, String url, int iswx) {
        // The third argument, true, asks the SDK to check the signature of the installed WeChat
        // app.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WeChatPay.APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请安装微信客户端");
            return;
        }
        api.registerApp(WeChatPay.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(launcherIcon(activity));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Time-stamped so that each request carries its own transaction id: "webpage" followed by
        // the current milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any iswx other than 1, not just 0, falls through to Moments.
        req.scene = iswx == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * The result reaches the handler's WbShareCallback (the activity, or doResultIntent).
     */
    public void WeiBo(Activity activity, WbShareHandler handler, String imageUrl, String title, String content, String url) {
        // Registering on every call keeps the method usable with a handler that has never been
        // registered before.
        handler.registerApp();
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        // The share carries both a text object and a web page; the text joins title, content and
        // link with single spaces, e.g. "A B u".
        text.text = title + " " + content + " " + url;
        message.textObject = text;
        WebpageObject webpage = new WebpageObject();
        // Every share gets a new random identify, so no two shared page objects carry the same id.
        webpage.identify = UUID.randomUUID().toString();
        webpage.title = title;
        webpage.description = content;
        webpage.actionUrl = url;
        webpage.defaultText = content;
        webpage.setThumbImage(launcherIcon(activity));
        message.mediaObject = webpage;
        handler.shareMessage(message, false);
    }

    /**
     * The icon is decoded anew from the launcher mipmap on each call; nothing is cached.
     */
    private Bitmap launcherIcon(Activity activity) {
        return BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
    }
}
