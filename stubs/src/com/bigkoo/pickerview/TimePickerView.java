/*
 * Stand-in for Android-PickerView's TimePickerView: a dialog with one NumberPicker per shown
 * column (year, month, day, hour, minute, second as set by setType; year-month-day when not set),
 * starting at the current time; 确定 hands the chosen time to the listener (the view argument is
 * null), the columns not shown keep the current time's values.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    /**
     * The day column always runs to 31, while the library's day wheel follows the chosen month;
     * confirm clamps instead, so 31 with April gives April 30.
     */
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        type = builder.type;
        title = builder.title;
    }

    @Override
    void fill(LinearLayout row) {
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            columns[i] = type[i] ? addColumn(row, MIN[i], MAX[i], now.get(FIELDS[i]) + offset) : null;
        }
    }

    @Override
    void confirm() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        // Day 1 first, so getActualMaximum sees the chosen month: on the 31st, choosing April
        // would roll to May 1 and allow 31.
        if (columns[2] != null) calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == null) continue;
            int value = columns[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) value = Math.min(value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendar.set(FIELDS[i], value);
        }
        listener.onTimeSelect(calendar.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String title;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which columns show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
