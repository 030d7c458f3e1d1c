/*
 * Stand-in for com.blankj:utilcode's ActivityUtils: the activities come from the stack that
 * Utils.init keeps.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.getLast();
    }

    static void finishAllActivities() {
        for (Activity activity : Utils.ACTIVITIES.toArray(new Activity[0])) {
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
