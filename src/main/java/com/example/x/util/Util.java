/*
 * Static helpers that format durations and money amounts, check mobile numbers, and convert dp to
 * pixels.
 */
package com.example.x.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public final class Util {
    private Util() {
    }

    /** Elapsed seconds as minutes:seconds, e.g. 65 -> "01:05". */
    public static String change(int seconds) {
        // Minutes are not capped at 59, so 3725 gives "62:05". A negative input such as -5 gives
        // "00:-5".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The number in value rounded half up to the given decimals; what is not a number counts as 0. */
    public static String formatMoney(String value, int decimals) {
        BigDecimal money;
        try {
            // A null value fails at trim and is caught like bad text. So "12.345" at 2 decimals
            // gives "12.35", and "abc" gives "0.00".
            money = new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            money = BigDecimal.ZERO;
        }
        return money.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String number) {
        return number != null && number.matches("1\\d{10}");
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 is
        // 26.25, which becomes 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
