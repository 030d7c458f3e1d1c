/*
 * Stand-in for com.blankj:utilcode's TimeUtils; times as text use "yyyy-MM-dd HH:mm:ss".
 */
package com.blankj.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private static final long[] UNITS = {86400000L, 3600000L, 60000L, 1000L, 1L};
    private static final String[] NAMES = {"天", "小时", "分钟", "秒", "毫秒"};

    private TimeUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static long millis(String time) {
        try {
            return format("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString() {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The span between two times in its largest units, at most precision of them; "" if none. */
    public static String getFitTimeSpan(String time1, String time2, int precision) {
        // Here the sign is dropped and precision counts from the first non-zero unit (3 minutes at
        // precision 2 gives 3分钟); the library counts from 天, which gives "".
        long span = Math.abs(millis(time1) - millis(time2));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < UNITS.length && precision > 0; i++) {
            long n = span / UNITS[i];
            span -= n * UNITS[i];
            if (n > 0 || sb.length() > 0) {
                if (n > 0) sb.append(n).append(NAMES[i]);
                precision--;
            }
        }
        return sb.toString();
    }

    public static String getFriendlyTimeSpanByNow(String time) {
        return getFriendlyTimeSpanByNow(new Date(millis(time)));
    }

    public static String getFriendlyTimeSpanByNow(Date date) {
        long millis = date.getTime();
        long span = System.currentTimeMillis() - millis;
        if (span < 0) return format("yyyy-MM-dd HH:mm").format(date);
        if (span < 1000) return "刚刚";
        if (span < 60000) return span / 1000 + "秒前";
        if (span < 3600000) return span / 60000 + "分钟前";
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // The library writes 今天HH:mm with no space and shows older dates as yyyy-MM-dd alone.
        if (millis >= day.getTimeInMillis()) return format("今天 HH:mm").format(date);
        if (millis >= day.getTimeInMillis() - UNITS[0]) return format("昨天 HH:mm").format(date);
        return format("yyyy-MM-dd HH:mm").format(date);
    }
}
