/*
 * Stand-in for the Hyphenate chat SDK's EMMessage: text messages only.
 */
package com.hyphenate.chat;

public class EMMessage {
    public enum Direct {SEND, RECEIVE}

    /**
     * Has no INPROGRESS, which the SDK's EMMessage.Status has for a message being sent.
     */
    public enum Status {CREATE, SUCCESS, FAIL}

    private final Direct direct;
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    volatile Status status = Status.CREATE;
    volatile boolean unread;

    private EMMessage(Direct direct, String from, String to, String text) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
    }

    /** A text from the logged-in user to toUser; EMChatManager.sendMessage sends it. */
    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().getCurrentUser(), toUser, content);
    }

    /** A text from fromUser to the logged-in user; EMChatManager.receive delivers it. */
    public static EMMessage createTxtReceiveMessage(String content, String fromUser) {
        return new EMMessage(Direct.RECEIVE, fromUser, EMClient.getInstance().getCurrentUser(), content);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }
}
