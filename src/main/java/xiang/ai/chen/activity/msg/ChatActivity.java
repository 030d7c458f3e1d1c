/*
 * Shows a one-to-one chat by reloading the whole conversation into the adapter each time it
 * changes: on open, after a send, and when a message from this user arrives. Each reload marks all
 * messages read and scrolls to the newest. The message listener is registered in initListener and
 * removed in onDestroy.
 */
package xiang.ai.chen.activity.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.x.click.BackClick;
import com.example.x.util.ViewUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.adapter.ChatAdapter;

/**
 * One-to-one chat with the user in EXTRA_USER_ID: the conversation is marked read whenever it is
 * shown, and incoming messages from that user show while the screen is open.
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content)
    EditText content;
    private String userId;
    private EMConversation conversation;
    private final ChatAdapter adapter = new ChatAdapter();

    @Override
    protected int getLayooutid() {
        return R.layout.act_chat;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        setTitle(EaseUserUtils.getUserInfo(userId).getNick());
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        ViewUtil.initRecyclerView(this, recyclerView, false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void initDate() {
        // true creates the conversation when none exists yet, so a first chat starts with an empty
        // list.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        showMessages();
    }

    private void showMessages() {
        conversation.markAllMessagesAsRead();
        // addList replaces every item and notifies a full change, so the whole list is rebuilt on
        // each reload.
        adapter.addList(conversation.getAllMessages());
        // The newest message is last in the list, so the view scrolls to the end.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @OnClick(R.id.send)
    public void Click(View view) {
        String text = content.getText().toString().trim();
        // Blank or all-space text is not sent, and the box keeps what was typed.
        if (EmptyUtils.isEmpty(text)) return;
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, userId));
        content.setText("");
        // Reading the conversation again right after sending puts the sent message into the list.
        showMessages();
    }

    /**
     * Called on the receiving thread.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // One message from this user in a batch triggers a single reload, which shows the
            // whole batch. Messages from other users are ignored here.
            if (userId.equals(message.getFrom())) {
                // Callbacks arrive off the UI thread, but the adapter and RecyclerView must be
                // changed on it.
                runOnUiThread(this::showMessages);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before the base teardown so the chat manager no longer calls into this screen
        // after it is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }
}
