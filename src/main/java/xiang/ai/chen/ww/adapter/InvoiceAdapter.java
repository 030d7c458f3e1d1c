/*
 * Lists completed orders for invoicing, grouped under month headers, each with a checkbox. A row
 * shows its end time, its final fee formatted to two decimals, and both addresses. Checking or
 * unchecking a box reports the order id, the final fee and the new state to the InvoiceActivity
 * host, which keeps the selection. The item's checked flag is also kept so that recycled rows
 * redraw correctly.
 */
package xiang.ai.chen.ww.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.x.adapter.BaseAdapter;
import com.example.x.util.Util;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.wallet.invoice.InvoiceActivity;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.util.TimeUtils;

/**
 * 开票
 */
public class InvoiceAdapter extends BaseAdapter<Order> {

    public InvoiceAdapter() {
        super(R.layout.item_invoice_list);
    }

    @Override
    protected void convert(ViewHolder holder, Order item, int position) {
        TextView container = holder.getView(R.id.month_container);
        View spit_line = holder.getView(R.id.spit_line);
        CheckBox check = holder.getView(R.id.alipay_checkbox);

        holder.setText(R.id.order_end_time, TimeUtils.formatDateByString(item.getOrder_end_time(), "MM月dd日 HH:mm"));
        holder.setText(R.id.order_total_fee, Util.formatMoney(item.getOrder_total_fee_final()+"",2));
        holder.setText(R.id.order_begin_address_desc,item.getOrder_begin_address_desc()+"");
        holder.setText(R.id.order_end_address_desc, item.getOrder_end_address_desc()+"");

        // Only adjacent rows are compared, so grouping needs the orders in month order. For months
        // 03, 03 and 04 the rows show "03月", then a divider, then "04月".
        String lastTime ;
        String time;
        // Each row compares with the row above. The first compares against "0", which no "MM"
        // value ("01" to "12") equals, so it always gets a header.
        if (position > 0) {
            lastTime = TimeUtils.formatDateByString(getList().get(position - 1).getOrder_end_time(), "MM");
        }else {
            lastTime = "0";
        }
        time = TimeUtils.formatDateByString(item.getOrder_end_time(), "MM");

        if (!lastTime.equals(time)) {
            container.setText(time+"月");
            container.setVisibility(View.VISIBLE);
            spit_line.setVisibility(View.GONE);
        }else {
            container.setVisibility(View.GONE);
            spit_line.setVisibility(View.VISIBLE);
        }

        // Clearing the listener first stops setChecked during binding from reporting the order to
        // the host a second time.
        check.setOnCheckedChangeListener(null);
        if (item.isChecked()) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            InvoiceActivity context = (InvoiceActivity) getContext();
            if (isChecked) {
                item.setChecked(true);
                context.addIds(item.getOrder_id(), item.getOrder_total_fee_final(),true);
            } else {
                item.setChecked(false);
                context.addIds(item.getOrder_id(), item.getOrder_total_fee_final(),false);
            }
        });
    }


}
