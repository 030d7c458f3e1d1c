/*
 * Stand-in for SmartRefreshLayout under its old package name (com.scwang.smartrefresh): hands on
 * to the served io.github.scwang90 refresh-layout-kernel 2.0.5, keeping the old spelling
 * setDefaultRefreshHeaderCreater.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the 2.x DefaultRefreshHeaderCreator, not the 1.x DefaultRefreshHeaderCreater
     * interface.
     */
    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreator creator) {
        setDefaultRefreshHeaderCreator(creator);
    }
}
