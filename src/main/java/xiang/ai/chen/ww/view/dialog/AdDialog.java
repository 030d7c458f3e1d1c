/*
 * Shows a centered ad dialog built from a UserMsg. The image is loaded from getMsg_zhaiyao, and
 * tapping it opens WebViewActivity with the message content and title, then dismisses. The close
 * view only dismisses. Window setup from BaseDialog is kept, but alpha and gravity are reapplied
 * after the layout is set.
 */
package xiang.ai.chen.ww.view.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.x.util.ImageUtils;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.WebViewActivity;
import xiang.ai.chen.ww.entry.UserMsg;

/*
广告弹出框
 */
public class AdDialog extends BaseDialog {
    public AdDialog(UserMsg data){
        super();
        setContentView(R.layout.dialog_ad);
        Window window = getWindow();
        // These settings replace the bottom gravity set in BaseDialog.init. The window wraps
        // dialog_ad.xml, which gives the ad its width.
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.alpha=0.9f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        ImageView small_image = findView(R.id.ad_im);
        ImageUtils.loadImage(small_image,data.getMsg_zhaiyao());
        // The activity is started from the context captured in BaseDialog's constructor, before
        // the dialog is dismissed.
        small_image.setOnClickListener(v -> {
            Intent i = new Intent(context, WebViewActivity.class);
            i.putExtra(WebViewActivity.FUWEBEN,data.getMsg_content());
            i.putExtra(WebViewActivity.TITLE,data.getMsg_title());
            st(i);
            dismiss();
        });

        findView(R.id.ad_close).setOnClickListener((v)->dismiss());
    }
}
