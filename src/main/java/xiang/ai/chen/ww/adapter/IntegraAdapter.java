/*
 * Shows one points-history entry per row: what earned the points, how many points, and when. Each
 * value is copied straight from the bean into its text view.
 */
package xiang.ai.chen.ww.adapter;

import com.example.x.adapter.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.entry.JiFenBean;

public class IntegraAdapter extends BaseAdapter<JiFenBean> {
    public IntegraAdapter() {
        super(R.layout.item_integral_list);
    }

    @Override
    protected void convert(ViewHolder holder, JiFenBean item, int position) {
        holder.setText(R.id.get_jifen_desc, item.getGet_jifen_desc());
        holder.setText(R.id.get_jifen_num,item.getGet_jifen_num());
        holder.setText(R.id.get_time,item.getGet_time());
    }
}
