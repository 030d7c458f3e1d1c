package xiang.ai.chen.wxapi;

/**
 * WeChat hands the answer to a sign-in (WeChatPay.getauth) to this fixed name. Like a payment's
 * result it is posted on EventBus (BindWeChatSfzActivity binds its code) and this screen closes.
 */
public class WXEntryActivity extends WXPayEntryActivity {
}
