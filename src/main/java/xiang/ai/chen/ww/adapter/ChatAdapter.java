/*
 * Shows each chat message as one line of digest text from EaseCommonUtils and aligns the row by
 * the message's direction.
 */
package xiang.ai.chen.ww.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.example.x.adapter.BaseAdapter;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import xiang.ai.chen.R;

/**
 * The messages of one chat, oldest first: sent ones on the right, received ones on the left.
 */
public class ChatAdapter extends BaseAdapter<EMMessage> {
    public ChatAdapter() {
        super(R.layout.item_chat);
    }

    @Override
    protected void convert(ViewHolder holder, EMMessage item, int position) {
        // Each row's root view is cast to LinearLayout for the alignment, so item_chat must have a
        // LinearLayout at its root.
        holder.setText(R.id.message, EaseCommonUtils.getMessageDigest(item, context));
        ((LinearLayout) holder.getConvertView()).setGravity(item.direct() == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
    }
}
