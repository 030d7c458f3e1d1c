/*
 * The constructor scales the row's own attributes. generateLayoutParams hooks the inflation of
 * children from XML. addView lets AutoScale see every child, including children added in code,
 * before TableRow stores it.
 */
package xiang.ai.chen.ww.view.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.zhy.autolayout.AutoScale;

/**
 * A TableRow whose own and whose children's px values from XML (size, margins, padding, text
 * size) are scaled to the screen, as the AutoLayout containers do; other units stay as they are.
 */
public class AutoTableRow extends TableRow {
    public AutoTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoScale.apply(this, AutoScale.read(context, attrs));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // TableRow's own params are built first and then handed to AutoScale together with the
        // child's attributes.
        return AutoScale.params(super.generateLayoutParams(attrs), getContext(), attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs before super.addView, so whatever AutoScale.added changes is already in place when
        // the child is attached.
        AutoScale.added(child, params);
        super.addView(child, index, params);
    }
}
