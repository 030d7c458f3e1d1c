/*
 * Subclasses the push SDK's GTIntentService, whose callbacks report the SDK's events; only two of
 * them have bodies. onReceiveMessageData turns the payload bytes into a string, wraps it in a
 * pooled Message and passes it to App.sendMessage. onReceiveClientId only writes the id to the
 * error log. Every other callback drops its event.
 */
package xiang.ai.chen.ww.push;

import android.content.Context;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

import xiang.ai.chen.activity.App;

/**
 * Receives push events. A transparent message's payload (UserMsg JSON) goes to App's handler as
 * what 0, which posts it to BaseActivity.onMessageEvent. The client id is only logged here; the
 * app sends it to the server itself (app_update_aut).
 */
public class GeTuiService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("推送clientid: " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Message message = Message.obtain();
        message.what = 0;
        // The payload is decoded explicitly as UTF-8, so Chinese text in the JSON survives
        // whatever the platform default charset is.
        message.obj = new String(msg.getPayload(), StandardCharsets.UTF_8);
        App.sendMessage(message);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
