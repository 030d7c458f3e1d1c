/*
 * Stand-in for com.blankj:utilcode's LogUtils: android.util.Log, tagged with the caller's class.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(Object content) {
        String tag = new Throwable().getStackTrace()[1].getClassName();
        Log.e(tag.substring(tag.lastIndexOf('.') + 1), String.valueOf(content));
    }
}
