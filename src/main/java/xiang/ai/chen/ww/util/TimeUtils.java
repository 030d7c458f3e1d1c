/*
 * Date formatting helpers, both using the device locale. formatDateByString parses server text
 * with a fixed pattern and renders it again through getTimeByFormat in the caller's pattern.
 */
package xiang.ai.chen.ww.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String getTimeByFormat(Date date, String pattern) {
        // Creates a fresh formatter on every call, because a SimpleDateFormat shared between
        // threads is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" in the pattern; text that does not parse comes back as it is. */
    public static String formatDateByString(String serverDate, String pattern) {
        try {
            return getTimeByFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(serverDate), pattern);
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
