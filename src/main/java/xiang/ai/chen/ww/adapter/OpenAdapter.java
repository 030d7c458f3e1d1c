/*
 * Lists cities for selection and highlights the current search text in each name. Only the first
 * row shows the section title and the divider. Tapping a row posts a ChangeCityBean for it on the
 * default EventBus. The host then closes if it is a SelectOpenCityActivity.
 */
package xiang.ai.chen.ww.adapter;

import android.text.Html;
import android.view.View;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.x.adapter.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.map.SelectOpenCityActivity;
import xiang.ai.chen.ww.entry.ChangeCityBean;
import xiang.ai.chen.ww.entry.city.Property;

public class OpenAdapter extends BaseAdapter<Property> {
    /**
     * Starts empty. An empty key matches every name at index 0 and highlights nothing.
     */
    private String searchkey = "";
    public OpenAdapter() {
        super(R.layout.item_select_city);

    }
    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    @Override
    protected void convert(ViewHolder holder, Property item, int position) {
        View title = holder.getView(R.id.title);
        // Both views are set in either branch because rows are recycled.
        if (position == 0) {
            title.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.spit,true);
        } else {
            title.setVisibility(View.GONE);
            holder.setVisible(R.id.spit,false);
        }

        holder.getConvertView().setOnClickListener(v -> {
            EventBus.getDefault().post(new ChangeCityBean(item));
            if (getContext() instanceof SelectOpenCityActivity) {
                ((SelectOpenCityActivity) getContext()).finish();
            }
        });



        String key = searchkey;
        // Only the first occurrence is coloured. For "北京市" with the key "京", indexOf is 1 and end
        // is 1, which gives "北", a coloured "京", then "市".
        if (item != null && EmptyUtils.isNotEmpty(item.getArea_name()) && item.getArea_name().contains(key)) {
            int indexOf = item.getArea_name().indexOf(key);
            int end = key.length();

            holder.setText(R.id.city, Html.fromHtml(
                    item.getArea_name().substring(0, indexOf)
                            + "<font color=#45c2f2>"
                            + item.getArea_name().substring(indexOf, indexOf + end)
                            + "</font>"
                            + item.getArea_name().substring(indexOf + end ,item.getArea_name().length()))
            );


        } else {
            // Names that are empty or do not contain the key are shown as plain text.
            holder.setText(R.id.city, item.getArea_name());
        }
    }
}
