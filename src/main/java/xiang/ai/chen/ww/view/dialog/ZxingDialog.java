/*
 * Bottom sheet that encodes the given url into a 400 by 400 pixel QR bitmap and shows it, with a
 * close button that dismisses it.
 */
package xiang.ai.chen.ww.view.dialog;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.util.ZxingUtil;

public class ZxingDialog extends BaseDialog {
    public ZxingDialog(String url) {
        setContentView(R.layout.dialog_zxing);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f; // 背景色透明度
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_inout_anim);
        // The bitmap is built once in the constructor, so showing a different url needs a new
        // dialog.
        Bitmap bitmap = ZxingUtil.createQRImage(url, 400, 400);
        ((ImageView) findView(R.id.zxing_im)).setImageBitmap(bitmap);
        findView(R.id.im_close).setOnClickListener(v -> dismiss());
    }
}
