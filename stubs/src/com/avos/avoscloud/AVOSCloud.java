/*
 * Stand-in for the LeanCloud SDK's AVOSCloud (not served): initialize only records the ids.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    private static String applicationId;
    private static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.applicationId = applicationId;
        AVOSCloud.clientKey = clientKey;
    }
}
