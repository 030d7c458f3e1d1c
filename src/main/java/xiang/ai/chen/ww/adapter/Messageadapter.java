/*
 * Builds one inbox list from two kinds of entry: chat conversations and system messages. A
 * container that holds a conversation shows the peer's nickname and avatar, a digest of the last
 * message with emoji rendered, and a relative time. Tapping it opens ChatActivity for that peer. A
 * container without a conversation is a system message: its summary fills both the name and the
 * text, and a tap opens WebViewActivity with the message content. Message type 2 gets the app icon
 * and also passes its time and title to that page.
 */
package xiang.ai.chen.ww.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.x.adapter.BaseAdapter;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.WebViewActivity;
import xiang.ai.chen.activity.msg.ChatActivity;
import xiang.ai.chen.ww.entry.UserMsgContainer;

public class Messageadapter extends BaseAdapter<UserMsgContainer> {
    public Messageadapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(ViewHolder holder,UserMsgContainer item, int position) {
        EMConversation emConversation = item.getEmConversation();
        TextView message = holder.getView(R.id.message);
        ImageView viewById = holder.getView(R.id.avatar);
        ImageView msgState = holder.getView(R.id.msg_state);
       // A non-empty conversation takes priority. The user message is read only when the
       // conversation is absent, and in that case the user message must be present.
       if (EmptyUtils.isNotEmpty(emConversation)){

           holder.setText(R.id.name, EaseUserUtils.getUserInfo(emConversation.conversationId()).getNick());
           EaseUserUtils.setUserAvatar(context,emConversation.conversationId(), viewById);


           holder.getConvertView().setOnClickListener(v -> {
               Bundle bundle = new Bundle();

               // The conversation id serves as the chat partner's user id.
               bundle.putString(ChatActivity.EXTRA_USER_ID,emConversation.conversationId());
               startActivity(ChatActivity.class,bundle);

           });

           // An empty conversation shows no message text, time or failure icon.
           if (emConversation.getAllMsgCount() != 0) {

               EMMessage lastMessage = emConversation.getLastMessage();
               message.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage, (getContext()))),
                       TextView.BufferType.SPANNABLE);
               holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(new Date(emConversation.getLastMessage().getMsgTime())));
               // The warning icon marks only a message this user sent that failed. Received
               // messages and messages in any other state hide it.
               if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                   msgState.setVisibility(View.VISIBLE);
               } else {
                   msgState.setVisibility(View.GONE);
               }

           } else {
               message.setText("");
               holder.setText(R.id.time, "");
               msgState.setVisibility(View.GONE);
           }

       }else {
           // Every branch sets the avatar, the text and the state icon, because a recycled row may
           // still hold a chat conversation's values.
           if (2==item.getUserMsg().getMsg_type()) {
               viewById.setImageResource(R.mipmap.ic_launcher);
           } else {
               viewById.setImageResource(R.mipmap.img_notice);
           }

           message.setText(item.getUserMsg().getMsg_zhaiyao());
           msgState.setVisibility(View.GONE);

           holder.setText(R.id.name, item.getUserMsg().getMsg_zhaiyao());
           holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getUserMsg().getMsg_addtime()));


           holder.getConvertView().setOnClickListener(v -> {
               Bundle bundle = new Bundle();

               // Only type 2 sends a time and a title. Every type sends its content.
               if (2 == item.getUserMsg().getMsg_type()) {
                   bundle.putString(WebViewActivity.HUODONG_TIME, TimeUtils.getFriendlyTimeSpanByNow(item.getUserMsg().getMsg_addtime()));
                   bundle.putString(WebViewActivity.HUODONG_TITLE, item.getUserMsg().getMsg_zhaiyao());
               }
               bundle.putString(WebViewActivity.FUWEBEN, item.getUserMsg().getMsg_content());

               startActivity(WebViewActivity.class,bundle);
           });
       }



    }
}
