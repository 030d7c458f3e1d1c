/*
 * Part of the AutoLayout stand-in (com.zhy:autolayout, not served): the px values of a view's XML
 * attributes (size, margins, padding, text size) scaled to the screen by AutoUtils; values in
 * other units are left as they are. Public so that the app's own Auto views (AutoTableRow) scale
 * the same way.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

public final class AutoScale {
    /**
     * Fewer attributes than AutoLayout, which also scales the minimum and maximum width and
     * height.
     */
    private static final int[] ATTRS = {android.R.attr.layout_width, android.R.attr.layout_height,
            android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom,
            android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
            android.R.attr.paddingRight, android.R.attr.paddingBottom, android.R.attr.textSize};
    private static final int WIDTH = 0, HEIGHT = 1, MARGIN = 2, PADDING = 7, TEXT = 12;
    // obtainStyledAttributes wants the ids in ascending order
    private static final int[] SORTED = ATTRS.clone();
    // padding and text size of inflated children, applied when the child is added
    private static final Map<ViewGroup.LayoutParams, float[]> PENDING = new WeakHashMap<>();

    static {
        Arrays.sort(SORTED);
    }

    private AutoScale() {
    }

    /** Values in ATTRS order: the px value, NaN if absent, infinity if given in another unit. */
    public static float[] read(Context context, AttributeSet attrs) {
        AutoUtils.init(context);
        float[] v = new float[ATTRS.length];
        TypedArray a = context.obtainStyledAttributes(attrs, SORTED);
        for (int i = 0; i < ATTRS.length; i++) {
            TypedValue t = a.peekValue(Arrays.binarySearch(SORTED, ATTRS[i]));
            v[i] = t == null || t.type == TypedValue.TYPE_NULL ? Float.NaN
                    : t.type == TypedValue.TYPE_DIMENSION && t.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX
                    ? TypedValue.complexToFloat(t.data) : Float.POSITIVE_INFINITY;
        }
        a.recycle();
        return v;
    }

    public static <T extends ViewGroup.LayoutParams> T params(T lp, Context context, AttributeSet attrs) {
        float[] v = read(context, attrs);
        if (isPx(v[WIDTH])) lp.width = AutoUtils.getPercentWidthSize((int) v[WIDTH]);
        if (isPx(v[HEIGHT])) lp.height = AutoUtils.getPercentHeightSize((int) v[HEIGHT]);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            m.leftMargin = side(v, MARGIN, 0, m.leftMargin);
            m.topMargin = side(v, MARGIN, 1, m.topMargin);
            m.rightMargin = side(v, MARGIN, 2, m.rightMargin);
            m.bottomMargin = side(v, MARGIN, 3, m.bottomMargin);
        }
        PENDING.put(lp, v);
        return lp;
    }

    public static void added(View child, ViewGroup.LayoutParams lp) {
        float[] v = PENDING.remove(lp);
        if (v != null) apply(child, v);
    }

    public static void apply(View view, float[] v) {
        view.setPadding(side(v, PADDING, 0, view.getPaddingLeft()), side(v, PADDING, 1, view.getPaddingTop()),
                side(v, PADDING, 2, view.getPaddingRight()), side(v, PADDING, 3, view.getPaddingBottom()));
        if (view instanceof TextView && isPx(v[TEXT])) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize((int) v[TEXT]));
        }
    }

    // side 0..3 = left, top, right, bottom; the all-sides attribute wins, as in the framework
    private static int side(float[] v, int all, int side, int current) {
        float x = Float.isNaN(v[all]) ? v[all + 1 + side] : v[all];
        if (!isPx(x)) return current;
        return side % 2 == 0 ? AutoUtils.getPercentWidthSize((int) x) : AutoUtils.getPercentHeightSize((int) x);
    }

    private static boolean isPx(float x) {
        return !Float.isNaN(x) && !Float.isInfinite(x);
    }
}
