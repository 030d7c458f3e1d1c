/*
 * Stand-in for AutoLayout's AutoUtils (com.zhy:autolayout, not served): turns sizes drawn for the
 * design size (manifest meta-data design_width, design_height) into pixels of this screen.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoUtils {
    private static Context app;
    private static int designWidth;
    private static int designHeight;

    private AutoUtils() {
    }

    /** Reads the design size once; the Auto layouts call it, so it is known once a layout exists. */
    public static void init(Context context) {
        if (app != null) return;
        try {
            Context c = context.getApplicationContext();
            Bundle meta = c.getPackageManager()
                    .getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            designWidth = meta.getInt("design_width");
            designHeight = meta.getInt("design_height");
            app = c;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getPercentWidthSize(int px) {
        return app == null ? px : scale(px, app.getResources().getDisplayMetrics().widthPixels, designWidth);
    }

    public static int getPercentHeightSize(int px) {
        return app == null ? px : scale(px, app.getResources().getDisplayMetrics().heightPixels, designHeight);
    }

    // a size that is not 0 stays at least one pixel
    private static int scale(int px, int screen, int design) {
        int v = Math.round(px * (float) screen / design);
        return v == 0 && px != 0 ? Integer.signum(px) : v;
    }
}
