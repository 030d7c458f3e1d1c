/*
 * Collects a cancellation fee from the passenger. The constructor works out how much of the fee
 * the account balance covers and what remains to pay. A remainder above zero reveals the Alipay
 * and WeChat choices, and the pay button starts the chosen payment. When the balance covers the
 * whole fee, the pay button asks for confirmation instead and settles through
 * app_user_cancel_pay_aut. A completed payment posts XPayResut(true) on EventBus and opens
 * EvaluteDialog for the order.
 */
package xiang.ai.chen.ww.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.util.Util;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.alipay.Alipay;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.entry.SystemConfig;
import xiang.ai.chen.ww.entry.XPayResut;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.wxapi.WeChatPay;

/*
用户需要支付取消费用。
 */
public class PayingCancleFreeDialog extends BaseDialog {
    private Order order;
    /**
     * Amount still to pay after the balance is applied; zero means the balance covers the whole
     * fee.
     */
    private Double needpay = 0.0;
    /**
     * Coupon id passed to both payment routes; it stays at -1 in this class.
     */
    private String yhq_id = "-1";

    public PayingCancleFreeDialog(@NonNull final Activity activity,
                                  Order order,
                                  Passenger passenger) {
        // The window setup below repeats BaseDialog.init's values using a local window and lp.
        super();
        setContentView(R.layout.dialog_pay_cancle);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f;
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_inout_anim);

        final CheckBox alipay_checkbox = findView(R.id.alipay_checkbox);
        final CheckBox wechat_checkbox = findView(R.id.wechat_checkbox);
        this.order=order;
        // The two tabs act like radio buttons: tapping one checks its box and clears the other.
        findView(R.id.alipay_tab).setOnClickListener((v) -> {
            wechat_checkbox.setChecked(false);
            alipay_checkbox.setChecked(true);
        });

        findView(R.id.wechat_tab).setOnClickListener((v) -> {
            wechat_checkbox.setChecked(true);
            alipay_checkbox.setChecked(false);
        });


        // Changing either checkbox sets the other one to the opposite state.
        alipay_checkbox.setOnCheckedChangeListener((c, b) -> {
            if (b) {
                wechat_checkbox.setChecked(false);
                alipay_checkbox.setChecked(true);
            } else {
                wechat_checkbox.setChecked(true);
                alipay_checkbox.setChecked(false);
            }
        });
        wechat_checkbox.setOnCheckedChangeListener((c, b) -> {
            if (b) {
                wechat_checkbox.setChecked(true);
                alipay_checkbox.setChecked(false);
            } else {
                wechat_checkbox.setChecked(false);
                alipay_checkbox.setChecked(true);
            }
        });


        findView(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        ((TextView) findView(R.id.cancle_free)).setText(Util.formatMoney(""+order.getP_cancel_fee(),2));
        TextView pay=findView(R.id.pay);
        TextView money_remain=findView(R.id.money_remain);
        // Example: a fee of 10 with a balance of 3 gives needpay 7 and shows 3元 used. A balance of
        // 15 gives needpay 0 and shows 10元 used. With no positive balance, needpay stays at the
        // full fee and the balance text is not changed.
        needpay=order.getP_cancel_fee();
        if (passenger.getMoney_remain()>0){
            if (passenger.getMoney_remain()<order.getP_cancel_fee()){
                needpay=order.getP_cancel_fee()-passenger.getMoney_remain();
                money_remain.setText(passenger.getMoney_remain()+"元");
            }else {
                needpay=0.0;
                money_remain.setText(order.getP_cancel_fee()+"元");
            }
        }
        // The payment choices and the amount label appear only when something is left to pay;
        // otherwise the layout's defaults stay.
        if (needpay!=0.0){
            findView(R.id.alipay_tab_container).setVisibility(View.VISIBLE);
            findView(R.id.wechat_container).setVisibility(View.VISIBLE);
            pay.setText("确认支付"+Util.formatMoney("" + needpay, 2) + "元");
        }
        findView(R.id.pay).setOnClickListener(v -> {
            dismiss();
            // If neither box is checked, no payment starts, and the dialog has already closed.
            if (needpay>0) {//需要支付
                if (wechat_checkbox.isChecked()) {
                    // This WeChat call does not lead to PaySuccess here; only the Alipay callback
                    // and endOrder do.
                    WeChatPay.start(activity, order.getOrder_out_trade_no(), needpay, yhq_id, 1);
                } else if (alipay_checkbox.isChecked()) {
                    // Only a successful Alipay result leads to PaySuccess; a failure leaves
                    // nothing open.
                    new Alipay(activity, order.getOrder_xiadan_time(), "" + needpay, "行程支付",order.getOrder_out_trade_no(), yhq_id, 1, success -> {
                        if (success){
                            dismiss();
                            PaySuccess();
                        }

                    }).startPay();
                }
            }else {//无需支付
                endOrder();
            }
            });
        }

    /**
     * XPayResut(true) is posted once here and again when the rating is submitted.
     */
    final void PaySuccess() {
        EventBus.getDefault().post(new XPayResut(true));
        EvaluteDialog dialog = new EvaluteDialog(order.getOrder_id(),(o)->EventBus.getDefault().post(new XPayResut(true)));
        dialog.show();
    }

    /**
     * Asks the user to confirm paying from the balance. Only the confirm button sends the request,
     * and on success it shows the server message, dismisses the dialog and runs PaySuccess.
     */
    private void endOrder(){
        DialogUtil.showDialog(context, "温馨提示", "用余额支付费用", "取消", "确定", null, view1 -> X.getApp().app_user_cancel_pay_aut(yhq_id,order.getOrder_id())
                .compose(RxUtil.io_main())
                .subscribe(new BaseSubscriber<Dto<SystemConfig>>(true) {
                    @Override
                    public void onSuccess(Dto<SystemConfig> data) {
                        ToastUtils.showShort(data.getMsg());
                        PayingCancleFreeDialog.this.dismiss();
                        PaySuccess();
                    }
                }));
    }

}
