/*
 * Shows or hides a clear icon as the right-hand compound drawable. Text changes and focus changes
 * both call showClear, which keeps the left, top and bottom drawables and only sets or removes the
 * right one. onTouchEvent empties the field when a release lands on the icon.
 */
package xiang.ai.chen.ww.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit text with a clear button at its right end, shown while it has focus and text.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to one line of text so it matches the font, e.g. a 48 px line height
        // gives a 48 by 48 icon. setCompoundDrawables needs these bounds to be set.
        int size = getLineHeight();
        clear.setBounds(0, 0, size, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        showClear(hasFocus() && text.length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only while the clear icon is the current right drawable. The hit area runs from the
        // icon's left edge to the right of the view; with width 600, right padding 20 and a 40 px
        // icon, that is x of 540 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clear
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            // setText fires onTextChanged with empty text, which removes the icon. Returning true
            // keeps this release from reaching the normal cursor handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    // onTextChanged runs in the super constructor, before clear is set
    private void showClear(boolean show) {
        if (clear == null) return;
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }
}
