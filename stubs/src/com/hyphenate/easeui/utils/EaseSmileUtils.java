/*
 * Stand-in for the EaseUI kit's EaseSmileUtils: there are no emoji images here, the text is
 * shown as it is.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    /**
     * Ignores context and makes no image spans, while EaseUI's version replaces emoji codes in the
     * text with images.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
