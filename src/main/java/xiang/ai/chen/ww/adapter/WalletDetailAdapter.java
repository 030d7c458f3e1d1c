/*
 * Binds each ledger row to item_wallet_detail: the description, the signed amount formatted to two
 * decimals with a "元" suffix, and the time text.
 */
package xiang.ai.chen.ww.adapter;

import com.example.x.adapter.BaseAdapter;
import com.example.x.util.Util;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.entry.WalletDetailBean;

/**
 * 流水明细: income shows with "+", spending with "-".
 */
public class WalletDetailAdapter extends BaseAdapter<WalletDetailBean> {
    public WalletDetailAdapter() {
        super(R.layout.item_wallet_detail);
    }

    @Override
    protected void convert(ViewHolder holder, WalletDetailBean item, int position) {
        holder.setText(R.id.desc, item.getDesc());
        // Only amounts above 0 get a "+"; an amount of exactly 0 shows no sign, and a negative
        // amount's minus comes from its own number text, not from this line.
        holder.setText(R.id.money, (item.getMoney() > 0 ? "+" : "") + Util.formatMoney(item.getMoney() + "", 2) + "元");
        holder.setText(R.id.time, item.getAdd_time());
    }
}
