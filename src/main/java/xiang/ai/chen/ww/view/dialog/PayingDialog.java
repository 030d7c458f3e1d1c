/*
 * Shows a bottom-anchored payment sheet for one order and settles what is still owed after a
 * coupon and the passenger's balance. The constructor wires the views and immediately calls
 * getPrice, which asks the server for the coupon discount and fills needpay. setYhq_id reruns that
 * request when a different coupon is picked. StartPay reads needpay and the two mutually exclusive
 * checkboxes to choose balance settlement, WeChat or Alipay. The balance and Alipay paths end in
 * PaySuccess on success, which broadcasts an XPayResut event and opens the rating dialog.
 */
package xiang.ai.chen.ww.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.util.Util;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.trip.PaymentDetailActivity;
import xiang.ai.chen.activity.wallet.CouponActivity;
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

/**
 * Bottom-sheet payment dialog for one order. The amount still owed is computed asynchronously by
 * getPrice, so the pay button does nothing until that response has arrived.
 */
public class PayingDialog extends BaseDialog {

    private CheckBox alipay_checkbox;
    private CheckBox wechat_checkbox;
    private final TextView pay;
    private final TextView remain_money;
    private Activity activity;
    private Order order;
    private Passenger passenger;
    private TextView all_money;
    private TextView yhq_yh;
    /**
     * Coupon id sent to the server and to CouponActivity; it starts as "-1" until setYhq_id
     * replaces it.
     */
    private String yhq_id = "-1";
    /**
     * Amount left for an external payment after the coupon and balance are taken off; it stays
     * null until the first getPrice response, and StartPay ignores taps while it is null.
     */
    private Double needpay;
    private Double use_remain_pay;

    public PayingDialog(@NonNull Activity activity, Order order, Passenger passenger) {
        this.activity = activity;
        this.order = order;
        this.passenger = passenger;
        setContentView(R.layout.dialog_pay);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f; // 背景色透明度
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_inout_anim);

        alipay_checkbox = findView(R.id.alipay_checkbox);
        wechat_checkbox = findView(R.id.wechat_checkbox);
        // Tapping either row selects its method; the checkbox listeners below also keep exactly
        // one box checked.
        findView(R.id.alipay_tab).setOnClickListener(view -> {
            wechat_checkbox.setChecked(false);
            alipay_checkbox.setChecked(true);
        });
        findView(R.id.wechat_tab).setOnClickListener(view -> {
            wechat_checkbox.setChecked(true);
            alipay_checkbox.setChecked(false);
        });

