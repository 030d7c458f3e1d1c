/*
 * Prompts for one line of text in a centered dialog at 80% of screen width, with a title from the
 * caller. When OK is pressed, the trimmed text goes to SetListener; cancel just closes the dialog.
 */
package xiang.ai.chen.ww.view.dialog;

import android.text.InputFilter;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;

import xiang.ai.chen.R;

/*
设置昵称
 */
public class ChangeNickDialog extends BaseDialog {
    public ChangeNickDialog(int filter_count, String title, SetListener l, int keyType) {
        super();
        setContentView(R.layout.dialog_edit);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f;
        lp.width = (int) (0.8 * ScreenUtils.getScreenWidth());
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final EditText view = findView(R.id.content);
        // A zero keyType or filter_count leaves the layout's input type or length unchanged; for
        // example, a filter_count of 12 caps input at 12 characters.
        if (keyType != 0) view.setInputType(keyType);
        if (filter_count != 0) {
            view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(filter_count)});
        }
        TextView titleView = findView(R.id.title);
        titleView.setText(title);
        findView(R.id.cancel).setOnClickListener(v -> dismiss());
        findView(R.id.ok).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, and the text passed on may be
            // empty after trim.
            dismiss();
            l.onsetd(view.getText().toString().trim());
        });
    }

    public interface SetListener {
        void onsetd(String str);
    }
}
