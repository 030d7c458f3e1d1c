/*
 * Stand-in for the Weibo SDK's WbShareHandler (the served 4.x has no WbShareHandler): there is no
 * Weibo app here, so every share fails. shareMessage tells the activity at once when it is a
 * WbShareCallback; otherwise the failure waits for the next doResultIntent (from the activity's
 * onNewIntent), which reports it to the callback given there.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean failurePending;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always true and registers nothing, while the SDK's answer depends on the Weibo app.
     */
    public boolean registerApp() {
        return true;
    }

    /**
     * The message and clientOnly are ignored, and the share always fails.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareFail();
        } else {
            failurePending = true;
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (!failurePending) return;
        failurePending = false;
        callback.onWbShareFail();
    }
}
