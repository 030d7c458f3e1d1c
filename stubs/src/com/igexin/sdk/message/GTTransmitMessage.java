/*
 * Stand-in for the Getui push SDK's GTTransmitMessage: one transparent message, its payload as
 * the server queued it (UTF-8).
 */
package com.igexin.sdk.message;

/**
 * Has no task id or payload id, unlike the SDK's GTTransmitMessage.
 */
public class GTTransmitMessage {
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String messageId, byte[] payload) {
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
