/*
 * Shows payment breakdown rows, each as a title and an amount in yuan formatted to two decimals.
 */
package xiang.ai.chen.ww.adapter;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.x.adapter.BaseAdapter;
import com.example.x.util.Util;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.entry.PaymentDetail;

public class PaymentDetailAdapter extends BaseAdapter<PaymentDetail> {
    public PaymentDetailAdapter() {
        super(R.layout.item_payment_detail);
    }

    @Override
    protected void convert(ViewHolder holder, PaymentDetail item, int position) {
        holder.setText(R.id.title, item.getTitle());
        // A null or empty amount shows "0.0元" instead of being formatted.
        if (EmptyUtils.isNotEmpty(item.getMoney())) {
            holder.setText(R.id.money, Util.formatMoney(item.getMoney(),2)+"元");
        } else {
            holder.setText(R.id.money, "0.0元");
        }
    }
}
