/*
 * Bottom sheet that confirms a ride request between two chosen points. The constructor only builds
 * views and click handlers. StartShow requests a price quote using both coordinates, the distance,
 * the current city code and the coupon id. Its success callback fills in the coupon discount and
 * the total, shows the dialog if it is hidden, and may raise a YiJiaDialog. The stored quote is
 * also read later by the fare-detail handler, and both OK and declining in YiJiaDialog report to
 * the caller's ClickListener.
 */
package xiang.ai.chen.ww.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.x.util.Util;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.map.ChooseDriverActivity;
import xiang.ai.chen.activity.map.SelectPositionActivity;
import xiang.ai.chen.activity.trip.BudgetDetailActivity;
import xiang.ai.chen.ww.entry.Contact;
import xiang.ai.chen.ww.entry.SelectedBean;
import xiang.ai.chen.ww.entry.SuggestPrice;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.JsonUtil;
import xiang.ai.chen.ww.util.RxUtil;

public class ConfirmCarhailingDialog extends BaseDialog {
    /**
     * Start and end points fixed at construction; getPrice sends their latitude and longitude as
     * strings.
     */
    private SelectedBean endPositionPoiItem, startPositionPoiItem;
    private String distance;
    private ClickListener click;
    /**
     * Last quote response, which stays null until getPrice succeeds; the fare-detail click parses
     * its mingxi_fee entry.
     */
    private Dto suggest_price_dto;

    private SuggestPrice suggest;
    private YiJiaDialog yiJiaDialog;
    private Contact contact;
    private final TextView yhq_tv;
    private final TextView all_money;
    private TextView change_driver;
    private boolean like_to_add_money;
    /**
     * Coupon id sent with the quote request; nothing in this class changes it from -1.
     */
    private String yhq_id = "-1";

    public ConfirmCarhailingDialog(
            final SelectedBean startPositionPoiItem,
            final SelectedBean endPositionPoiItem,
            final String distance,
            final ClickListener click
    ) {
        // transparentDialog replaces the default theme, and the width, gravity and animation are
        // set again after setContentView.
        super(R.style.transparentDialog);
        setContentView(R.layout.dialog_confirm_carhailing);
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_inout_anim);

        this.endPositionPoiItem = endPositionPoiItem;
        this.startPositionPoiItem = startPositionPoiItem;
        this.distance = distance;
        this.click = click;

        TextView dialog_start_pos = findView(R.id.dialog_start_pos);
        TextView dialog_end_pos = findView(R.id.dialog_end_pos);
        yhq_tv = findView(R.id.yhq_tv);
        all_money = findView(R.id.all_money);
        dialog_start_pos.setText(startPositionPoiItem.getAddessTitle());
        dialog_end_pos.setText(endPositionPoiItem.getAddessTitle());

        // OK only notifies the caller with true and does not dismiss, so closing the dialog is up
        // to the listener.
        findViewById(R.id.ok).setOnClickListener(v -> {
            click.onOkClick(true);
        });

        // Tapping either address dismisses the dialog and opens SelectPositionActivity. The
        // extra's key and value are the same constant, and that constant marks whether the start
        // or the end point is being edited.
        dialog_start_pos.setOnClickListener(v -> {
            dismiss();
            Intent intents = new Intent(context, SelectPositionActivity.class);
            intents.putExtra(SelectPositionActivity.START_SELESTION, SelectPositionActivity.START_SELESTION);
            st(intents);
        });

        dialog_end_pos.setOnClickListener(v -> {
            dismiss();
            Intent intents = new Intent(context, SelectPositionActivity.class);
            intents.putExtra(SelectPositionActivity.END_SELESTION, SelectPositionActivity.END_SELESTION);
            st(intents);
        });

        change_driver = findView(R.id.change_driver);

        // Unlike the address taps, opening driver selection does not dismiss this dialog.
        findView(R.id.change_driver).setOnClickListener((v) -> {
            st(ChooseDriverActivity.class);
        });

        // Parses mingxi_fee from the stored quote into a SuggestPrice and passes it to
        // BudgetDetailActivity. This relies on getPrice having succeeded first.
        findView(R.id.all_money_container).setOnClickListener((v) -> {
            Intent i = new Intent(context, BudgetDetailActivity.class);
            i.putExtra(BudgetDetailActivity.SUGGEST_PRICE_BEAN, JsonUtil.StringToObj("" + suggest_price_dto.getDateMap().get("mingxi_fee"),
                    SuggestPrice.class));
            st(i);
        });
    }


    /**
     * Shows the contact's name on the change-driver view and falls back to the number; if both are
     * empty, the label is left as it is.
     */
    public void setContact(Contact contact) {
        this.contact = contact;
        if (EmptyUtils.isNotEmpty(contact.name)) {
            change_driver.setText(contact.name);
        } else if (EmptyUtils.isNotEmpty(contact.number))
            change_driver.setText(contact.number);
    }

    private void getPrice() {
        LogUtils.e("See");
        // Numbers become strings by concatenation with an empty string; for example, a latitude of
        // 31.2 is sent as "31.2".
        X.getApp().app_get_suggest_price(
                "" + startPositionPoiItem.getLatitude(), "" + startPositionPoiItem.getLongitude(),
                "" + endPositionPoiItem.getLatitude(), "" + endPositionPoiItem.getLongitude(),
                distance, App.getInstance().getCurrentCityCode(),yhq_id)
                .compose(RxUtil.io_main())
                .subscribe(new BaseSubscriber<Dto>(true) {
                               @Override
                               public void onSuccess(Dto dto) {
                                   suggest_price_dto = dto;
                                   // mingxi_fee in the date map holds JSON that is parsed into
                                   // SuggestPrice, and the total shown is its final fee formatted
                                   // to two decimals.
                                   suggest = JsonUtil.StringToObj("" + suggest_price_dto.getDateMap().get("mingxi_fee"), SuggestPrice.class);
                                   // The discount line is a fixed prefix, then the
                                   // yhq_discount_fee amount in #40b9ee, then a unit suffix.
                                   SpanUtils span = new SpanUtils().append("\u5238\u5df2\u62b5\u6263").append(Util.formatMoney("" + dto.getDateMap().get("yhq_discount_fee"), 2)).setForegroundColor(Color.parseColor("#40b9ee")).append("\u5143");
                                   yhq_tv.setText(span.create());
                                   all_money.setText(Util.formatMoney("" + suggest.getOrder_total_fee_final(), 2));
                                   // The dialog is shown only here, so it appears only once a
                                   // quote arrives. If it is already visible, show is skipped and
                                   // a repeat StartShow only refreshes the text.
                                   if (!ConfirmCarhailingDialog.this.isShowing()) ConfirmCarhailingDialog.this.show();
                                   // A yijia rate above 1, such as 1.5, opens YiJiaDialog.
                                   // Declining there reports false to the caller, and accepting
                                   // does nothing further here.
                                   if (EmptyUtils.isNotEmpty(suggest) && suggest.getOrder_yijia_rate() > 1) {
                                       yiJiaDialog = new YiJiaDialog(suggest, ok -> {
                                           if (!ok)
                                               click.onOkClick(false);
                                       });
                                       if (!yiJiaDialog.isShowing()) yiJiaDialog.show();
                                   }
                               }
                           }
                );
    }

    /**
     * Call this instead of show, so that the price is loaded before the dialog appears.
     */
    public void StartShow() {
        getPrice();
    }

    public interface ClickListener {
        void onOkClick(boolean ok);
    }
}
