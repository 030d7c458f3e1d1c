package xiang.ai.chen.ww.view.auto;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A TableRow whose own and whose children's px values from XML (size, margins, padding, text
 * size) are scaled to the screen, as the AutoLayout containers do; other units stay as they are.
 */
public class AutoTableRow extends TableRow {
    // ascending, as obtainStyledAttributes wants
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.padding,
            android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight,
            android.R.attr.paddingBottom, android.R.attr.layout_width, android.R.attr.layout_height,
            android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom};
    private static final int TEXT = 0, PADDING = 1, WIDTH = 6, HEIGHT = 7, MARGIN = 8;
    private final Map<ViewGroup.LayoutParams, int[]> pending = new WeakHashMap<>();

    public AutoTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        apply(this, read(attrs));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams lp = super.generateLayoutParams(attrs);
        int[] v = read(attrs);
        if (v[WIDTH] != -1) lp.width = AutoUtils.getPercentWidthSize(v[WIDTH]);
        if (v[HEIGHT] != -1) lp.height = AutoUtils.getPercentHeightSize(v[HEIGHT]);
        lp.leftMargin = side(v, MARGIN, 0, lp.leftMargin);
        lp.topMargin = side(v, MARGIN, 1, lp.topMargin);
        lp.rightMargin = side(v, MARGIN, 2, lp.rightMargin);
        lp.bottomMargin = side(v, MARGIN, 3, lp.bottomMargin);
        pending.put(lp, v);
        return lp;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int[] v = pending.remove(params);
        if (v != null) apply(child, v);
        super.addView(child, index, params);
    }

    /** The px values in ATTRS order, -1 where absent or in another unit. */
    private int[] read(AttributeSet attrs) {
        AutoUtils.init(getContext());
        int[] v = new int[ATTRS.length];
        TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);
        for (int i = 0; i < ATTRS.length; i++) {
            TypedValue t = a.peekValue(i);
            v[i] = t != null && t.type == TypedValue.TYPE_DIMENSION && t.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX
                    ? (int) TypedValue.complexToFloat(t.data) : -1;
        }
        a.recycle();
        return v;
    }

    private static void apply(View view, int[] v) {
        view.setPadding(side(v, PADDING, 0, view.getPaddingLeft()), side(v, PADDING, 1, view.getPaddingTop()),
                side(v, PADDING, 2, view.getPaddingRight()), side(v, PADDING, 3, view.getPaddingBottom()));
        if (view instanceof TextView && v[TEXT] != -1) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(v[TEXT]));
        }
    }

    // side 0..3 = left, top, right, bottom; the all-sides attribute wins
    private static int side(int[] v, int all, int side, int current) {
        int x = v[all] != -1 ? v[all] : v[all + 1 + side];
        if (x == -1) return current;
        return side % 2 == 0 ? AutoUtils.getPercentWidthSize(x) : AutoUtils.getPercentHeightSize(x);
    }
}
