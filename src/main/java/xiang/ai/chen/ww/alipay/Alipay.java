/*
 * Builds one Alipay order string from the fields fixed at construction, then hands it to the SDK's
 * PayTask. The result map comes back on the main thread, where it is read as success, cancel or
 * failure. The listener is always called once per startPay, after any toast.
 */
package xiang.ai.chen.ww.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;

import xiang.ai.chen.ww.util.RxUtil;

/**
 * One Alipay payment. payType 0 is a trip fare, 1 a cancellation fee; like WeChatPay, it goes
 * into the body after the coupon id and '#'. The listener hears success only for resultStatus
 * 9000, on the main thread.
 */
public class Alipay {
    private final Activity activity;
    private final String orderTime;
    private final String amount;
    private final String subject;
    private final String outTradeNo;
    private final String yhqId;
    /**
     * Sent only as the part of body after '#', so the server can tell a fare from a cancellation
     * fee.
     */
    private final int payType;
    private final PayListener listener;

    public interface PayListener {
        void onPayEnd(boolean success);
    }

    public Alipay(Activity activity, String orderTime, String amount, String subject, String outTradeNo,
                  String yhqId, int payType, PayListener listener) {
        this.activity = activity;
        this.orderTime = orderTime;
        this.amount = amount;
        this.subject = subject;
        this.outTradeNo = outTradeNo;
        this.yhqId = yhqId;
        this.payType = payType;
        this.listener = listener;
    }

    /**
     * Each call starts a new payment with the same fields; nothing here stops two calls from
     * running at once.
     */
    public void startPay() {
        // Unsigned: the app holds no signing key, so no sign is appended.
        String orderInfo = "out_trade_no=" + outTradeNo + "&total_amount=" + amount + "&subject=" + subject
                + "&body=" + yhqId + "#" + payType + "&order_time=" + orderTime;
        // payV2 blocks until the payment ends, so it runs on an io thread.
        Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .compose(RxUtil.io_main())
                .subscribe(result -> {
                    // payV2 returns a map; only its resultStatus entry is read, and a missing
                    // entry counts as failure.
                    String resultStatus = result.get("resultStatus");
                    boolean success = "9000".equals(resultStatus);
                    // Status "6001" is reported as cancelled and every other non-9000 status as a
                    // failure, but the listener gets false in both cases.
                    if (!success) ToastUtils.showShort("6001".equals(resultStatus) ? "支付已取消" : "支付失败");
                    listener.onPayEnd(success);
                });
    }
}
