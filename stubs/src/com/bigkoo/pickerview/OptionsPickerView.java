/*
 * Stand-in for Android-PickerView's OptionsPickerView: a dialog with one NumberPicker per level
 * of linked options (setPicker: level 2 and 3 lists are per parent option, or null for fewer
 * levels); an option shows IPickerViewData.getPickerViewText(), else toString() ("" for null).
 * 确定 hands the chosen positions to the listener (0 for missing levels; the view argument is
 * null). Builder setters that only style are accepted and ignored.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends PickerDialog {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private NumberPicker column1, column2, column3;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        title = builder.title;
        cancelable = builder.cancelable;
    }

    /**
     * The lists are read only when show() builds a new dialog, so calling setPicker after show()
     * changes nothing on screen, and every show starts each column at its first option; the
     * library's setPicker updates its wheels at once.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    @Override
    void fill(LinearLayout row) {
        column1 = addColumn(row, 0, 0, 0);
        setItems(column1, options1);
        if (options2 != null) {
            column2 = addColumn(row, 0, 0, 0);
            column1.setOnValueChangedListener((p, oldVal, newVal) -> linkColumn2());
        }
        if (options3 != null) {
            column3 = addColumn(row, 0, 0, 0);
            column2.setOnValueChangedListener((p, oldVal, newVal) -> linkColumn3());
        }
        linkColumn2();
    }

    private void linkColumn2() {
        if (column2 == null) return;
        setItems(column2, options2.get(column1.getValue()));
        linkColumn3();
    }

    private void linkColumn3() {
        if (column3 == null) return;
        setItems(column3, options3.get(column1.getValue()).get(column2.getValue()));
    }

    private static void setItems(NumberPicker column, List<?> items) {
        if (items == null || items.isEmpty()) items = Collections.singletonList(null);
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : item == null ? "" : item.toString();
        }
        column.setDisplayedValues(null);
        column.setValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
    }

    @Override
    void confirm() {
        listener.onOptionsSelect(column1.getValue(), column2 == null ? 0 : column2.getValue(),
                column3 == null ? 0 : column3.getValue(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private boolean cancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
