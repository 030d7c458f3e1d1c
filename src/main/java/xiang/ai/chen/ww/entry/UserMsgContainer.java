/*
 * One message list row holding both a chat conversation and a system message reference. Nothing
 * here checks which one is set, so the list must test each for null.
 */
package xiang.ai.chen.ww.entry;

import com.hyphenate.chat.EMConversation;

/**
 * A row of the message list: a chat conversation or a system message.
 */
public class UserMsgContainer {
    private EMConversation emConversation;
    private UserMsg userMsg;

    public UserMsgContainer(EMConversation emConversation, UserMsg userMsg) {
        this.emConversation = emConversation;
        this.userMsg = userMsg;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public UserMsg getUserMsg() {
        return userMsg;
    }
}
