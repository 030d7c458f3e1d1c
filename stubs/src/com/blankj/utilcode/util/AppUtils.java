/*
 * Stand-in for com.blankj:utilcode's AppUtils. exitApp finishes every live activity and leaves
 * the process running (the host JVM is Robolectric's).
 */
package com.blankj.utilcode.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static void exitApp() {
        // Library then calls System.exit.
        ActivityUtils.finishAllActivities();
    }
}
