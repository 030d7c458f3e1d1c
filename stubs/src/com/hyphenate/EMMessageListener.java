/*
 * Stand-in for the Hyphenate chat SDK's EMMessageListener: told of incoming messages
 * (EMChatManager.receive), on the thread that receives them.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * The SDK declares more callbacks.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
