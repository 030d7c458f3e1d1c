/*
 * Part of the Android-PickerView stand-in: the dialog both pickers show, a title, a row of
 * NumberPickers and the buttons 取消 / 确定 (确定 runs the picker's confirm action).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

abstract class PickerDialog {
    final Context context;
    String title;
    boolean cancelable = true;

    PickerDialog(Context context) {
        this.context = context;
    }

    abstract void fill(LinearLayout row);

    abstract void confirm();

    NumberPicker addColumn(LinearLayout row, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        fill(row);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> confirm())
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
