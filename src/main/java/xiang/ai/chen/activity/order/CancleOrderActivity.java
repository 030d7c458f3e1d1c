/*
 * Shows the cancellation fee for an order and, once the user confirms, asks the server to cancel
 * it. initDate fetches the fee and writes it into the content text only when it is above zero.
 * Both buttons route through Ca, which either closes the screen or calls cancle_order. After a
 * successful cancel the screen may open the trip detail for the same ORDERID it was started with,
 * then posts NeedRecreateActivity on EventBus and finishes.
 */
package xiang.ai.chen.activity.order;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.example.x.util.Util;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.trip.TripDetailActivity;
import xiang.ai.chen.ww.entry.NeedRecreateActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class CancleOrderActivity extends BaseActivity {
    /**
     * Extra key for the order id; it is read from this screen's intent and passed on unchanged to
     * TripDetailActivity.
     */
    public static final String ORDERID= "ORDERID";
    @BindView(R.id.content)
    TextView content;
    @Override
    protected int getLayooutid() {
        return R.layout.act_cancle_order;
    }

    @Override
    protected void initView() {
        setTitle("取消订单");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDate() {
        X.getApp().app_cancel_order_cancelfee().compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
            @Override
            public void onSuccess(Dto dto) {
                // The map value is turned into text before parsing, so a stored "5.5" or 5.5 both
                // give 5.5.
                double money=Double.parseDouble(dto.getDateMap().get("p_cancel_fee")+"");
                // A zero fee leaves the layout's own text in place.
                if (money>0){
                    content.setText(Html.fromHtml("本次取消收取" + "<font color='#45c2f2'>" + Util.formatMoney(money+"",2) + "</font>" + "元取消费"));
                }
            }
        });
    }

    @OnClick({R.id.not_cancle, R.id.ok_cancle})
    public void Ca(View view) {
        switch (view.getId()) {
            case R.id.not_cancle:
                finish();
                break;
            case R.id.ok_cancle:
                cancle_order();
                break;
        }
    }

    private void cancle_order() {
        X.getApp().app_cancel_order_aut().compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
            @Override
            public void onSuccess(Dto dto) {
                ToastUtils.showShort(dto.getMsg());
                // Only a status that parses to exactly 1 ("1" or "1.0") skips the trip detail; any
                // other value, such as "2", opens it.
                if (1 != Double.parseDouble(dto.getDateMap().get("p_cancel_status")+"")) {
                    Bundle bundle=new Bundle();
                    bundle.putString(ORDERID,getIntent().getStringExtra(ORDERID));
                    startActivity(TripDetailActivity.class,bundle);
                }
                // Posted whether or not the detail opened, so listeners can rebuild their screens
                // after the cancel.
                EventBus.getDefault().post(new NeedRecreateActivity());
                finish();
            }
        });
    }
}
