/*
 * Stand-in for com.blankj:utilcode's SnackbarUtils, on the design library's Snackbar.
 */
package com.blankj.utilcode.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public final class SnackbarUtils {
    private final View view;
    private CharSequence message = "";

    private SnackbarUtils(View view) {
        this.view = view;
    }

    public static SnackbarUtils with(View view) {
        return new SnackbarUtils(view);
    }

    public SnackbarUtils setMessage(CharSequence msg) {
        message = msg;
        return this;
    }

    public void show() {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
