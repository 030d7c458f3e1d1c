/*
 * Shows saved addresses in a grid inside SelectPositionActivity. An address without a position
 * hands itself to the host's SetAddressResult when tapped. An address with a position is turned
 * into a SelectedBean and posted on the default EventBus as an EndPositionTag or a ToPositionTag,
 * and then the host closes. selectType chooses which tag is posted and must be set before any tap.
 */
package xiang.ai.chen.ww.adapter;

import com.example.x.adapter.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.map.SelectPositionActivity;
import xiang.ai.chen.ww.entry.AddressBean;
import xiang.ai.chen.ww.entry.EndPositionTag;
import xiang.ai.chen.ww.entry.SelectedBean;
import xiang.ai.chen.ww.entry.ToPositionTag;

public class GridAdapter extends BaseAdapter<AddressBean> {
    /**
     * A value of 2 posts EndPositionTag and 1 posts ToPositionTag. Any other value, including the
     * default 0, makes taps on addresses with a position do nothing.
     */
    private int selectType;

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
    public GridAdapter() {
        super(R.layout.item_addree_grid);
    }

    @Override
    protected void convert(ViewHolder holder, AddressBean item, int position) {
        if (item.getLongitude() == null || item.getLongitude().equals("0.0")) {
            holder.setText(R.id.set_address, "设置地址");
            holder.getConvertView().setOnClickListener(v -> ((SelectPositionActivity) getContext()).SetAddressResult(item));
        } else {
            holder.setText(R.id.set_address, item.getAddress_desc());
        }

        holder.setText(R.id.title, item.getAddress_name());

        // A set position (both coordinates, longitude not "0.0") is picked on tap.
        if (item.getLatitude() != null&&item.getLongitude() != null && !item.getLongitude().equals("0.0")) {
            holder.getConvertView().setOnClickListener(v -> {
                // Both coordinates must parse as doubles. The description fills both text slots of
                // the bean.
                SelectedBean selectedBean = new SelectedBean(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()), item.getAddress_desc(), item.getAddress_desc());
                if (2 == selectType) {
                    EventBus.getDefault().post(new EndPositionTag(selectedBean));
                    ((SelectPositionActivity) getContext()).finish();
                } else if (1 == selectType) {
                    EventBus.getDefault().post(new ToPositionTag(selectedBean));
                    ((SelectPositionActivity) getContext()).finish();
                }

            });
        }


    }
}
