/*
 * Shows feedback reasons as a single-choice list and notifies a listener with the chosen item.
 * Tapping the row or checking its box clears every item's checked flag, checks the tapped item and
 * redraws the whole list.
 */
package xiang.ai.chen.ww.adapter;

import android.widget.CheckBox;

import com.example.x.adapter.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.entry.CheckBoxBean;

public class FeedBackAdapter extends BaseAdapter<CheckBoxBean> {
    public void setOnCheckedlistener(onCheckedlistener onCheckedlistener) {
        this.onCheckedlistener = onCheckedlistener;
    }

    /**
     * Must be set before any tap, because both handlers call it without a null check.
     */
    private onCheckedlistener onCheckedlistener;
    public FeedBackAdapter() {
        super(R.layout.item_feed_back);
    }

    @Override
    protected void convert(ViewHolder holder, CheckBoxBean item, int position) {
        holder.setText(R.id.state2,item.getContent());
        holder.getConvertView().setOnClickListener(v -> {
            onCheckedlistener.onChecked(item);
            for (CheckBoxBean datum : getList()) {
                datum.setChecked(false);
            }
            item.setChecked(true);
            notifyDataSetChanged();
        });

        CheckBox viewById = holder.getView(R.id.checkbox2);
        // Removing the old listener first stops setChecked during binding from firing the
        // selection logic on a recycled row.
        viewById.setOnCheckedChangeListener(null);

        if (item.isChecked()) {
            viewById.setChecked(true);
        } else {
            viewById.setChecked(false);
        }
        viewById.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking does nothing, so through the box a choice can only be replaced, never
            // cleared.
            if (isChecked) {
                onCheckedlistener.onChecked(item);
                for (CheckBoxBean datum : getList()) {
                    datum.setChecked(false);
                }
                item.setChecked(true);
                notifyDataSetChanged();


            }
        });
    }

    public interface onCheckedlistener {
        void onChecked(CheckBoxBean item);
    }
}
