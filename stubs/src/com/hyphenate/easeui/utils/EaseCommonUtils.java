/*
 * Stand-in for the EaseUI kit's EaseCommonUtils: a message's digest is its text.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    /**
     * Ignores context and always returns the text body, while EaseUI's version gives a localized
     * label for image, voice and other non-text messages.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        return message.getBody().getMessage();
    }
}
