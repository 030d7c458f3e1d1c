/*
 * Builds AlertDialogs for prompts and for busy spinners. showDialog creates, wires and shows the
 * dialog, then returns it so the caller can dismiss or inspect it. showProgressDialog only creates
 * the dialog and leaves both show and dismiss to the caller.
 */
package xiang.ai.chen.ww.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

public class DialogUtil {
    /**
     * Shows a prompt. An empty cancel text leaves the cancel button out; the ok button is always
     * there and says "确定" when its text is empty. A click dismisses the dialog and runs the
     * button's listener (if any) with the button.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String cancelText, String okText,
                                         View.OnClickListener onCancel, View.OnClickListener onOk) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        // The lambdas capture dialog so that click can look up the pressed Button; their
        // DialogInterface argument d goes unused.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, TextUtils.isEmpty(okText) ? "确定" : okText,
                (d, which) -> click(dialog, which, onOk));
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (d, which) -> click(dialog, which, onCancel));
        }
        dialog.show();
        return dialog;
    }

    /**
     * which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so getButton returns the Button that was
     * pressed. A null listener means the click only closes the dialog.
     */
    private static void click(AlertDialog dialog, int which, View.OnClickListener listener) {
        if (listener != null) listener.onClick(dialog.getButton(which));
    }

    /** A spinner dialog, not shown yet. */
    public static AlertDialog showProgressDialog(Context context) {
        ProgressBar bar = new ProgressBar(context);
        // Converts 24 dp to pixels; at density 2 (xhdpi) that is 48 px, and the cast drops any
        // fraction.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        return new AlertDialog.Builder(context).setView(bar).create();
    }
}
