/*
 * Result entry point for the WeChat SDK. The IWXAPI built in onCreate parses the launching intent
 * and calls back onResp. onNewIntent does the same when an existing instance receives a later
 * result. Requests coming from WeChat (onReq) are ignored.
 */
package xiang.ai.chen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a payment (WeChatPay.start) to this fixed name. The result is posted
 * on EventBus (TripDetailActivity reloads the order on errCode 0) and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatPay.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the result currently being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Closed first, so a progress dialog that the answer opens (BaseSubscriber) goes on the
        // screen below.
        finish();
        // Every BaseResp is posted unfiltered; each subscriber picks the response type and errCode
        // it cares about.
        EventBus.getDefault().post(resp);
    }
}
