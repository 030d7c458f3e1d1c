/*
 * Binds coupons into a list that also serves as a picker. A non-empty isSelectYhqID puts it in
 * picking mode: the matching coupon shows a tick, and tapping an unexpired coupon posts it on the
 * default EventBus and closes the CouponActivity host. The amount is split between a number view
 * and a unit view. Cash coupons show it in yuan and rate coupons show it as a discount.
 */
package xiang.ai.chen.ww.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.x.adapter.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.wallet.CouponActivity;
import xiang.ai.chen.ww.entry.CouponBean;

public class CouponAdapter extends BaseAdapter<CouponBean> {
    /**
     * Id of the coupon currently chosen, compared as text. Empty means the list is only for
     * browsing.
     */
    private String isSelectYhqID;

    public CouponAdapter(String isSelectYhqID) {
        super(R.layout.item_coupon_list);
        this.isSelectYhqID = isSelectYhqID;
    }

    @Override
    protected void convert(ViewHolder holder, CouponBean item, int position) {
        holder.setText(R.id.yhq_desc, item.getYhq_desc());
        holder.setText(R.id.yhq_end_time, "至" + item.getYhq_end_time());
        TextView viewById = holder.getView(R.id.count);
        TextView unit = holder.getView(R.id.unit);
        ImageView isSelected = holder.getView(R.id.is_selected);

        if (EmptyUtils.isNotEmpty(isSelectYhqID)) {
            // The id is turned into text before comparing, so an id of 12 matches "12".
            if ((""+item.getId()).equals(isSelectYhqID)) {
                isSelected.setVisibility(View.VISIBLE);
            }else {
                isSelected.setVisibility(View.GONE);
            }

        }
        LinearLayout viewById1 = holder.getView(R.id.container);
        if (item.isOutOfDate()) {
            viewById1.setBackgroundResource(R.mipmap.icon_yhq_bg_un);
        }else {
            viewById1.setBackgroundResource(R.mipmap.icon_yhq_bg);
        }


        // Expired coupons cannot be picked. The listener is cleared in every other case because a
        // recycled row may still hold an old one.
        if (EmptyUtils.isNotEmpty(isSelectYhqID) && !item.isOutOfDate()) {
            holder.getConvertView().setOnClickListener(v -> {
                EventBus.getDefault().post(item);
                ((CouponActivity)getContext()).finish();
            });
        } else {
            holder.getConvertView().setOnClickListener(null);
        }

        // Type -2 shows the random cash count and type 2 the fixed cash amount. A trailing ".0" is
        // dropped, so 10.0 shows as 10.
        if (-2==item.getYouhui_fangshi()||2==item.getYouhui_fangshi()) {
            String count = null;
            if (-2==item.getYouhui_fangshi()) {
                count = ""+item.getXianjin_suiji_count();
            }else if (2==item.getYouhui_fangshi()){
                count = ""+item.getXianjin_dingzhi();
            }
            if (count.endsWith(".0")) {
                count = count.replace(".0","");
            }

            viewById.setText(count);
            unit.setText("元");


        } else if (1==item.getYouhui_fangshi()||-1==item.getYouhui_fangshi()) {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            String count = "";
            if (1==item.getYouhui_fangshi()) {
                count = decimalFormat.format(item.getZkq_dingzhi());
            }else if (-1==item.getYouhui_fangshi()){
                count = decimalFormat.format(item.getZkq_suiji_rate_count());
            }

            // A rate of 0.85 is formatted as "0.85", so the number view gets "8" and the unit gets
            // "5折". A rate of 0.80 gives "8" and "折". Strings of any other length set neither
            // view.
            if (count.length()==4) {
                viewById.setText(count.substring(2,3));
                if (!count.substring(3,4).equals("0")) {
                    unit.setText(count.substring(3,4)+"折");
                }else {
                    unit.setText("折");
                }
            }

        }
    }
}
