/*
 * Binds each history Order to an item_trip row: the order time is reformatted, the status code
 * becomes Chinese text through status(), and the two address descriptions are shown. Tapping a row
 * starts TripDetailActivity with the order id in a Bundle.
 */
package xiang.ai.chen.ww.adapter;

import android.os.Bundle;

import com.example.x.adapter.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.trip.TripDetailActivity;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.util.TimeUtils;

/**
 * 历史行程: a tap opens the trip's detail (TripDetailActivity, extra ORDERID).
 */
public class TripAdapter extends BaseAdapter<Order> {
    public TripAdapter() {
        super(R.layout.item_trip);
    }

    @Override
    protected void convert(ViewHolder holder, Order item, int position) {
        // order_xiadan_time comes as yyyy-MM-dd HH:mm:ss and is cut down to month, day and time,
        // so a time of 08:05:30 shows as "08:05".
        holder.setText(R.id.time, TimeUtils.formatDateByString(item.getOrder_xiadan_time(), "MM月dd日 HH:mm"));
        holder.setText(R.id.order_status, status(item));
        holder.setText(R.id.order_begin_address_desc, item.getOrder_begin_address_desc() + "");
        holder.setText(R.id.order_end_address_desc, item.getOrder_end_address_desc() + "");
        // The lambda captures this row's item, so each bind replaces the listener and a recycled
        // view opens the order it now shows.
        holder.getConvertView().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(TripDetailActivity.ORDERID, item.getOrder_id());
            startActivity(TripDetailActivity.class, bundle);
        });
    }

    /**
     * Some codes need extra fields. A -2 order with p_cancel_status -1 and p_cancel_is_pay 0 shows
     * "待支付取消费"; any other -2 shows "已取消". Code 4 splits on p_pinjia_status, where 0 shows "待评价".
     * Unknown codes give an empty string.
     */
    private static String status(Order order) {
        switch (order.getOrder_status()) {
            case -2:
                return order.getP_cancel_status() == -1 && order.getP_cancel_is_pay() == 0 ? "待支付取消费" : "已取消";
            case 0:
                return "等待接单";
            case 1:
                return "司机接驾中";
            case 2:
                return "行程中";
            case 3:
                return "待支付";
            case 4:
                return order.getP_pinjia_status() == 0 ? "待评价" : "已完成";
            default:
                return "";
        }
    }
}
