package xiang.ai.chen.ww.entry;

/**
 * Posted once the Alipay account is bound; closes the binding steps.
 */
public class BindAliPaySuccess {
}