        // Unchecking one box checks the other, so the pair is never both off; the nested
        // setChecked calls do not loop because setting a CompoundButton to its current state fires
        // no listener.
        alipay_checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                wechat_checkbox.setChecked(false);
                alipay_checkbox.setChecked(true);
            } else {
                wechat_checkbox.setChecked(true);
                alipay_checkbox.setChecked(false);
            }
        });
        wechat_checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                wechat_checkbox.setChecked(true);
                alipay_checkbox.setChecked(false);
            } else {
                wechat_checkbox.setChecked(false);
                alipay_checkbox.setChecked(true);
            }
        });
        setCanceledOnTouchOutside(false);
        all_money = findView(R.id.all_money);
        yhq_yh = findView(R.id.yhq_yh);
        remain_money = findView(R.id.remain_money);
        // The header shows the full final fee, formatted to two decimals, before any coupon or
        // balance is taken off.
        all_money.setText(Util.formatMoney("" + order.getOrder_total_fee_final(), 2));
        findView(R.id.pay_detail).setOnClickListener(view -> {
            Intent intent = new Intent(activity, PaymentDetailActivity.class);
            intent.putExtra(PaymentDetailActivity.ORDERID, order.getOrder_id());
            st(intent);
        });
        findView(R.id.close).setOnClickListener(view -> {
            dismiss();
        });
        pay = findView(R.id.pay);

        // The coupon row stays only if the order already carries a coupon fee; getPrice later
        // overwrites its text with the server's discount.
        if (EmptyUtils.isNotEmpty(order.getOrder_yhq_yh_fee())) {
            yhq_yh.setText("优惠券抵扣   " + Util.formatMoney("" + order.getOrder_yhq_yh_fee(), 2));
        } else {
            yhq_yh.setVisibility(View.GONE);
        }


        // Taps that arrive before getPrice has answered are dropped inside StartPay.
        findView(R.id.pay).setOnClickListener(view -> StartPay());

        // 优惠券
        findViewById(R.id.yhq_yh).setOnClickListener(view -> {
            Intent intent = new Intent(activity, CouponActivity.class);
            intent.putExtra("SELECT_YHQ_ID", yhq_id);
            st(intent);
        });
        getPrice();
    }

    /**
     * Replaces the coupon and reprices; needpay keeps its previous value until the new response
     * arrives, so a tap in between uses the old amount.
     */
    public void setYhq_id(String yhq_id) {
        this.yhq_id = yhq_id;
        getPrice();
    }

    /**
     * Chooses how to settle: needpay of zero or below means the balance covers everything and goes
     * through endOrder's confirmation; otherwise the checked method receives needpay with the
     * trade number and coupon id. The dialog is dismissed before any method starts.
     */
    private void StartPay() {
        if (needpay == null) return;
        dismiss();
        if (needpay <= 0) {// 用余额去支付
            endOrder();
        } else if (wechat_checkbox.isChecked()) {// 微信支付
            // Unlike the Alipay branch, no result callback is passed here, so this branch does not
            // call PaySuccess.
            WeChatPay.start(activity, order.getOrder_out_trade_no(), needpay, yhq_id, 0);
        } else if (alipay_checkbox.isChecked()) {// 支付宝支付
            // Alipay reports back through the lambda; only a true result dismisses and runs
            // PaySuccess, and a failure leaves the dialog closed with no event posted.
            new Alipay(activity, order.getOrder_xiadan_time(), needpay + "", "行程支付", order.getOrder_out_trade_no(), yhq_id, 0, success -> {
                if (success) {
                    dismiss();
                    PaySuccess();
                }
            }).startPay();
        }
    }

    /**
     * Posts a successful XPayResut at once and again when the rating dialog returns its result, so
     * subscribers can receive two events for one payment.
     */
    final void PaySuccess() {
        EventBus.getDefault().post(new XPayResut(true));
        EvaluteDialog evaluteDialog = new EvaluteDialog(order.getOrder_id(), result -> EventBus.getDefault().post(new XPayResut(true)));
        evaluteDialog.show();
    }

    /**
     * Asks for confirmation first; only the confirm button sends the balance payment request with
     * the coupon id, and only a successful response shows the server message and runs PaySuccess.
     */
    private void endOrder() {
        DialogUtil.showDialog(context, "温馨提示", "用余额支付费用", "取消", "确定", null, view -> X.getApp().app_user_pay_aut(yhq_id, order.getOrder_id())
                .compose(RxUtil.io_main())
                .subscribe(new BaseSubscriber<Dto<SystemConfig>>(true) {

                    @Override
                    public void onSuccess(Dto<SystemConfig> dto) {
                        ToastUtils.showShort(dto.getMsg());
                        dismiss();
                        PaySuccess();
                    }
                }));
    }

    /**
     * Example: a total of 30 with a discount of 5 gives 25. A balance of 10 leaves needpay at 15
     * and shows 10 as balance used, while a balance of 40 shows 25 used and sets needpay to 0.
     * With no positive balance, needpay stays 25 and the balance label is left unchanged.
     */
    private void getPrice() {
        X.getApp().app_get_yhq_dis_price_aut("" + order.getOrder_total_fee_final(), yhq_id)
                .compose(RxUtil.io_main())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        // The discount is read from the yhq_discount_fee entry of the response's
                        // date map and parsed through its string form.
                        Double p = Double.parseDouble("" + dto.getDateMap().get("yhq_discount_fee"));
                        yhq_yh.setText("优惠券抵扣    " + p);
                        needpay = order.getOrder_total_fee_final() - p;
                        if (passenger.getMoney_remain() > 0) {
                            if (passenger.getMoney_remain() < needpay) {// 如果有余额优惠 没有抵扣完
                                needpay = needpay - passenger.getMoney_remain();
                                remain_money.setText(Util.formatMoney("" + passenger.getMoney_remain(), 2));
                            } else {// 余额足够抵扣
                                // The balance shown as used is only what was owed after the
                                // coupon, not the whole balance.
                                remain_money.setText(Util.formatMoney("" + (order.getOrder_total_fee_final() - p), 2));
                                needpay = 0D;
                            }
                        }
                        // The payment-method rows and the amount show only while something is
                        // still owed.
                        if (needpay != 0) {
                            findView(R.id.alipay_tab_container).setVisibility(View.VISIBLE);
                            findView(R.id.wechat_container).setVisibility(View.VISIBLE);
                            pay.setText("确认支付" + Util.formatMoney("" + needpay, 2) + "元");
                        } else {
                            findView(R.id.alipay_tab_container).setVisibility(View.GONE);
                            findView(R.id.wechat_container).setVisibility(View.GONE);
                            pay.setText("确认支付");
                        }
                    }
                });
    }
}
