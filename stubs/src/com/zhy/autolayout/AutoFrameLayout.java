/*
 * Stand-in for AutoLayout's AutoFrameLayout (com.zhy:autolayout, not served): a FrameLayout whose
 * own and whose children's px values from XML are scaled to the screen (see AutoScale).
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    /**
     * Only the XML constructor, while AutoLayout's class also has the one-argument and style
     * constructors.
     */
    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoScale.apply(this, AutoScale.read(context, attrs));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoScale.params(super.generateLayoutParams(attrs), getContext(), attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        AutoScale.added(child, params);
        super.addView(child, index, params);
    }
}
