/*
 * Shows the fare breakdown of one order. The refresh listener registered in initListener is the
 * only load path. It fetches the order detail for the ORDERID intent extra, keeps the first
 * returned order and calls showInfo, which fills in the total and a list of fee rows. initDate
 * starts the refresh so the first load happens when the screen opens, and load-more is turned off
 * because only one order is shown. Each fee row appears only when its amount is present and not
 * zero.
 */
package xiang.ai.chen.activity.trip;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;
import com.example.x.click.BackClick;
import com.example.x.util.Util;
import com.example.x.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.adapter.PaymentDetailAdapter;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.entry.PaymentDetail;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class PaymentDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.xRefreshLayout)
    IRefreshLayout xRefreshLayout;
    @BindView(R.id.toall_money)
    TextView toallMoney;

    private BaseAdapter<PaymentDetail> adapter;

    /**
     * Set by each successful refresh and read only by showInfo.
     */
    private Order order;
    public static final String ORDERID = "ORDERID";//订单id

    @Override
    protected void initView() {
        setTitle("流水明细");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        ViewUtil.initRecyclerView(this, recyclerView, true);
        adapter = new PaymentDetailAdapter();
        recyclerView.setAdapter(adapter);
        xRefreshLayout.setLoadMoreEnable(false);
    }

    @Override
    protected void initListener() {
        xRefreshLayout.setRefreshListener(new IRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The id is read from the intent on every refresh, so pulling down reloads the
                // same order.
                X.getApp().app_orders_detail_aut(getIntent().getStringExtra(ORDERID)).compose(RxUtil.io_main()).compose(bindToLifecycle())
                        .subscribe(new BaseSubscriber<Dto<Order>>(false) {
                            @Override
                            public void onSuccess(Dto<Order> orderDto) {
                                // Takes the first order in the data list; the screen expects the
                                // response to carry at least one.
                                order = orderDto.getDataList().get(0);
                                showInfo();
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                ViewUtil.endRefresh(xRefreshLayout);
                            }
                        });
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void showInfo() {
        // The total comes from order_total_fee_final on its own, whichever rows are listed below
        // it.
        toallMoney.setText(Util.formatMoney(order.getOrder_total_fee_final() + "", 2));

        List<PaymentDetail> lists = new ArrayList<>();

        // Each check passes only when the amount is non-empty and its double value is not exactly
        // 0.0, so a zero fee produces no row; most labels also carry the configured distance, time
        // or rate in parentheses.
        if (EmptyUtils.isNotEmpty(order.getOrder_qibu_fee()) && 0.0 != order.getOrder_qibu_fee().doubleValue()) {
            lists.add(new PaymentDetail("起步费(" + Util.formatMoney(order.getConfig_qibu() + "", 2) + "公里)", Util.formatMoney(order.getOrder_qibu_fee() + "", 2)));
        }
        // Mileage prefers the final fee and falls back to order_licheng_fee_zhongtu. Example: a
        // final fee of 0.0 and a zhongtu fee of 12.5 give one mileage row for 12.5, while both
        // being zero or empty gives no row.
        if (EmptyUtils.isNotEmpty(order.getOrder_licheng_fee_final()) && 0.0 != order.getOrder_licheng_fee_final().doubleValue()) {
            lists.add(new PaymentDetail("里程费(" + Util.formatMoney(order.getConfig_licheng() + "", 2) + "公里)", Util.formatMoney(order.getOrder_licheng_fee_final() + "", 2)));
        } else if (EmptyUtils.isNotEmpty(order.getOrder_licheng_fee_zhongtu()) && 0.0 != order.getOrder_licheng_fee_zhongtu().doubleValue()) {
            lists.add(new PaymentDetail("里程费(" + Util.formatMoney(order.getConfig_licheng() + "", 2) + "公里)", Util.formatMoney(order.getOrder_licheng_fee_zhongtu() + "", 2)));
        }

        if (EmptyUtils.isNotEmpty(order.getOrder_yuantu_fee()) && 0.0 != order.getOrder_yuantu_fee().doubleValue()) {
            lists.add(new PaymentDetail("远途费用(" + Util.formatMoney(order.getConfig_yuantu() + "", 2) + "公里)", Util.formatMoney(order.getOrder_yuantu_fee() + "", 2)));
        }
        if (EmptyUtils.isNotEmpty(order.getOrder_yejian_fee()) && 0.0 != order.getOrder_yejian_fee().doubleValue()) {
            // The night and peak labels insert the config value as it is, without formatMoney,
            // unlike the distance labels.
            lists.add(new PaymentDetail("夜间费用(" + order.getConfig_yejian() + ")", Util.formatMoney(order.getOrder_yejian_fee() + "", 2)));
        }
        if (EmptyUtils.isNotEmpty(order.getOrder_gaofeng_fee()) && 0.0 != order.getOrder_gaofeng_fee().doubleValue()) {
            lists.add(new PaymentDetail("高峰费用(" + order.getConfig_gaofeng() + ")", Util.formatMoney(order.getOrder_gaofeng_fee() + "", 2)));
        }
        if (EmptyUtils.isNotEmpty(order.getOrder_passenger_jiajia_fee()) && 0.0 != order.getOrder_passenger_jiajia_fee().doubleValue()) {
            lists.add(new PaymentDetail("乘客加价费用", Util.formatMoney(order.getOrder_passenger_jiajia_fee() + "", 2)));
        }
        if (EmptyUtils.isNotEmpty(order.getOrder_yijia_fee()) && 0.0 != order.getOrder_yijia_fee().doubleValue()) {
            // The premium row's label shows order_yijia_rate followed by a multiplier unit.
            lists.add(new PaymentDetail("溢价费用(" + Util.formatMoney(order.getOrder_yijia_rate() + "", 2) + "倍)", Util.formatMoney(order.getOrder_yijia_fee() + "", 2)));
        }
        if (EmptyUtils.isNotEmpty(order.getD_gaosu_fee()) && 0.0 != order.getD_gaosu_fee().doubleValue()) {
            lists.add(new PaymentDetail("高速费用", Util.formatMoney(order.getD_gaosu_fee() + "", 2)));
        }
        if (EmptyUtils.isNotEmpty(order.getD_tingche_fee()) && 0.0 != order.getD_tingche_fee().doubleValue()) {
            lists.add(new PaymentDetail("停车费用", Util.formatMoney(order.getD_tingche_fee() + "", 2)));
        }
        if (EmptyUtils.isNotEmpty(order.getOrder_shichang_fee()) && 0.0 != order.getOrder_shichang_fee().doubleValue()) {
            lists.add(new PaymentDetail("时长费用(" + Util.formatMoney(order.getConfig_shichang() + "", 2) + "分钟)", Util.formatMoney(order.getOrder_shichang_fee() + "", 2)));
        }
        if (EmptyUtils.isNotEmpty(order.getD_other_fee()) && 0.0 != order.getD_other_fee().doubleValue()) {
            lists.add(new PaymentDetail("其他费用", Util.formatMoney(Util.formatMoney(order.getD_other_fee() + "", 2), 2)));
        }

        // Rows follow the order of the checks above, so reordering the blocks reorders the list on
        // screen.
        adapter.addList(lists);

    }

    @Override
    protected void initDate() {
        // Starting the refresh here triggers the listener from initListener, which performs the
        // first fetch.
        xRefreshLayout.start();
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_payment_detail;
    }


}
