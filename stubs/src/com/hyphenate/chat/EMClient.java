/*
 * Stand-in for the Hyphenate chat SDK's EMClient (the real one needs its native library and the
 * chat servers). No init is needed. Any non-empty user name and password are accepted: account
 * creation (refused, as the chat server does, for a user name it already made) and login succeed
 * at once, on the caller's thread; the chat store (chatManager) lives in this process and is
 * emptied on logout.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final Set<String> accounts = ConcurrentHashMap.newKeySet();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (isEmpty(username) || isEmpty(password)) throw new HyphenateException("invalid user name or password");
        if (!accounts.add(username)) throw new HyphenateException("user already exist");
    }

    public void login(String username, String password, EMCallBack callback) {
        if (isEmpty(username) || isEmpty(password)) {
            callback.onError(101, "invalid user name or password");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.clear();
        callback.onSuccess();
    }

    /**
     * Only this process's login counts; the SDK also keeps a login across restarts.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
