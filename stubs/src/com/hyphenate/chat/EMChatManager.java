/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager: the conversations kept in this process,
 * one per other user. sendMessage files a message under its receiver, as read (FAIL when no chat
 * account is logged in); receive files an incoming one under its sender, as unread, and tells
 * the listeners.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Does nothing; conversations live only in memory here, unlike the SDK's local database.
     */
    public void loadAllConversations() {
    }

    /** The conversation with that user, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public void sendMessage(EMMessage message) {
        // The status is set at once, on the caller's thread; the SDK sends in the background and
        // reports through the message's callback.
        message.status = EMClient.getInstance().isLoggedInBefore() ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        message.unread = false;
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).add(message);
    }

    /** An incoming message, e.g. from a test: EMMessage.createTxtReceiveMessage(text, fromUser). */
    public void receive(EMMessage message) {
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        getConversation(message.getFrom(), EMConversation.EMConversationType.Chat, true).add(message);
        for (EMMessageListener listener : listeners) listener.onMessageReceived(Collections.singletonList(message));
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
